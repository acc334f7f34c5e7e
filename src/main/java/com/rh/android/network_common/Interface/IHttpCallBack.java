package com.rh.android.network_common.Interface;

/**
 * 请求回调. Every event carries the request's url followed by its tag, e.g. "/list" and 2 give
 * "/list2".
 */
public interface IHttpCallBack {

    void onStartCallBack(String tag);

    void onCancelCallBack(String tag);

    /**
     * The result is the parsed response class, a File for downloads or a Bitmap for images.
     */
    <T> void onSuccessCallBack(T response, String tag);

    void onFailureCallBack(String errMsg, String tag);
}
