/*
 * Read-only server entry: it has getters but no setters or constructor arguments, so each getter
 * returns null until the fields are filled from outside.
 */
package com.ralrilio.user.module.login.bean;

/**
 * 服务器地址（510 返回的列表项）
 */
public class SerAddrewwBean {
	private String title;   //名称
	private String url;     //接口地址
	private String pageUrl; //H5 页面地址

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getPageUrl() {
		return pageUrl;
	}
}
