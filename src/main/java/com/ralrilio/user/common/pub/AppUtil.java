/*
 * Static readers of device, network, build and screen facts; each call asks the system or
 * BuildConfig afresh and keeps nothing. The telephony readers turn a refused or absent value into
 * "", so callers get neither null nor an exception.
 */
package com.ralrilio.user.common.pub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.ralrilio.user.BuildConfig;
import com.ralrilio.user.base.application.MyApplication;
import com.ralrilio.user.module.web.WebUtil;

import java.util.UUID;

/**
 * 设备和应用信息，sent with the client-init request.
 */
public class AppUtil {

    /**
     * 生成一个新的uuid；LoginDataUtil.getUUID stores the first one so it stays the same.
     */
    public static String getUUID(Context context) {
        // The context is unused; each call returns a different random (version 4) UUID.
        return UUID.randomUUID().toString();
    }

    public static String getUserAgent(Context context) {
        // The system WebView's default user agent, read without creating a WebView.
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getIP() {
        // Passes the application instance as the context, so it does not depend on any activity
        // being alive.
        return WebUtil.getIp(MyApplication.getInstance());
    }

    /**
     * 网络类型，如"WIFI"、"MOBILE"；"" when there is no connection.
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as no connection.
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getTypeName();
    }

    public static String getVersionName(Context context) {
        // Both version values are fixed at build time from the Gradle config; the context argument
        // is not used.
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode(Context context) {
        return BuildConfig.VERSION_CODE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 机型
     */
    public static String getDevice() {
        return Build.MODEL;
    }

    /**
     * 系统版本，如"15"
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenHeight(Context context) {
        // Pixels for the current orientation, so height and width swap when the screen rotates.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Android 10 and later refuse the device id to ordinary apps: that, or no id, gives "".
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can return null, for example on a device without telephony; StrTrim
            // turns that into "".
            return StringUtil.StrTrim(tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Refused like getIMEI on Android 10 and later: that, or no SIM, gives "".
     */
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtil.StrTrim(tm.getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }
}
