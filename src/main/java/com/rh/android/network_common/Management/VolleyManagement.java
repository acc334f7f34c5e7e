/*
 * Sends requests for BaseManagment through one Volley RequestQueue shared by all instances. Each
 * send method stores its bean in httpBean and queues a Volley request that uses this instance as
 * both listeners. onResponse and onErrorResponse then report to that bean's callback, so an
 * instance serves one request at a time. GET beans have their bodyMap turned into a query string
 * first, and image-view loads go straight into the ImageView through an ImageLoader.
 */
package com.rh.android.network_common.Management;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.collection.LruCache;

import com.google.gson.Gson;
import com.rh.android.network_common.Interface.IHttpManagment;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.bean.ImageRequestBean;
import com.rh.android.network_common.bean.UploadAndDownloadFile;
import com.rh.android.network_common.constant.NetworkConstant;
import com.rh.android.network_common.volley.DefaultImageRequest;
import com.rh.android.network_common.volley.DefaultJsonRequest;
import com.rh.android.network_common.volley.DefaultRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyManagement<T> implements IHttpManagment<T>,
        Response.Listener, Response.ErrorListener {
    /**
     * 请求队列, one for the whole process
     */
    private static RequestQueue requestQueue;
    /**
     * 请求bean类
     */
    private HttpRequestBean<T> httpBean;
    /**
     * 上下文对象
     */
    private Context context;

    public VolleyManagement(Context context) {
        this.context = context;

        // The first instance builds the request queue from the application context; later ones
        // share it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());

    }

    @Override
    public void httpPerformRequest(HttpRequestBean<T> requestBean) {

        // For GET the parameters travel in the url, so spliceUrl must run before the request
        // object is built from the bean.
        if (requestBean.getMethod() == NetworkConstant.HttpMethod.GET) {
            spliceUrl(requestBean);
        }
        httpBean = requestBean;
        DefaultRequest<T> request = new DefaultRequest<T>(requestBean,
                this, this);
        requestQueue.add(request);
    }

    @Override
    public void httpPerformRequestJson(HttpRequestBean<T> requestBean) {
        if (requestBean.getMethod() == NetworkConstant.HttpMethod.GET) {
            spliceUrl(requestBean);
        }
        // httpBean is set before the body is built so the JSON failure path below can reach its
        // callback.
        httpBean = requestBean;
        // The body comes from jsonObject through a Gson round trip if that is set, otherwise from
        // bodyMap. If the JSON cannot be parsed, the request fails without being sent.
        JSONObject object = new JSONObject();
        Gson gson = new Gson();
        try {
            if (requestBean.getJsonObject() != null) {
                String json = gson.toJson(requestBean.getJsonObject());
                object = new JSONObject(json);
            } else
                object = new JSONObject(requestBean.getBodyMap());

        } catch (JSONException e) {
            e.printStackTrace();
            httpBean.getCallBack().onFailureCallBack("json转化异常", httpBean.getUrl()
                    + httpBean.getTag());
            return;
        }
        DefaultJsonRequest<T> request = new DefaultJsonRequest<T>(requestBean,
                this, object, this);
        requestQueue.add(request);

    }

    @Override
    public void httpPerformRequestBitmap(ImageRequestBean requestBean) {
        // The bitmap request reports through onResponse like the others, so the caller's wrapper
        // receives a Bitmap.
        this.httpBean = requestBean;
        DefaultImageRequest request = new DefaultImageRequest(requestBean,
                this, this);
        requestQueue.add(request);
    }

    @Override
    public void httpPerformRequestImageView(ImageRequestBean requestBean) {
        this.httpBean = requestBean;
        // A fresh cache of at most 20 entries is built on every call (LruCache counts entries by
        // default), so cached bitmaps are not shared between calls.
        final LruCache<String, Bitmap> lruCache = new LruCache<>(20);
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                lruCache.put(url, bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                return lruCache.get(url);
            }
        };
        ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
        // The listener shows the default image while loading and the error image on failure; the
        // result never passes through httpBean's callback.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(requestBean.getImageView(),
                requestBean.getDefaultImageID(), requestBean.getErrorImageID());
        imageLoader.get(requestBean.getUrl(), listener);

    }

    @Override
    public void httpUploadFile(UploadAndDownloadFile requestBean) {

    }

    @Override
    public void httpDownloadFile(UploadAndDownloadFile requestBean) {

    }

    @Override
    public void onResponse(Object response) {

        // The tag passed on is the url followed directly by the tag, for example "/list" and "A"
        // give "/listA".
        httpBean.getCallBack().onSuccessCallBack(response, httpBean.getUrl() + httpBean.getTag());

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        httpBean.getCallBack().onFailureCallBack(error.toString(), httpBean.getUrl()
                + httpBean.getTag());
    }

    @Override
    public void httpCancelRequest(HttpRequestBean<T> requestBean) {

        // Cancels every request in the shared queue whose Volley tag equals the bean's tag,
        // whichever instance queued it.
        requestQueue.cancelAll(requestBean.getTag());
        httpBean.getCallBack().onCancelCallBack(requestBean.getUrl() + requestBean.getTag());

    }

    /**
     * 转换成volley的访问方式
     *
     * @param method
     * @return
     */
    public static int getMethod(NetworkConstant.HttpMethod method) {
        // Any method other than GET maps to POST, because POST is the starting value and only GET
        // changes it.
        int methodNum = Request.Method.POST;
        switch (method) {
            case GET:
                methodNum = Request.Method.GET;
                break;
            case POST:
                methodNum = Request.Method.POST;
                break;
        }
        return methodNum;
    }

    /**
     * 拼接url
     *
     * @param httpRequestBean 请求bean类
     */
    public void spliceUrl(HttpRequestBean<T> httpRequestBean) {
        // Appends each bodyMap entry as key=value joined by &, the value URL-encoded (UTF-8) and
        // in map order, after any query the url already has, then drops the trailing &. Example:
        // "/list" with {page=2} becomes "/list?page=2", "/list?a=1" becomes "/list?a=1&page=2";
        // with a null or empty map "/list" becomes "/list?".
        String url = httpRequestBean.getUrl();
        //如果此url为最终形态则不进行拼接操作
        if (!httpRequestBean.getUrl().contains("?"))
            url += "?";
        else if (!url.endsWith("?") && !url.endsWith("&"))
            url += "&";
        if (httpRequestBean.getBodyMap() != null) {
            Map<String, String> bodyMap = httpRequestBean.getBodyMap();
            for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
                url += entry.getKey() + "=" + Uri.encode(entry.getValue()) + "&";
            }
        }
        url = url.endsWith("&") ? url.substring(0, url.length() - 1) : url;
        // setUrl overwrites the bean's url, so splicing the same bean twice repeats the
        // parameters: "/list?page=2" with {page=2} would become "/list?page=2&page=2".
        httpRequestBean.setUrl(url);

    }
}
