package com.rh.android.network_common.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片请求bean类. Raw subtype, so that the engines can hold it as any HttpRequestBean<T>.
 */
public class ImageRequestBean extends HttpRequestBean {

    private ImageView imageView;

    /**
     * 加载中默认图, 0 for none
     */
    private int defaultImageID;

    /**
     * 加载失败图, 0 for none
     */
    private int errorImageID;

    /**
     * 解析图片, null for the decoder's default
     */
    private Bitmap.Config decodeConfig;

    public ImageRequestBean(Class clazz) {
        super(clazz);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getDefaultImageID() {
        return defaultImageID;
    }

    public int getErrorImageID() {
        return errorImageID;
    }

    public Bitmap.Config getDecodeConfig() {
        return decodeConfig;
    }
}
