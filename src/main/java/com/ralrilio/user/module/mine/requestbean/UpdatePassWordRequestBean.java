/*
 * Password change request with the user name and the old and new passwords; the caller supplies
 * the action id.
 */
package com.ralrilio.user.module.mine.requestbean;

import com.ralrilio.user.base.wapi.BaesRequest;

/**
 * 修改密码（203）
 */
public class UpdatePassWordRequestBean extends BaesRequest {

    private String userName;
    private String oldPwd;
    private String newPwd;

    public UpdatePassWordRequestBean(int actId, String userName, String oldPwd, String newPwd) {
        this.userName = userName;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        setActId(actId);
    }
}
