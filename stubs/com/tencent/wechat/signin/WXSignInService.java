/*
 * A stand-in for WeChat's sign-in service (the OAuth exchange of a login code for an access
 * token), which is not rebuilt here. It makes no connection and always refuses: every exchange
 * fails with an IOException carrying the text shown to the user.
 */
package com.tencent.wechat.signin;

import java.io.IOException;

public class WXSignInService {

    /**
     * Exchanges the login code of app appId for an access token; here it always refuses.
     */
    public static String accessToken(String appId, String code) throws IOException {
        throw new IOException("微信登录服务不可用");
    }
}
