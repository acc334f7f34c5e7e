/*
 * Push setting request: unlike the login requests, the caller passes the action id and user id,
 * which go to the base request.
 */
package com.ralrilio.user.module.login.request;

import com.ralrilio.user.base.wapi.BaesRequest;

/**
 * 推送设置请求
 */
public class UmRequestbean extends BaesRequest {

    private int type;

    public UmRequestbean(int type, int act_id, int user_id) {
        this.type = type;
        setActId(act_id);
        setUserId(user_id);
    }
}
