/*
 * Wraps Universal-Image-Loader. The one global ImageLoader is given its configuration once. Every
 * display call then builds options on a shared base: one placeholder for loading, an empty URL and
 * failure, plus memory and disk caching.
 */
package com.ralrilio.user.common.pub;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * 图片加载（Universal-Image-Loader）。initImageLoader must have run before the display methods.
 */
public class ImageLoaderUtil {

    /**
     * 初始化，images are cached in memory and on disk under cacheDir.
     */
    public static void initImageLoader(Context context, String cacheDir) {
        // UnlimitedDiskCache never evicts by size, so cacheDir keeps growing with each distinct
        // image until something deletes it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(cacheDir)))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 圆角图片，defaultResId shows while loading and when the url is empty or fails.
     */
    public static void displayRoundedCorner(String url, ImageView imageView, int radius, int defaultResId) {
        // The radius is in pixels, as RoundedBitmapDisplayer takes it, and the corners are rounded
        // on the loaded bitmap.
        DisplayImageOptions options = getOptionsBuilder(defaultResId)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Same placeholder and caching as above but with no rounding; the listener gets the library's
     * start, complete, fail and cancel callbacks for this load.
     */
    public static void displayListener(String url, ImageView imageView, int defaultResId, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, getOptionsBuilder(defaultResId).build(), listener);
    }

    private static DisplayImageOptions.Builder getOptionsBuilder(int defaultResId) {
        // The configuration alone does not make a load use the caches; cacheInMemory and
        // cacheOnDisk on these per-request options do.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
