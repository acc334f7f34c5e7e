/*
 * Response wrapper holding one ServerInitBean next to whatever BaseRespone carries. serverInit
 * stays null until setServerInit is called, and the getter returns the same reference without
 * copying it.
 */
package com.ralrilio.user.module.login.response;

import com.ralrilio.user.base.wapi.BaseRespone;
import com.ralrilio.user.module.login.bean.ServerInitBean;

import java.io.Serializable;

/**
 * 患者端初始化服务端返回
 *
 */
public class ClientInitResponseBean extends BaseRespone implements Serializable {

    private ServerInitBean serverInit;

    public void setServerInit(ServerInitBean serverInit) {
        this.serverInit = serverInit;
    }

    public ServerInitBean getServerInit() {
        return serverInit;
    }


}
