/*
 * Response payload that adds a ClientUpdateBean and an int field named isBrowser to the fields
 * inherited from BaseRespone, each with a plain getter and setter.
 */
package com.ralrilio.user.module.mine.responsebean;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.module.login.bean.ClientUpdateBean;

public class ClientUpdateResponseBean extends BaseRespone{

    private ClientUpdateBean update;

    /**
     * Holds 0 until the setter is called, as Java does for every int field.
     */
    private int isBrowser;

    public ClientUpdateBean getUpdate() {
        return update;
    }

    public void setUpdate(ClientUpdateBean update) {
        this.update = update;
    }

    public int getIsBrowser() {
        return isBrowser;
    }

    public void setIsBrowser(int isBrowser) {
        this.isBrowser = isBrowser;
    }
}
