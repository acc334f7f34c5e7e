/*
 * A small stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils.http.callback): the events
 * of one request, all called on the main thread by HttpHandler. No rate setting or user tag.
 */
package com.rh.android.network_common.xutils.http.callback;

import com.rh.android.network_common.xutils.exception.HttpException;
import com.rh.android.network_common.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
