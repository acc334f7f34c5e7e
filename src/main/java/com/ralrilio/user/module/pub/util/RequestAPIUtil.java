/*
 * Sends JSON API requests: each method wraps the response class in a DDoctorRequestHttp, attaches
 * the request bean as its JSON body, the callback, whether to show a dialog and an integer tag,
 * then hands it to BaseManagment.perHttpJsonRequest with a context. The overloads differ only in
 * who receives the callbacks and, for requestAPI3, the URL given to the request. The tag is what
 * lets one shared callback tell replies apart.
 */
package com.ralrilio.user.module.pub.util;

import android.content.Context;

import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.wapi.BaesRequest;
import com.ralrilio.user.base.wapi.DDoctorRequestHttp;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.module.login.activity.OpenActivity;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Management.BaseManagment;

public class RequestAPIUtil {

    public RequestAPIUtil(){

    }

    /**
     * The activity is both the callback receiver and the context.
     */
    public static void requestAPI(BaseActivity activity, BaesRequest bean, Class<?> response, boolean isshowdialog, int id){
        DDoctorRequestHttp requestHttp = new DDoctorRequestHttp(response);
        requestHttp.setJsonObject(bean);
        requestHttp.setCallBack(activity);
        requestHttp.setShowDialog(isshowdialog);
        requestHttp.setTag(id);
        BaseManagment.perHttpJsonRequest(requestHttp, activity);
    }

    public static void requestAPI(OpenActivity activity, BaesRequest bean, Class<?> response, boolean isshowdialog, int id){
        DDoctorRequestHttp requestHttp = new DDoctorRequestHttp(response);
        requestHttp.setJsonObject(bean);
        requestHttp.setCallBack(activity);
        requestHttp.setShowDialog(isshowdialog);
        requestHttp.setTag(id);
        BaseManagment.perHttpJsonRequest(requestHttp, activity);
    }

    /**
     * For callers that are not activities: callback and context are passed separately.
     */
    public static void requestAPI(IHttpCallBack callBack, Context context, BaesRequest bean, Class<?> response, boolean isshowdialog, int id){
        DDoctorRequestHttp requestHttp = new DDoctorRequestHttp(response);
        requestHttp.setJsonObject(bean);
        requestHttp.setCallBack(callBack);
        requestHttp.setShowDialog(isshowdialog);
        requestHttp.setTag(id);
        BaseManagment.perHttpJsonRequest(requestHttp, context);
    }

    public static void requestAPI3(BaseActivity activity, BaesRequest bean, Class<?> response, boolean isshowdialog, int id){
        // Unlike the other overloads, passes DataModule's server list URL into the request
        // constructor.
        DDoctorRequestHttp requestHttp = new DDoctorRequestHttp(response,DataModule.getInstance().getServerListUrl());
        requestHttp.setJsonObject(bean);
        requestHttp.setCallBack(activity);
        requestHttp.setShowDialog(isshowdialog);
        requestHttp.setTag(id);
        BaseManagment.perHttpJsonRequest(requestHttp, activity);
    }

}
