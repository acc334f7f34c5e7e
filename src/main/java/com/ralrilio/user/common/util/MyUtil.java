package com.ralrilio.user.common.util;

import android.util.Log;

/**
 * 日志工具
 */
public class MyUtil {

    private static final String TAG = "MyUtil";

    public static void showLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * msg may be any object, e.g. a bean; it is logged with String.valueOf.
     */
    public static void showLog(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
