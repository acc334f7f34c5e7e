/*
 * Helpers for links shown in the app's web pages. doUrl adds the userid, from and version query
 * parameters. urlDecode splits a link into a Bundle, depending on whether it carries a cmd: JSON
 * payload or a tel: number, and isGoProductDetail spots product-detail links. The class also keeps
 * two static flags for cart and coupon changes that callers set and later read, maps payment
 * status codes to display names, and reports the device's IP address. Every member is static.
 */
package com.ralrilio.user.module.web;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.bean.ActivityBean;
import com.ralrilio.user.common.pub.StringUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Locale;

public class WebUtil {
    public final static String CMD = "cmd:";
    public final static String TEL = "tel:";
    public final static String MQQ = "mqq://";
    public final static String MQQWPA = "mqqwpa://";
    public final static String GOTO_COUPON = "goto_coupon";
    public final static String GOTO_SERVICE = "goto_service";
    public final static String GOTO_SHARE = "goto_share";
    public final static String GOTO_PAY = "goto_pay";
    public final static String GOTO_SCORE = "goto_score";
    public final static String GOTO_CART = "goto_cart";
    public final static String GOTO_ADDTOCART = "goto_addtocart";
    public final static String GOTO_HISTORY = "goto_history";
    public final static String GOTO_BARCODE = "goto_barcode";
    public final static String GOTO_BUY = "goto_buy";
    public final static String GOTO_CHAT = "goto_chat";//聊天
    public final static String GOTO_ORDERLIST = "goto_orderlist";//跳转到订单列表

    public final static String WPA_QQ = "wpa.qq";
    /**
     * Matched case-insensitively against the whole URL by isGoProductDetail.
     */
    private static final String PRODUCTDETAIL = "productdetail";

    //是否更改购物车
    private static boolean isCartChanged = false;

    //是否更改优惠券
    private static boolean isCouponChanged = false;

    /**
     * 给url 添加参数
     */
    public static String doUrl(String url, int versionCode) {
        // Spaces are stripped before validation, so a URL that fails the check is still returned
        // without them.
        if (url != null && url.contains(" ")) {
            url = url.replace(" ", "");
        }
        if (StringUtil.isValidURLString(url)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(url);

            if (!url.contains("?")) {
                buffer.append("?");
            }

            if (!url.contains("userid")) {
                if (buffer.charAt(buffer.length() - 1) != '&') {
                    buffer.append("&");
                }
                // Without a logged-in user only the & is written, and the next step sees it and
                // adds no second one.
                if (GlobeConfig.getUser() != null) {
                    buffer.append("userid=").append(GlobeConfig.getUser().getUserName());
                }
            }
            if (!url.contains("from")) {
                if (buffer.charAt(buffer.length() - 1) != '&') {
                    buffer.append("&");
                }
                buffer.append("from=").append("patient");
            }

            if (!url.contains("version")) {
                if (buffer.charAt(buffer.length() - 1) != '&') {
                    buffer.append("&");
                }
                buffer.append("version=").append(versionCode);
            }
            url = buffer.toString();
            buffer.setLength(0);
        }

        return url;
    }

    /**
     * 解码url
     */
    public static Bundle urlDecode(String allUrl) {
        Bundle bundle = new Bundle();
        // The string is decoded before cmd: is located, and a decode failure keeps the raw string.
        if (StringUtil.StrTrim(allUrl).contains(CMD)) {
            try {
                //对编码后的URL进行解码
                allUrl = URLDecoder.decode(allUrl, "utf-8");
            } catch (Exception pe) {

            }
            // lastIndexOf takes the final cmd:, so everything after it is parsed as ActivityBean
            // JSON; bad JSON leaves data null.
            int index = allUrl.lastIndexOf(CMD);
            //解析cmd:后面的json数据
            ActivityBean bean = null;
            try {
                Gson gson = new Gson();
                bean = gson.fromJson(allUrl.substring(index + CMD.length()), ActivityBean.class);
                Log.e("krm",allUrl.substring(index + CMD.length()));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // content drops the character just before cmd:, e.g. a/b?cmd:{} gives index 4 and
            // content a/b.
            if (index > 1) {
                bundle.putString("content", allUrl.substring(0, index - 1));
            }
            bundle.putString("allUrl", allUrl);
            bundle.putSerializable("data", bean);

        } else if (allUrl.contains(TEL)) {
            // Only the text after the last tel: becomes content, while title holds the tel: marker
            // itself.
            int index = allUrl.lastIndexOf(TEL);
            bundle.putString("content", allUrl.substring(index + TEL.length()));
            bundle.putString("title", TEL);
        } else {
            bundle.putString("content", allUrl);
        }
        return bundle;
    }

    /**
     * 判断是否是商品详情链接
     */
    public static boolean isGoProductDetail(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.toLowerCase(Locale.getDefault()).contains(PRODUCTDETAIL)) {
            return true;
        }
        return false;
    }

    /**
     * 获取支付状态
     */
    public static String getPayStatusName(int payStatus) {
        //订单的支付状态： 0=未支付、1=待确认、2=已支付、其它=未知
        String[] payStatusStrings = {"未知", "未支付", "待确认", "已支付"};
        // Codes are shifted by one so slot 0 is the fallback: 2 maps to index 3, 已支付, while -1
        // lands on slot 0 and 3 or more falls out of range, both giving 未知.
        int index = payStatus + 1;
        if (index < 0 || index >= payStatusStrings.length)
            index = 0;
        return payStatusStrings[index];
    }

    /**
     * Static, so one value is shared by every caller in the process until the setter changes it.
     */
    public static boolean isCartChanged() {
        return isCartChanged;
    }

    public static void setCartChanged(boolean isCartChanged) {
        WebUtil.isCartChanged = isCartChanged;
    }

    public static boolean isCouponChanged() {
        return isCouponChanged;
    }

    public static void setCouponChanged(boolean isCouponChanged) {
        WebUtil.isCouponChanged = isCouponChanged;
    }

    // ip地址
    public static String getIp(Context context) {
        String ip = "" ;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi on, the address comes from the current connection info as a low-byte-first
        // int.
        if (wifiManager.isWifiEnabled()) {
//            获取wifi连接就使用下面的代码
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ip = intToIp(ipAddress);
        } else {
//            获取非wifi连接就使用下面的代码
            try {
                // Every interface and address is visited and each non-loopback one overwrites ip,
                // so the last one found wins, whether IPv4 or IPv6; an empty string comes back if
                // none is found or enumeration throws.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            ip = inetAddress.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException ex) {
            }
        }
        return ip;
    }

    // 将低字节在前的int转换为点分IP字符串
    public static String intToIp(int i) {

        // Masking after each shift drops sign extension, so 0x0101A8C0 yields 192.168.1.1.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
}
