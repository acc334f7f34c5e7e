/*
 * A small stand-in for xUtils 2's RequestParams (com.lidroid.xutils.http): what one request
 * carries, sent by HttpHandler. The body is the body entity if set, else the file parts as
 * multipart/form-data. Query parameters are encoded as UTF-8. No form fields or other charsets.
 */
package com.rh.android.network_common.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class RequestParams {

    final List<Map.Entry<String, String>> headers = new ArrayList<>();

    final List<Map.Entry<String, String>> queryStringParams = new ArrayList<>();

    HttpEntity bodyEntity;

    final List<Map.Entry<String, File>> fileParams = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void addBodyParameter(String key, File file) {
        fileParams.add(new AbstractMap.SimpleEntry<>(key, file));
    }
}
