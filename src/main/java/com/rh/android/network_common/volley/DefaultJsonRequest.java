package com.rh.android.network_common.volley;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rh.android.network_common.Management.VolleyManagement;
import com.rh.android.network_common.bean.HttpRequestBean;

import java.util.Map;

import org.json.JSONObject;

/**
 * Volley json请求: sends body as JSON to the bean's url with its method (null as POST), headers
 * and tag. The reply is delivered as a JSONObject.
 */
public class DefaultJsonRequest<T> extends JsonObjectRequest {

    private HttpRequestBean<T> requestBean;

    public DefaultJsonRequest(HttpRequestBean<T> requestBean, Response.Listener listener,
                              JSONObject body, Response.ErrorListener errorListener) {
        super(requestBean.getMethod() == null ? Request.Method.POST
                        : VolleyManagement.getMethod(requestBean.getMethod()),
                requestBean.getUrl(), body, listener, errorListener);
        this.requestBean = requestBean;
        setTag(requestBean.getTag());
    }

    @Override
    public Map<String, String> getHeaders() {
        return requestBean.getHeaderMap();
    }
}
