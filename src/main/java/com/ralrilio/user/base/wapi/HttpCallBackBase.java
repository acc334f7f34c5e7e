/*
 * Wraps an IHttpCallBack and forwards network events to it, turning a success reply whose code is
 * not 1 into a failure that carries the reply's error message. Every forwarding method does
 * nothing when the wrapped callback is null.
 */
package com.ralrilio.user.base.wapi;

import android.util.Log;

import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpUploadAndDownloadCallBack;

public class HttpCallBackBase implements IHttpUploadAndDownloadCallBack {

    private IHttpCallBack callback;

    public HttpCallBackBase(IHttpCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onStartCallBack(String tag) {
        if (callback == null) {
            return;
        }
        callback.onStartCallBack(tag);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onCancelCallBack(String tag) {
        if (callback == null) {
            return;
        }
        callback.onCancelCallBack(tag);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        if (callback == null) {
            return;
        }
        // Every response reaching here must extend BaseRespone, otherwise the cast throws
        // ClassCastException. For example, code 1 goes on to onSuccessCallBack, while code 0 with
        // message "x" becomes onFailureCallBack("x", tag).
        BaseRespone baseBean = (BaseRespone)response;
        Log.i("HttpCallBackBase", "tag = " + tag + "\ngetCode = " + baseBean.getCode() + "\ngetErrMsg = " + baseBean.getErrMsg());
        if (baseBean.getCode() == 1) {
            callback.onSuccessCallBack(baseBean, tag);
        } else {
            onFailureCallBack(baseBean.getErrMsg(), tag);
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        if (callback == null) {
            return;
        }
        callback.onFailureCallBack(failureMsg, tag);
    }
}
