/*
 * Response carrying a list of SerAddrewwBean in the field data. The list is stored and returned by
 * reference, and it stays null, not empty, until it is set.
 */
package com.ralrilio.user.module.login.response;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.module.login.bean.SerAddrewwBean;

import java.util.List;

public class ServiceResponseBean extends BaseRespone {

    List<SerAddrewwBean> data;

    public List<SerAddrewwBean> getData() {
        return data;
    }

    public void setData(List<SerAddrewwBean> data) {
        this.data = data;
    }
}
