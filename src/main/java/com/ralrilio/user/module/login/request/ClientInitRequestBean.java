/*
 * Request wrapper that carries a ClientInitBean together with an action id held by the BaesRequest
 * parent.
 */
package com.ralrilio.user.module.login.request;

import com.ralrilio.user.base.wapi.BaesRequest;
import com.ralrilio.user.module.login.bean.ClientInitBean;

/**
 * 患者端初始化请求
 *
 */
public class ClientInitRequestBean extends BaesRequest {

    private ClientInitBean clientInit;

    /**
     * Sets both values through setters; the action id is passed on to the inherited setActId.
     */
    public ClientInitRequestBean(ClientInitBean clientInit, int actId) {
        setClientInit(clientInit);
        setActId(actId);
    }

    public ClientInitBean getClientInit() {
        return clientInit;
    }

    public void setClientInit(ClientInitBean clientInit) {
        this.clientInit = clientInit;
    }
}
