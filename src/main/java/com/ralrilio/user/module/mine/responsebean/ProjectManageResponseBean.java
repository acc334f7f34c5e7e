/*
 * Response payload that adds one ProjectManageBean, named info, to the fields inherited from
 * BaseRespone, with a plain getter and setter.
 */
package com.ralrilio.user.module.mine.responsebean;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.module.login.bean.ProjectManageBean;

public class ProjectManageResponseBean extends BaseRespone{

    private ProjectManageBean info;

    public ProjectManageBean getInfo() {
        return info;
    }

    public void setInfo(ProjectManageBean info) {
        this.info = info;
    }
}
