/*
 * Carries one project id; the action id is not fixed here but passed in by the caller.
 */
package com.ralrilio.user.module.mine.requestbean;

import com.ralrilio.user.base.wapi.BaesRequest;

/**
 * 扫码查询工程信息（422）
 */
public class ProjectManageRequestBean extends BaesRequest {

    private String projectId;

    public ProjectManageRequestBean(int actId, String projectId) {
        this.projectId = projectId;
        setActId(actId);
    }
}
