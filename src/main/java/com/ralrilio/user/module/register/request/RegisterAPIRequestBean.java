/*
 * Registration request filled through setters after the empty constructor; neither the constructor
 * nor any setter calls setActId, so setting the action id is left to the caller.
 */
package com.ralrilio.user.module.register.request;

import com.ralrilio.user.base.wapi.BaesRequest;

/**
 * 用户注册（201）
 */
public class RegisterAPIRequestBean extends BaesRequest {

    //用户类型
    private int type;
    //单位名称
    private String unitName;
    //职位
    private String position;
    private String userName;
    private String realName;
    private String password;
    private String mobile;
    private String verifyCode;

    /**
     * Leaves every String null and type 0; each value comes only from its setter.
     */
    public RegisterAPIRequestBean() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Stored exactly as given; no encoding is done here.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
