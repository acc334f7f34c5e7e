/*
 * Request sent after a QR code is scanned, carrying the scanned session and the current user's
 * details; the constructor takes every field and sets the action id.
 */
package com.ralrilio.user.module.login.request;

import com.ralrilio.user.base.wapi.BaesRequest;
import com.ralrilio.user.common.constant.Action;

/**
 * 扫码登录确认（305）
 */
public class LoginWebRequestBean extends BaesRequest {

    //二维码里的会话id
    private String sessionId;
    private String userName;
    private String mobile;
    private String unitId;
    //当前选择的分局id
    private String branchId;
    private String role;
    //二维码前缀：HWEB、SMART、SIGN
    private String title;

    /**
     * All seven parameters are Strings in a fixed order, so swapped arguments still compile; role
     * is a String here, while UserBean.getRole returns an int.
     */
    public LoginWebRequestBean(String sessionId, String userName, String mobile, String unitId, String branchId, String role, String title) {
        this.sessionId = sessionId;
        this.userName = userName;
        this.mobile = mobile;
        this.unitId = unitId;
        this.branchId = branchId;
        this.role = role;
        this.title = title;
        setActId(Action.SCAN_SCAN);
    }
}
