/*
 * Response payload that adds one UmPushBean to the fields inherited from BaseRespone, with a plain
 * getter and setter.
 */
package com.ralrilio.user.module.mine.responsebean;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.common.bean.UmPushBean;

public class UmPushResponseBean extends BaseRespone{

    /**
     * The field has package access, so code in this package can read it without the getter.
     */
    UmPushBean umPushBean;

    public UmPushBean getUmPushBean() {
        return umPushBean;
    }

    public void setUmPushBean(UmPushBean umPushBean) {
        this.umPushBean = umPushBean;
    }
}
