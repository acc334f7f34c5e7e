/*
 * One entry of a page history; url and index are fixed at construction, while the redirect mark
 * can be set later.
 */
package com.ralrilio.user.module.web;

/**
 * 页面历史记录：地址、序号，以及是否为重定向（返回时跳过重定向的页面）。
 */
public class UrlStatusBean {
    private String url;
    /**
     * Has no getter; it is read only by toString.
     */
    private int index;
    /**
     * False until setRedirect(true) is called.
     */
    private boolean redirect;

    public UrlStatusBean(String url, int index) {
        this.url = url;
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    /**
     * Shows all three fields, index included, which has no getter.
     */
    @Override
    public String toString() {
        return "UrlStatusBean{" +
                "url='" + url + '\'' +
                ", index=" + index +
                ", redirect=" + redirect +
                '}';
    }
}
