/*
 * A small stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils.http): only the result, the
 * body as a String for send and the File for download. No status line or headers.
 */
package com.rh.android.network_common.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
