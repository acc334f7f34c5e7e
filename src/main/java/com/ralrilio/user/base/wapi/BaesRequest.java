package com.ralrilio.user.base.wapi;

/**
 * 请求基类：Gson 序列化后作为 POST 内容，服务端按 actId 分发。
 * Subclasses must not declare actId or userId again, or Gson refuses the bean.
 */
public class BaesRequest {

    //行为码
    private int actId;
    //用户id
    private int userId;

    public BaesRequest() {
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
