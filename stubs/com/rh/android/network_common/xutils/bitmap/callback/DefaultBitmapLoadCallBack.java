/*
 * A small stand-in for xUtils 2's DefaultBitmapLoadCallBack (com.lidroid.xutils.bitmap.callback):
 * the events of one BitmapUtils.display, all called on the main thread; it puts the loaded bitmap,
 * or the failed image, into the ImageView. No fade-in animation.
 */
package com.rh.android.network_common.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.rh.android.network_common.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack<T extends View> {

    public void onLoadStarted(T container, String uri, BitmapDisplayConfig config) {
    }

    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total,
                          long current) {
    }

    public void onLoadCompleted(T container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        if (container instanceof ImageView)
            ((ImageView) container).setImageBitmap(bitmap);
    }

    public void onLoadFailed(T container, String uri, Drawable drawable) {
        if (container instanceof ImageView)
            ((ImageView) container).setImageDrawable(drawable);
    }
}
