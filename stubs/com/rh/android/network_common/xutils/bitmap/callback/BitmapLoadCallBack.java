/*
 * A small stand-in for xUtils 2's BitmapLoadCallBack (com.lidroid.xutils.bitmap.callback): the
 * events of one BitmapUtils.display, all called on the main thread.
 */
package com.rh.android.network_common.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.rh.android.network_common.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    public void onLoadStarted(T container, String uri, BitmapDisplayConfig config) {
    }

    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total,
                          long current) {
    }

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap,
                                         BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
