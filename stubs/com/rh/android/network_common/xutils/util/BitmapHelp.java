/*
 * A small stand-in for the BitmapHelp of xUtils 2's sample app: one BitmapUtils for the process,
 * made with the first context given (the application context).
 */
package com.rh.android.network_common.xutils.util;

import android.content.Context;

import com.rh.android.network_common.xutils.BitmapUtils;

public class BitmapHelp {

    private static BitmapUtils bitmapUtils;

    public static BitmapUtils getBitmapUtils(Context appContext) {
        if (bitmapUtils == null)
            bitmapUtils = new BitmapUtils(appContext);
        return bitmapUtils;
    }
}
