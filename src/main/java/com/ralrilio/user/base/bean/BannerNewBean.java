/*
 * One home banner's picture URL; there is no setter, so the value arrives only by deserialization
 * or reflection.
 */
package com.ralrilio.user.base.bean;

import java.io.Serializable;

/**
 * 首页 banner
 */
public class BannerNewBean implements Serializable {

    private static final long serialVersionUID = 1862443175062190561L;

    private String picURL; //图片地址

    public String getPicURL() {
        return picURL;
    }
}
