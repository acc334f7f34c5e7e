/*
 * Holds fixed server addresses and two helpers that turn image paths into full URLs, prefixing
 * relative paths with WAPI_URL_ONLINE.
 */
package com.ralrilio.user.base.wapi;

import android.text.TextUtils;

/**
 * 功能描述：WebApi接口信息
 */

public class WAPI {

    public static final int WAPI_DIC_SN = 1;

    /**
     *  最新服务地址
     */
    public static final String WAPI_URL_ONLINE = "http://203.0.113.10:8080/demo-shuniu/snym";

    public static final String WAPI_URL_TEST= "http://203.0.113.10:8080/demo-shuniu/snym";

    //支付宝
    public static final String WAPI_ZFB_URL = "http://203.0.113.10:8080/demo-shuniu/snymzfb";

    //首页地址
    public static final String WAPI_SHOYYE_ONLINE = "http://203.0.113.10:8080/demo/h5/demoApp/index.html";

    //工程地址地址
    public static final String WAPI_GONGCHENG_ONLINE = "http://203.0.113.10:8080/demo/h5/demoApp/project/project_index.html";

    //网页地址
    public static final String WAPI_PAGE_URL_DEFAULT = "http://203.0.113.10:8080";

    //通讯录h5
    public static final String WAPI_TONGXUNLU_ONLINE = "http://203.0.113.10:8080/demo/h5/demoApp/contacts.html";

    //全站一码地址
    public static final String QZX_CODE = "http://203.0.113.10:8080/demo/h5/demoApp/project/project_detail.html";

    //推荐地址
    public static final String WAPI_RECOMMEND_URL = "http://www.demo-app.example";


    /**
     * Null or empty input gives an empty string; a value containing "http" anywhere is returned
     * unchanged; otherwise the online base is prepended, so "/a.png" becomes WAPI_URL_ONLINE +
     * "/a.png".
     */
    public static String urlFormatRemote(String picUrl) {
        if (TextUtils.isEmpty(picUrl))
            return "";
        else if (picUrl.contains("http"))
            return picUrl;
        else
            return WAPI.WAPI_URL_ONLINE +picUrl;
    }

    public static String urlFormatThumbnail(String picUrl) {
        if (TextUtils.isEmpty(picUrl))
            return "";
        StringBuilder builder = new StringBuilder();
        if (!picUrl.contains("http")){
            builder.append(WAPI.WAPI_URL_ONLINE);
        }
        // The suffix length is 5 for ".jpeg" and 4 for anything else, which fits a three-letter
        // extension such as ".png".
        int l;
        if (picUrl.endsWith(".jpeg"))
           l = 5;
        else
            l = 4;
        // A path shorter than the suffix gives an empty string, even though the base may already
        // have been appended to the builder.
        if (picUrl.length() < l)
            return "";
        // The path is split before the suffix and "_L" is inserted, so "/p/a.jpg" becomes base +
        // "/p/a_L.jpg" and "b.jpeg" becomes base + "b_L.jpeg".
        builder.append(picUrl.substring(0, picUrl.length() - l));
        builder.append("_L");
        builder.append(picUrl.substring(picUrl.length() - l, picUrl.length()));

        return builder.toString();
    }
}
