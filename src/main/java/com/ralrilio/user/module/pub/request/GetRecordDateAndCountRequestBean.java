/*
 * Request for a record's dates and total count: adds an integer type to the base user and action
 * ids; the no-argument constructor leaves type at 0.
 */
package com.ralrilio.user.module.pub.request;

import com.ralrilio.user.base.wapi.BaesRequest;

/**
 * 获取记录日期和总次数rquest类
 */

public class GetRecordDateAndCountRequestBean extends BaesRequest {

    private int type;

    public GetRecordDateAndCountRequestBean(){

    }

    public GetRecordDateAndCountRequestBean(int type, int user_id, int act_id){
        setType(type);
        setUserId(user_id);
        setActId(act_id);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
