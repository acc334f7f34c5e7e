/*
 * A small stand-in for xUtils 2's HttpRequest (com.lidroid.xutils.http.client): only its
 * HttpMethod enum, with the two methods used here.
 */
package com.rh.android.network_common.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
