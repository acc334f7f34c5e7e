/*
 * Response payload that adds one AboutBean to the fields inherited from BaseRespone, read and
 * written through a plain getter and setter.
 */
package com.ralrilio.user.module.mine.responsebean;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.module.mine.bean.AboutBean;

public class ClientAboutResponseBean extends BaseRespone{

    private AboutBean about;

    public AboutBean getAbout() {
        return about;
    }

    public void setAbout(AboutBean about) {
        this.about = about;
    }
}
