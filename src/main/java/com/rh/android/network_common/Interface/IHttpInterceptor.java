package com.rh.android.network_common.Interface;

/**
 * 请求拦截器: sees the request body before it is sent and the response body before it is
 * decoded, and returns the bytes to use instead.
 */
public interface IHttpInterceptor {

    byte[] requestProcess(byte[] request);

    byte[] responseProcess(byte[] response);
}
