package com.rh.android.network_common.util;

import com.google.gson.Gson;

public class MyJSONUtil {

    /**
     * 解析json into an instance of clazz.
     */
    public static <E> E parseObject(String json, Class<E> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
