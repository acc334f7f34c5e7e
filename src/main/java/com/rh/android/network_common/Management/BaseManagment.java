/*
 * Routes HTTP, JSON, bitmap, image-view, file and socket requests to a network client chosen by
 * the bean's type: 100 for Volley and 101 for xUtils, with sockets going to SocketManager. Every
 * send method first drops a bean already in the shared static requestSet and shows the shared
 * loading dialog if the bean asks for it. All send methods except loadImage then wrap the caller's
 * callback in BaseRequestCallBack. That wrapper keeps requestSet current: the client's start
 * callback adds the bean, and success, failure or cancel removes it. After removal the dialog is
 * dismissed only when no remaining tracked request asked for it, and on success the response is
 * parsed before it is forwarded.
 */
package com.rh.android.network_common.Management;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpManagment;
import com.rh.android.network_common.Interface.IHttpUploadAndDownloadCallBack;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.bean.ImageRequestBean;
import com.rh.android.network_common.bean.SocketRequestBean;
import com.rh.android.network_common.bean.UploadAndDownloadFile;
import com.rh.android.network_common.constant.NetworkConstant;
import com.rh.android.network_common.util.MyJSONUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class BaseManagment {
    public static String TAG = "BaseManagment";
    /**
     * 保存访问队列，
     */
    private static HashSet<HttpRequestBean> requestSet = new HashSet<>();

    public static HashMap<String ,String> responseHeader = new HashMap<>();
    /**
     * Duplicates are found through requestSet, so they go by the beans' equals and hashCode. A
     * bean enters the set only when its client calls onStartCallBack, so a second call made before
     * that callback fires is not caught. A caught duplicate is only logged with its tag; the
     * caller's callback hears nothing.
     */
    public static <T> void perHttpRequest(HttpRequestBean<T> requestBean, Context context) {
        // 进行重复性的情况下拦截
        if (requestSet.contains(requestBean)) {
            Log.i(TAG, requestBean.getTag() + "======");
            return;
        }
        // The dialog is shown only for an Activity context; the same test guards its dismissal in
        // BaseRequestCallBack.
        if (requestBean.isShowDialog() && context instanceof Activity) {
            NetworkConstant.getDialog().showDialog((Activity) context);
        }
        IHttpManagment managment = null;
        // The caller's callback is read before callBack is replaced, so the wrapper can forward to
        // it.
        IHttpCallBack callBack = requestBean.getCallBack();
        BaseRequestCallBack<T> baseCallBack = new BaseRequestCallBack<T>(context, callBack, requestBean);
        requestBean.callBack = baseCallBack;
        // 100: Volley, 101: xUtils
        switch (requestBean.getType()) {
            case 100:
                managment = new VolleyManagement<T>(context);
                break;
            case 101:
                managment = new XutilsManagement<>(context);
                break;
        }
        if (managment != null) {
            managment.httpPerformRequest(requestBean);
        } else {
            // An unknown type is reported as a failure with the url as tag, and no client is
            // called.
            requestBean.getCallBack().onFailureCallBack("type 这个参数错误",
                    requestBean.getUrl());
        }

    }

    /**
     * Same flow as perHttpRequest, but the client sends the body as JSON; a duplicate is dropped
     * without a log.
     */
    public static <T> void perHttpJsonRequest(HttpRequestBean<T> requestBean, Context context) {

        // 进行重复性的情况下拦截
        if (requestSet.contains(requestBean))
            return;
        if (requestBean.isShowDialog() && context instanceof Activity) {
            NetworkConstant.getDialog().showDialog((Activity) context);
        }
        IHttpManagment managment = null;
        IHttpCallBack callBack = requestBean.getCallBack();
        BaseRequestCallBack<T> baseCallBack = new BaseRequestCallBack<T>(context, callBack, requestBean);
        requestBean.callBack = baseCallBack;
        switch (requestBean.getType()) {
            case 100:
                managment = new VolleyManagement<T>(context);
                break;
            case 101:
                managment = new XutilsManagement<>(context);
                break;
        }
        if (managment != null) {
            managment.httpPerformRequestJson(requestBean);
        } else {
            requestBean.getCallBack().onFailureCallBack("type 这个参数错误",
                    requestBean.getUrl());
        }
    }

    /**
     * The image bean goes through the same wrapper, so a Bitmap response reaches the callback
     * unparsed unless the bean carries its own parse object.
     */
    public static <T> void perBitmapRequest(ImageRequestBean requestBean, Context context) {

        // 进行重复性的情况下拦截
        if (requestSet.contains(requestBean))
            return;
        if (requestBean.isShowDialog() && context instanceof Activity) {
            NetworkConstant.getDialog().showDialog((Activity) context);
        }
        IHttpManagment managment = null;
        IHttpCallBack callBack = requestBean.getCallBack();
        BaseRequestCallBack<?> baseCallBack = new BaseRequestCallBack<>(context, callBack, requestBean);
        requestBean.callBack = baseCallBack;
        switch (requestBean.getType()) {
            case 100:
                managment = new VolleyManagement<T>(context);
                break;
            case 101:
                managment = new XutilsManagement<>(context);
                break;
        }
        if (managment != null) {
            managment.httpPerformRequestBitmap(requestBean);
        } else {
            requestBean.getCallBack().onFailureCallBack("type 这个参数错误",
                    requestBean.getUrl());
        }
    }

    /**
     * No wrapper is installed here: the client fills the bean's ImageView directly, this path
     * never updates requestSet, and a bad type is reported only when a callback is set.
     */
    public static <T> void loadImage(ImageRequestBean requestBean, Context context) {

        // 进行重复性的情况下拦截
        if (requestSet.contains(requestBean))
            return;
        if (requestBean.isShowDialog() && context instanceof Activity) {
            NetworkConstant.getDialog().showDialog((Activity) context);
        }
        IHttpManagment managment = null;
        switch (requestBean.getType()) {
            case 100:
                managment = new VolleyManagement<T>(context);
                break;
            case 101:
                managment = new XutilsManagement<>(context);
                break;
        }
        if (managment != null) {
            managment.httpPerformRequestImageView(requestBean);
        } else if (requestBean.getCallBack() != null) {
            requestBean.getCallBack().onFailureCallBack("type 这个参数错误",
                    requestBean.getUrl());
        }
    }

    /**
     * Upload and download take the progress-capable callback, so the wrapper's onLoading has
     * something to forward to.
     */
    public static <T> void uploadFile(UploadAndDownloadFile requestBean, Context context) {
        // 进行重复性的情况下拦截
        if (requestSet.contains(requestBean))
            return;
        if (requestBean.isShowDialog() && context instanceof Activity) {
            NetworkConstant.getDialog().showDialog((Activity) context);
        }
        IHttpManagment managment = null;
        IHttpUploadAndDownloadCallBack callBack = requestBean.getUploadAndDownloadCallBack();
        BaseRequestCallBack<?> baseCallBack = new BaseRequestCallBack<>(context, callBack, requestBean);
        requestBean.setCallBack(baseCallBack);
        switch (requestBean.getType()) {
            case 100:
                managment = new VolleyManagement<T>(context);
                break;
            case 101:
                managment = new XutilsManagement<>(context);
                break;
        }
        // The client is stored on the bean, even when it is null, so cancelUpLoadOrDownLoadFile
        // can later reach the same instance.
        requestBean.setManagmentFile(managment);
        if (managment != null) {
            managment.httpUploadFile(requestBean);
        } else {
            requestBean.getCallBack().onFailureCallBack("type 这个参数错误",
                    requestBean.getUrl());
        }
    }

    public static <T> void downloadFile(UploadAndDownloadFile requestBean, Context context) {
        if (requestSet.contains(requestBean))
            return;
        if (requestBean.isShowDialog() && context instanceof Activity) {
            NetworkConstant.getDialog().showDialog((Activity) context);
        }
        IHttpManagment managment = null;
        IHttpUploadAndDownloadCallBack callBack = requestBean.getUploadAndDownloadCallBack();
        BaseRequestCallBack<?> baseCallBack = new BaseRequestCallBack<>(context, callBack, requestBean);
        requestBean.setCallBack(baseCallBack);
        switch (requestBean.getType()) {
            case 100:
                managment = new VolleyManagement<T>(context);
                break;
            case 101:
                managment = new XutilsManagement<>(context);
                break;
        }
        requestBean.setManagmentFile(managment);
        if (managment != null) {
            managment.httpDownloadFile(requestBean);
        } else {
            requestBean.getCallBack().onFailureCallBack("type 这个参数错误",
                    requestBean.getUrl());
        }
    }

    /**
     * Acts only on a tracked bean, and expects the client stored on it by uploadFile or
     * downloadFile to be the xUtils one, that is, a type-101 bean.
     */
    public static void cancelUpLoadOrDownLoadFile(UploadAndDownloadFile requestBean) {
        if (!requestSet.contains(requestBean))
            return;
        XutilsManagement managment = (XutilsManagement) requestBean.getManagmentFile();
        managment.cancelFile();

    }

    public static <T> void perSocketRequest(SocketRequestBean<T> requestBean, Context context) {

        // 进行重复性的情况下拦截
        if (requestSet.contains(requestBean))
            return;
        // The context is cast without a check, so it must be an Activity whenever the bean has
        // showDialog set.
        if (requestBean.isShowDialog()) {
            NetworkConstant.getDialog().showDialog((Activity) context);
        }
        IHttpCallBack callBack = requestBean.getCallBack();

        BaseRequestCallBack<T> baseRequestCallBack = new BaseRequestCallBack<>(context, callBack, requestBean);
        requestBean.setCallBack(baseRequestCallBack);
        SocketManager.sendSocket(context, requestBean);
    }

        /**
         * Only beans still in requestSet are cancelled, and only type 100 is handled; any other
         * type, 101 included, is reported as a failure instead.
         */
        public static <T> void cancelRequest(HttpRequestBean<T> requestBean, Context context) {

        // 只针对队列中有的才去掉逻辑，如果没有就不走取消逻辑
        if (!requestSet.contains(requestBean))
            return;
        IHttpManagment managment = null;
        switch (requestBean.getType()) {
            case 100:
                managment = new VolleyManagement<T>(context);
                break;
        }
        if (managment != null) {
            managment.httpCancelRequest(requestBean);
        } else {
            requestBean.getCallBack().onFailureCallBack("type 这个参数错误",
                    requestBean.getUrl());
        }
    }


    /**
     * Sits between a client and the caller's callback and holds the bean so it can update
     * requestSet and decide on the dialog. callBack may be null, and each forward checks for that.
     */
    static class BaseRequestCallBack<T> implements IHttpUploadAndDownloadCallBack {
        private Context context;
        private IHttpCallBack callBack;
        private HttpRequestBean<T> requestBean;

        public BaseRequestCallBack(Context context, IHttpCallBack callBack, HttpRequestBean<T> requestBean) {
            this.context = context;
            this.callBack = callBack;
            this.requestBean = requestBean;

        }

        @Override
        public void onStartCallBack(String tag) {

            // This is the only place a bean enters requestSet, so all duplicate checks depend on
            // the clients calling it.
            requestSet.add(requestBean);
            if (callBack != null)
                callBack.onStartCallBack(tag);


        }

        @Override
        public void onCancelCallBack(String tag) {
            if (requestSet.contains(requestBean)) {
                requestSet.remove(requestBean);
            }
            if (requestSet.contains(requestBean)) {
                requestSet.remove(requestBean);
            }
            // 集合中存在设置对话框的，则对话框显示继续
            boolean dialogFalg = false;
            // The loading dialog is shared, so it stays up while any tracked request still wants
            // it. For example, with two dialog requests in flight, the first to finish leaves the
            // dialog showing and the second dismisses it.
            for (HttpRequestBean req : requestSet) {
                if (req.isShowDialog()) {
                    dialogFalg = true;
                    break;
                }
            }
            if (!dialogFalg) {
                if (context instanceof Activity)
                    NetworkConstant.getDialog().dismissDialog((Activity) context);
            }
            if (callBack != null)
                callBack.onCancelCallBack(tag);
        }

        @Override
        public <T> void onSuccessCallBack(T response, String tag) {

            // This method declares its own T, which hides the class's T, so the casts below are
            // unchecked.
            if (requestBean.isShowLog()) {
                // 显示输出
                Log.e(TAG, "output===" + response.toString());
            }
            //成功后请求队列中去掉，取消后也是这个逻辑
            if (requestSet.contains(requestBean)) {
                requestSet.remove(requestBean);
            }
            //集合中存在设置对话框的，则对话框显示继续
            boolean dialogFalg = false;
            for (HttpRequestBean req : requestSet) {
                if (req.isShowDialog()) {
                    dialogFalg = true;
                    break;
                }
            }
            if (!dialogFalg) {
                if (context instanceof Activity)
                    NetworkConstant.getDialog().dismissDialog((Activity) context);
            }

            // With no caller callback, parsing is skipped entirely.
            if (callBack != null) {
                // File downloads pass the raw response through with no parsing.
                if (requestBean.getResponseClazz() != null &&
                        requestBean.getResponseClazz().equals(File.class)) {
                    callBack.onSuccessCallBack(response, tag);
                    return;
                }
                // Without a custom parser, String and JSONObject responses are parsed into the
                // response class and a Bitmap passes through unchanged. Other objects are parsed
                // from toString() only when a response class is set, and otherwise become null.
                // Any exception thrown while parsing also turns the response into null.
                if (requestBean.getParseObject() == null) {
                    // 数据返回有可能会和我解析的不一样，就不处理
                    try {
                        if (response instanceof String || response instanceof JSONObject) {
                            response = (T) MyJSONUtil.parseObject(response.toString(),
                                    requestBean.getResponseClazz());
                        } else if (response instanceof Bitmap) {
                        } else {
                            if (requestBean.getResponseClazz() != null) {
                                response = (T) MyJSONUtil.parseObject(response.toString(),
                                        requestBean.getResponseClazz());
                            } else {
                                response = null;
                            }
                        }

                    } catch (Exception e) {
                        response = null;
                    }

                } else {
                    // This call is outside the try, so an exception from the custom parser goes
                    // back to the client that called onSuccessCallBack.
                    response = (T) requestBean.getParseObject().parseObject(response.toString());

                }
                // A null result, whether it came from parsing or arrived as null, is reported as a
                // failure with a fixed network-error message and url plus tag.
                if (response != null)
                    callBack.onSuccessCallBack(response, tag);
                else
                    callBack.onFailureCallBack("网络有问题，请查看网络后重试",
                            requestBean.getUrl() + requestBean.getTag());
            }
        }

        @Override
        public void onFailureCallBack(String errMsg, String tag) {
            if (requestSet.contains(requestBean)) {
                requestSet.remove(requestBean);
            }
            if (requestSet.contains(requestBean)) {
                requestSet.remove(requestBean);
            }
            //集合中存在设置对话框的，则对话框显示继续
            boolean dialogFalg = false;
            for (HttpRequestBean req : requestSet) {
                if (req.isShowDialog()) {
                    dialogFalg = true;
                    break;
                }
            }
            if (!dialogFalg) {
                if (context instanceof Activity)
                    NetworkConstant.getDialog().dismissDialog((Activity) context);
            }
            if (callBack != null)
                callBack.onFailureCallBack(errMsg, tag);
        }

        /**
         * Progress is forwarded only when the caller's callback implements the upload/download
         * interface; plain HTTP callbacks never see it.
         */
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            if (callBack != null && callBack instanceof IHttpUploadAndDownloadCallBack) {
                ((IHttpUploadAndDownloadCallBack) callBack).onLoading(total, current,
                        isUploading);

            }
        }
    }

}
