/*
 * A small stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), with the in-house
 * setInterceptor. send and download each start an HttpHandler on a new background thread, which
 * does the request with HttpURLConnection and reports on the main thread. No configure*
 * settings, thread pool, cache or cookies.
 */
package com.rh.android.network_common.xutils;

import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.xutils.http.HttpHandler;
import com.rh.android.network_common.xutils.http.RequestParams;
import com.rh.android.network_common.xutils.http.callback.RequestCallBack;
import com.rh.android.network_common.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

    private IHttpInterceptor interceptor;

    /**
     * Processes the request and response bodies of every later send from this instance.
     */
    public void setInterceptor(IHttpInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url,
                                   RequestParams params, RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, interceptor, null,
                false, callBack);
        new Thread(handler).start();
        return handler;
    }

    /**
     * GETs url into the file target, appending to what is there when autoResume is set. The
     * bytes are written as they come, without the interceptor. autoRename (naming the file from
     * the reply) is not supported.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url,
                null, null, new File(target), autoResume, callBack);
        new Thread(handler).start();
        return handler;
    }
}
