package com.rh.android.network_common.Interface;

/**
 * 自定义解析: turns the response text into the result handed to the caller.
 */
public interface IParseObject {

    Object parseObject(String response);
}
