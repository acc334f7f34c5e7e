package com.rh.android.network_common.bean;

import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.Interface.IParseObject;
import com.rh.android.network_common.constant.NetworkConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求bean类. T is what the engine delivers (a String for xUtils); responseClazz is the class the
 * reply is parsed into. Beans compare by identity: every request is a new bean, and BaseManagment
 * tracks the ones in flight in a set.
 */
public class HttpRequestBean<T> {

    /**
     * BaseManagment swaps its own wrapper in here directly, past any setCallBack override.
     */
    public IHttpCallBack callBack;

    private Class<?> responseClazz;

    /**
     * 100: Volley, 101: xUtils
     */
    private int type;

    private String url;

    private NetworkConstant.HttpMethod method;

    private int tag;

    private boolean showDialog;

    private boolean showLog;

    /**
     * Sent as JSON (through Gson) by the json requests.
     */
    private Object jsonObject;

    /**
     * Parameters and headers; fill them through getBodyMap() and getHeaderMap().
     */
    private Map<String, String> bodyMap = new HashMap<>();

    private Map<String, String> headerMap = new HashMap<>();

    private String charset = "UTF-8";

    private IHttpInterceptor httpInterceptor;

    private IParseObject parseObject;

    public HttpRequestBean(Class clazz) {
        this.responseClazz = clazz;
    }

    public IHttpCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IHttpCallBack callBack) {
        this.callBack = callBack;
    }

    public Class<?> getResponseClazz() {
        return responseClazz;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public NetworkConstant.HttpMethod getMethod() {
        return method;
    }

    public void setMethod(NetworkConstant.HttpMethod method) {
        this.method = method;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public Object getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(Object jsonObject) {
        this.jsonObject = jsonObject;
    }

    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public String getCharset() {
        return charset;
    }

    public IHttpInterceptor getHttpInterceptor() {
        return httpInterceptor;
    }

    public IParseObject getParseObject() {
        return parseObject;
    }
}
