/*
 * Update check request with the app's version name, version code and channel; the caller supplies
 * the action id, set last in the constructor.
 */
package com.ralrilio.user.module.mine.requestbean;

import com.ralrilio.user.base.wapi.BaesRequest;

/**
 * 检查更新（102）
 */
public class UpdateAppRequestBean extends BaesRequest {

    private String versionName;
    private int versionCode;
    //渠道号
    private int channel;

    public UpdateAppRequestBean(int actId, String versionName, int versionCode, int channel) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.channel = channel;
        setActId(actId);
    }
}
