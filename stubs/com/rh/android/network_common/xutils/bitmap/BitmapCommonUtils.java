/*
 * A small stand-in for xUtils 2's BitmapCommonUtils (com.lidroid.xutils.bitmap): only the screen
 * size.
 */
package com.rh.android.network_common.xutils.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;

import com.rh.android.network_common.xutils.bitmap.core.BitmapSize;

public class BitmapCommonUtils {

    public static BitmapSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new BitmapSize(metrics.widthPixels, metrics.heightPixels);
    }
}
