package com.rh.android.network_common.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.rh.android.network_common.Management.VolleyManagement;
import com.rh.android.network_common.bean.HttpRequestBean;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley请求: the bean's url, method (null as POST), headers and tag; for POST the bodyMap goes
 * out as a form. The reply is delivered as a String, decoded with the charset of the reply, else
 * the bean's.
 */
public class DefaultRequest<T> extends StringRequest {

    private HttpRequestBean<T> requestBean;

    public DefaultRequest(HttpRequestBean<T> requestBean, Response.Listener listener,
                          Response.ErrorListener errorListener) {
        super(requestBean.getMethod() == null ? Request.Method.POST
                        : VolleyManagement.getMethod(requestBean.getMethod()),
                requestBean.getUrl(), listener, errorListener);
        this.requestBean = requestBean;
        setTag(requestBean.getTag());
    }

    @Override
    public Map<String, String> getHeaders() {
        return requestBean.getHeaderMap();
    }

    @Override
    protected Map<String, String> getParams() {
        return requestBean.getBodyMap();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, requestBean.getCharset()));
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
