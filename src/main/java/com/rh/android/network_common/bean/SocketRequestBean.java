package com.rh.android.network_common.bean;

/**
 * Socket请求bean类. url names the server as "host:port" or "tcp://host:port"; jsonObject is sent
 * as one line of JSON and the reply line is parsed into responseClazz.
 */
public class SocketRequestBean<T> extends HttpRequestBean<T> {

    public SocketRequestBean(Class clazz) {
        super(clazz);
    }
}
