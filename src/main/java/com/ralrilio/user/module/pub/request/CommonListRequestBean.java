/*
 * Request body for paged list calls: carries a page number on top of the base request's action and
 * user ids, all three set together by the three-argument constructor.
 */
package com.ralrilio.user.module.pub.request;

import com.ralrilio.user.base.wapi.BaesRequest;

public class CommonListRequestBean extends BaesRequest {

    private int page;

    public CommonListRequestBean(){

    }

    public CommonListRequestBean(int page){

        setPage(page);
    }

    public CommonListRequestBean(int act_id, int user_id, int page){
        setPage(page);
        setUserId(user_id);
        setActId(act_id);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
