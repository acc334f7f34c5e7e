/*
 * Preconfigured POST request: each constructor sets the target URL, method, type and log flag, and
 * setCallBack wraps the caller's callback in HttpCallBackBase so replies are checked by their
 * result code first.
 */
package com.ralrilio.user.base.wapi;

import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.view.DDoctorConnectDialog;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.constant.NetworkConstant;

/**
 * 请求处理
 */
public class DDoctorRequestHttp extends HttpRequestBean<String> {

    public DDoctorRequestHttp(Class clazz) {
        super(clazz);
        // The URL is read from DataModule's service address when the request is constructed, so a
        // later change there does not affect requests already built.
        setUrl(DataModule.getInstance().getServiceUrl());
        setMethod(NetworkConstant.HttpMethod.POST);
        setType(101);
        NetworkConstant.setDialog(DDoctorConnectDialog.getInstanceDialog());
        setShowLog(false);
    }

    public DDoctorRequestHttp(Class clazz, String url) {
        super(clazz);
        setUrl(url);
        setMethod(NetworkConstant.HttpMethod.POST);
        setType(101);
        NetworkConstant.setDialog(DDoctorConnectDialog.getInstanceDialog());
        setShowLog(false);
    }

    @Override
    public void setCallBack(IHttpCallBack callBack) {
        super.setCallBack(new HttpCallBackBase(callBack));
    }
}
