package com.rh.android.network_common.Interface;

/**
 * 上传下载回调, adding transfer progress to IHttpCallBack.
 */
public interface IHttpUploadAndDownloadCallBack extends IHttpCallBack {

    void onLoading(long total, long current, boolean isUploading);
}
