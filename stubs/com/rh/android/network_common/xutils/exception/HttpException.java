/*
 * A small stand-in for xUtils 2's HttpException (com.lidroid.xutils.exception): why a request
 * failed, an error status or the I/O error underneath. No exception codes.
 */
package com.rh.android.network_common.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
