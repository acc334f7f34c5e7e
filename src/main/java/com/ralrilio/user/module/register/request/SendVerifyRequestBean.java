/*
 * Verification code request; the two constructors differ by argument count and each sets its own
 * action id.
 */
package com.ralrilio.user.module.register.request;

import com.ralrilio.user.base.wapi.BaesRequest;
import com.ralrilio.user.common.constant.Action;

/**
 * 获取验证码：登录验证码（211）或注册验证码（210）
 */
public class SendVerifyRequestBean extends BaesRequest {

    private String mobile;
    private String userName;

    /**
     * 登录验证码
     */
    public SendVerifyRequestBean(String mobile) {
        // userName stays null for a login code; only the two-argument constructor fills it.
        this.mobile = mobile;
        setActId(Action.GET_VERIFY_VERIFY_CODE);
    }

    /**
     * 注册验证码
     */
    public SendVerifyRequestBean(String mobile, String userName) {
        // Same fields as the login constructor plus userName, with the register action id set
        // last.
        this.mobile = mobile;
        this.userName = userName;
        setActId(Action.GET_REGISTER_VERIFY_CODE);
    }
}
