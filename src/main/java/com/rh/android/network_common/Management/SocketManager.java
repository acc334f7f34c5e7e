package com.rh.android.network_common.Management;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.bean.SocketRequestBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;

/**
 * Socket requests: one connection per request. The bean's jsonObject goes out as one line of
 * JSON and the first line the server sends back is the result. The bean's url names the server as
 * "host:port" or "tcp://host:port". Events reach the bean's callback on the main thread, tagged
 * url followed by tag like the HTTP requests.
 */
public class SocketManager {

    public static <T> void sendSocket(Context context, final SocketRequestBean<T> requestBean) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final IHttpCallBack callBack = requestBean.getCallBack();
        final String tag = requestBean.getUrl() + requestBean.getTag();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStartCallBack(tag);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    String url = requestBean.getUrl();
                    URI uri = URI.create(url.contains("://") ? url : "tcp://" + url);
                    Socket socket = new Socket(uri.getHost(), uri.getPort());
                    try {
                        String json = new Gson().toJson(requestBean.getJsonObject()) + "\n";
                        OutputStream out = socket.getOutputStream();
                        out.write(json.getBytes(requestBean.getCharset()));
                        out.flush();
                        reply = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                                requestBean.getCharset())).readLine();
                    } finally {
                        socket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A closed connection without a reply line counts as a failure too.
                final String result = reply;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null)
                            callBack.onSuccessCallBack(result, tag);
                        else
                            callBack.onFailureCallBack("当前网络无法正常使用，请查看您的网络连接方式", tag);
                    }
                });
            }
        }).start();
    }
}
