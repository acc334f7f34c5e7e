/*
 * Builds a login request: each constructor fills only the fields of its own login type and then
 * sets the action id, leaving the others null.
 */
package com.ralrilio.user.module.login.request;

import com.ralrilio.user.base.wapi.BaesRequest;
import com.ralrilio.user.common.constant.Action;

/**
 * 登录请求：密码登录（202）或验证码登录（212），actId 由构造方法设置。
 */
public class LoginRequestBean extends BaesRequest {

    private String deviceToken;
    //用户名或手机号
    private String mobile;
    //Base64 后的密码
    private String password;
    //验证码
    private String code;
    //登录类型，密码登录时不发送
    private Integer type;

    /**
     * 密码登录
     */
    public LoginRequestBean(String deviceToken, String mobile, String password) {
        this.deviceToken = deviceToken;
        this.mobile = mobile;
        this.password = password;
        // The action id is set after the fields, so a password login always carries the password
        // action.
        setActId(Action.PATIENT_LOGIN);
    }

    /**
     * 验证码登录
     */
    public LoginRequestBean(String mobile, String code, String deviceToken, int type) {
        this.mobile = mobile;
        this.code = code;
        this.deviceToken = deviceToken;
        // type is an Integer, so the password constructor leaves it null instead of 0.
        this.type = type;
        setActId(Action.LOGIN_MOBILE_VCODE);
    }
}
