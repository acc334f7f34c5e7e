/*
 * Response carrying a list of BannerNewBean; because it extends BaseRespone, HttpCallBackBase can
 * read its status code before passing it on.
 */
package com.ralrilio.user.base.response;

import com.ralrilio.user.base.bean.BannerNewBean;
import com.ralrilio.user.base.wapi.BaseRespone;

import java.util.List;

public class BannerNewResponseBean extends BaseRespone {
    List<BannerNewBean> data;

    public List<BannerNewBean> getData() {
        return data;
    }

    public void setData(List<BannerNewBean> data) {
        this.data = data;
    }
}
