package com.ralrilio.user.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralrilio.user.base.application.MyApplication;

/**
 * 提示工具。The toast uses the application context and is always shown on the main thread, so
 * callers on any thread need no Context.
 */
public class ToastUtil {

    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
