/*
 * A small stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils): display shows the loading
 * image, fetches the image at the URL on a background thread with HttpURLConnection, decodes it
 * with BitmapFactory (halved while it stays at least the max size, in the bitmap config set) and
 * hands it, or the failed image, to the load callback on the main thread. No memory or disk cache,
 * no file or asset URIs, no animations.
 */
package com.rh.android.network_common.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.rh.android.network_common.xutils.bitmap.BitmapDisplayConfig;
import com.rh.android.network_common.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.rh.android.network_common.xutils.bitmap.callback.BitmapLoadFrom;
import com.rh.android.network_common.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Each display call starts its own thread, and from it posts onLoadStarted, one onLoading per
 * buffer read (a total of -1 when the server gives no length), then onLoadCompleted or
 * onLoadFailed to the main looper in that order. A URL that throws an IOException and bytes that
 * BitmapFactory cannot decode both end in onLoadFailed, with the failed drawable, or null when
 * none was set.
 */
public class BitmapUtils {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadingImage;
    private int loadFailedImage;
    private Bitmap.Config bitmapConfig;
    private BitmapSize bitmapMaxSize;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public void configDefaultBitmapMaxSize(BitmapSize maxSize) {
        bitmapMaxSize = maxSize;
    }

    public <T extends View> void display(final T container, final String uri,
                                         final DefaultBitmapLoadCallBack<T> callBack) {
        if (loadingImage != 0 && container instanceof ImageView)
            ((ImageView) container).setImageResource(loadingImage);
        // The settings as they are now; later config calls don't change this load.
        final int failedImage = loadFailedImage;
        final Bitmap.Config decodeConfig = bitmapConfig;
        final BitmapSize maxSize = bitmapMaxSize;
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoadStarted(container, uri, config);
                    }
                });
                Bitmap bitmap = null;
                try {
                    URLConnection connection = new URL(uri).openConnection();
                    final long total = connection.getContentLengthLong();
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        data.write(buffer, 0, n);
                        final long current = data.size();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(container, uri, config, total, current);
                            }
                        });
                    }
                    in.close();
                    byte[] bytes = data.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    options.inSampleSize = 1;
                    while (maxSize != null
                            && options.outWidth / (options.inSampleSize * 2) >= maxSize.getWidth()
                            && options.outHeight / (options.inSampleSize * 2) >= maxSize.getHeight()) {
                        options.inSampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = decodeConfig;
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null)
                            callBack.onLoadCompleted(container, uri, result, config,
                                    BitmapLoadFrom.URI);
                        else
                            callBack.onLoadFailed(container, uri, failedImage == 0 ? null
                                    : context.getResources().getDrawable(failedImage));
                    }
                });
            }
        }).start();
    }
}
