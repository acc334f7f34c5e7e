/*
 * A field missing from the reply keeps its default: code stays 0, which is not success, and errMsg
 * stays null.
 */
package com.ralrilio.user.base.wapi;

/**
 * 服务端返回基类：code 为 1 表示成功，否则 errMsg 为错误信息。
 */
public class BaseRespone {

    private int code;
    private String errMsg;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
