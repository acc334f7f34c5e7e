/*
 * Login response carrying a user id, a UserBean, a mobileArea number and a TslPatientBean,
 * alongside the fields that BaseRespone provides.
 */
package com.ralrilio.user.module.login.response;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.common.bean.TslPatientBean;
import com.ralrilio.user.module.login.bean.UserBean;

import java.io.Serializable;

/**
 * 登录服务端返回
 *
 */
public class LoginResponseBean extends BaseRespone implements Serializable {

    //用户标识
    private int id;
    //用户信息
    private UserBean user;
    /**
     * id and mobileArea are primitive ints, so an unset value reads as 0 rather than null, unlike
     * the Integer mobileArea in ServerInitBean. user and tslPatient stay null until they are set.
     */
    private int mobileArea;
    private TslPatientBean tslPatient;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setMobileArea(int mobileArea) {
        this.mobileArea = mobileArea;
    }

    public int getMobileArea() {

        return mobileArea;
    }

    public void setTslPatient(TslPatientBean tslPatient) {
        this.tslPatient = tslPatient;
    }

    public TslPatientBean getTslPatient() {

        return tslPatient;
    }
}
