/*
 * Request carrying only the base action and user ids, both set at construction.
 */
package com.ralrilio.user.module.pub.request;

import com.ralrilio.user.base.wapi.BaesRequest;

public class CommonRequestBean extends BaesRequest {

    public CommonRequestBean(int act_id, int user_id){
        setActId(act_id);
        setUserId(user_id);
    }


}
