/*
 * Response whose payload is a recordList of HomeListBean; extending BaseRespone lets
 * HttpCallBackBase check its code before delivery, and the list stays null if never set.
 */
package com.ralrilio.user.base.response;

import com.ralrilio.user.base.bean.HomeListBean;
import com.ralrilio.user.base.wapi.BaseRespone;

import java.util.List;

public class HomeListResponseBean extends BaseRespone{

    List<HomeListBean> recordList;

    public List<HomeListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<HomeListBean> recordList) {
        this.recordList = recordList;
    }
}
