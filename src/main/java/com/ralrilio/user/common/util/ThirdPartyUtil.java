/*
 * Creates the WeChat open SDK API object for the app id kept in the string resources.
 */
package com.ralrilio.user.common.util;

import android.content.Context;

import com.ralrilio.user.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 第三方SDK
 */
public class ThirdPartyUtil {

    /**
     * 微信接口, for the app id in R.string.wx_app_id
     */
    public static IWXAPI getWechat(Context context, boolean checkSignature) {
        // checkSignature goes to the factory unchanged, and the app id is read through the
        // caller's context.
        return WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id), checkSignature);
    }
}
