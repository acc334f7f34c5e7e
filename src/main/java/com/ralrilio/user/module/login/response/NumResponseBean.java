/*
 * Same shape as Num2ResponseBean, but the NumBean is held in a field named data2 instead of data.
 */
package com.ralrilio.user.module.login.response;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.module.login.bean.NumBean;

public class NumResponseBean extends BaseRespone {

    NumBean data2;

    public NumBean getData2() {
        return data2;
    }

    public void setData2(NumBean data2) {
        this.data2 = data2;
    }
}
