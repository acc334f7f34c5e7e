package com.rh.android.network_common.bean;

import com.rh.android.network_common.Interface.IHttpManagment;
import com.rh.android.network_common.Interface.IHttpUploadAndDownloadCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传下载bean类. url is the remote side; uploadAndDownloadUrl is the local file (the file sent
 * for an upload, the target path for a download).
 */
public class UploadAndDownloadFile<T> extends HttpRequestBean<T> {

    private String uploadAndDownloadUrl;

    /**
     * 批量上传, used when uploadAndDownloadUrl is empty; fill it through getBatchUrl().
     */
    private List<String> batchUrl = new ArrayList<>();

    /**
     * 断点续传
     */
    private boolean resume;

    private IHttpUploadAndDownloadCallBack uploadAndDownloadCallBack;

    /**
     * The engine doing the transfer, so that it can be cancelled.
     */
    private IHttpManagment managmentFile;

    public UploadAndDownloadFile(Class clazz) {
        super(clazz);
    }

    public String getUploadAndDownloadUrl() {
        return uploadAndDownloadUrl;
    }

    public void setUploadAndDownloadUrl(String uploadAndDownloadUrl) {
        this.uploadAndDownloadUrl = uploadAndDownloadUrl;
    }

    public List<String> getBatchUrl() {
        return batchUrl;
    }

    public boolean isResume() {
        return resume;
    }

    public IHttpUploadAndDownloadCallBack getUploadAndDownloadCallBack() {
        return uploadAndDownloadCallBack;
    }

    public void setUploadAndDownloadCallBack(IHttpUploadAndDownloadCallBack uploadAndDownloadCallBack) {
        this.uploadAndDownloadCallBack = uploadAndDownloadCallBack;
    }

    public IHttpManagment getManagmentFile() {
        return managmentFile;
    }

    public void setManagmentFile(IHttpManagment managmentFile) {
        this.managmentFile = managmentFile;
    }
}
