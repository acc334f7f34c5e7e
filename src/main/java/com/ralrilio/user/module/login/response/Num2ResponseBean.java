/*
 * Response carrying a single NumBean in the package-private field data; the field is null until
 * setData is called.
 */
package com.ralrilio.user.module.login.response;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.module.login.bean.NumBean;

public class Num2ResponseBean extends BaseRespone {

    NumBean data;

    public NumBean getData() {
        return data;
    }

    public void setData(NumBean data) {
        this.data = data;
    }
}
