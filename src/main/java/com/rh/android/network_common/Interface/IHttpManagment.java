/*
 * Contract each network engine implements: plain and JSON requests, bitmap and ImageView loads,
 * cancelling, and file upload and download, each driven by a bean that carries url, callback and
 * options.
 */
package com.rh.android.network_common.Interface;

import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.bean.ImageRequestBean;
import com.rh.android.network_common.bean.UploadAndDownloadFile;

import java.io.File;

/**
 * One network engine (Volley or xUtils) behind BaseManagment.
 */
public interface IHttpManagment<T> {

    /**
     * In the Volley engine the bodyMap goes out as form parameters; the JSON variant below sends
     * the bean's jsonObject instead.
     */
    void httpPerformRequest(HttpRequestBean<T> requestBean);

    void httpPerformRequestJson(HttpRequestBean<T> requestBean);

    void httpPerformRequestBitmap(ImageRequestBean requestBean);

    void httpPerformRequestImageView(ImageRequestBean requestBean);

    void httpCancelRequest(HttpRequestBean<T> requestBean);

    /**
     * 上传文件
     */
    void httpUploadFile(UploadAndDownloadFile<String> requestBean);

    /**
     * 下载文件
     */
    void httpDownloadFile(UploadAndDownloadFile<File> requestBean);
}
