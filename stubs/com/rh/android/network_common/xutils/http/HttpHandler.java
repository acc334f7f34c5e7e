/*
 * A small stand-in for xUtils 2's HttpHandler (com.lidroid.xutils.http): runs one request from
 * HttpUtils on its own background thread with HttpURLConnection and reports to the callback on
 * the main thread: onStart, onLoading as bytes go out and come in, then onSuccess or onFailure
 * (an error status counts as a failure). cancel() stops it and reports onCancelled instead.
 * Downloads write the body to the target file, resuming with a Range header when asked. No
 * thread pool, retries, timeouts, cookies, caching or gzip.
 */
package com.rh.android.network_common.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.xutils.exception.HttpException;
import com.rh.android.network_common.xutils.http.callback.RequestCallBack;
import com.rh.android.network_common.xutils.http.client.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * run posts onStart. It then posts either onSuccess, with send's String or download's File, or
 * onFailure, with any exception wrapped in an HttpException unless it already is one. The
 * connection is disconnected afterwards in every case. Every event goes through deliver, which
 * checks cancelled and finished on the main thread at the moment the event runs. Events still
 * queued when cancel takes effect are dropped there. The interceptor only touches send's POST body
 * and reply, never a download. cancel sets cancelled under the same lock that copy holds while
 * writing each buffer, so the copy stops at the next read.
 */
public class HttpHandler<T> implements Runnable {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final IHttpInterceptor interceptor;
    /**
     * Target of a download; null for a send.
     */
    private final File target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;
    private volatile boolean finished;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params,
                       IHttpInterceptor interceptor, File target, boolean autoResume,
                       RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.interceptor = interceptor;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        deliver(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        }, false);
        try {
            final T result = (T) (target == null ? send() : download());
            deliver(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<T>(result));
                }
            }, true);
        } catch (Exception e) {
            final HttpException error = e instanceof HttpException ? (HttpException) e
                    : new HttpException(e);
            deliver(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            }, true);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Stops the request; nothing but onCancelled is reported after this. Does nothing once the
     * request has ended.
     */
    public void cancel() {
        if (cancelled || finished)
            return;
        if (connection != null)
            connection.disconnect();
        // Taken with the copy's lock, so no byte is written once cancel has returned.
        synchronized (this) {
            cancelled = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }

    /**
     * Runs an event on the main thread unless the request was cancelled or has ended by then.
     */
    private void deliver(final Runnable event, final boolean last) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || finished)
                    return;
                finished = last;
                event.run();
            }
        });
    }

    private void loading(final long total, final long current, final boolean isUploading) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, isUploading);
            }
        }, false);
    }

    private String send() throws IOException, HttpException {
        StringBuilder address = new StringBuilder(url);
        for (Map.Entry<String, String> param : params.queryStringParams) {
            address.append(address.indexOf("?") < 0 ? '?' : '&')
                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        connection = (HttpURLConnection) new URL(address.toString()).openConnection();
        connection.setRequestMethod(method.name());
        for (Map.Entry<String, String> header : params.headers) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        if (method == HttpRequest.HttpMethod.POST) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            String contentType = null;
            if (params.bodyEntity != null) {
                params.bodyEntity.writeTo(body);
                if (params.bodyEntity.getContentType() != null)
                    contentType = params.bodyEntity.getContentType().getValue();
            } else if (!params.fileParams.isEmpty()) {
                String boundary = "----xutils" + System.nanoTime();
                contentType = "multipart/form-data; boundary=" + boundary;
                for (Map.Entry<String, File> part : params.fileParams) {
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                            + part.getKey() + "\"; filename=\"" + part.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    InputStream in = new FileInputStream(part.getValue());
                    try {
                        copy(in, body, 0, 0, false);
                    } finally {
                        in.close();
                    }
                    body.write("\r\n".getBytes("UTF-8"));
                }
                body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            byte[] bytes = body.toByteArray();
            if (interceptor != null)
                bytes = interceptor.requestProcess(bytes);
            if (contentType != null && connection.getRequestProperty("Content-Type") == null)
                connection.setRequestProperty("Content-Type", contentType);
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            copy(new ByteArrayInputStream(bytes), out, bytes.length, 0, true);
            out.close();
        }
        checkStatus(connection.getResponseCode());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        copy(in, data, connection.getContentLengthLong(), 0, false);
        in.close();
        byte[] bytes = data.toByteArray();
        if (interceptor != null)
            bytes = interceptor.responseProcess(bytes);
        // The reply's charset, else UTF-8
        String contentType = connection.getContentType();
        String charset = "UTF-8";
        if (contentType != null && contentType.toLowerCase().contains("charset="))
            charset = contentType.replaceAll("(?i).*charset=\"?([^;\"]+).*", "$1").trim();
        return new String(bytes, charset);
    }

    private File download() throws IOException, HttpException {
        long start = autoResume && target.exists() ? target.length() : 0;
        connection = (HttpURLConnection) new URL(url).openConnection();
        if (start > 0)
            connection.setRequestProperty("Range", "bytes=" + start + "-");
        int code = connection.getResponseCode();
        // Nothing left to fetch: the file is already complete.
        if (code == 416 && start > 0)
            return target;
        checkStatus(code);
        // Without 206 the server ignored the range and sends the whole file again.
        if (code != 206)
            start = 0;
        long length = connection.getContentLengthLong();
        InputStream in = connection.getInputStream();
        if (cancelled)
            return target;
        OutputStream out = new FileOutputStream(target, start > 0);
        try {
            copy(in, out, length < 0 ? -1 : start + length, start, false);
        } finally {
            out.close();
            in.close();
        }
        return target;
    }

    private void checkStatus(int code) throws IOException, HttpException {
        if (code >= 300)
            throw new HttpException(code + " " + connection.getResponseMessage());
    }

    /**
     * Copies until the end or a cancel, reporting progress when total is given (-1: unknown,
     * 0: don't report).
     */
    private void copy(InputStream in, OutputStream out, long total, long current,
                      boolean isUploading) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            synchronized (this) {
                if (cancelled)
                    break;
                out.write(buffer, 0, n);
            }
            current += n;
            if (total != 0)
                loading(total, current, isUploading);
        }
    }
}
