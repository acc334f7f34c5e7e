/*
 * Holds the JSON parameters an H5 page sends with its "cmd:" call. There are only getters, so
 * every value comes from deserialization. Serializable lets the whole bean travel inside a Bundle.
 */
package com.ralrilio.user.common.bean;

import java.io.Serializable;

/**
 * H5 页面 "cmd:" 后面的 json 参数，打开页面时放在 Bundle 的 "data" 里传递。
 */
public class ActivityBean implements Serializable {

	/**
	 * A fixed UID lets a serialized instance still read back after a compatible change to the
	 * fields.
	 */
	private static final long serialVersionUID = 4518270393675148461L;

	private String title; //页面标题
	/**
	 * refresh and type are Integer, so an absent key leaves null; unboxing that into an int throws
	 * NullPointerException.
	 */
	private Integer refresh; //1 可下拉刷新
	private String tbg; //标题栏颜色，不带 #
	private String action; //closeWindow 关闭页面
	private String tip; //关闭页面时的提示
	private Integer type; //1 图片，2 PDF
	private String url; //文件地址
	private String fileName; //文件名称
	private String mobile; //拨打的电话
	private String data;

	public String getTitle() {
		return title;
	}

	public Integer getRefresh() {
		return refresh;
	}

	public String getTbg() {
		return tbg;
	}

	public String getAction() {
		return action;
	}

	public String getTip() {
		return tip;
	}

	public Integer getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getData() {
		return data;
	}

	@Override
	public String toString() {
		// Strings are printed in quotes, but a null one prints as null without quotes.
		return "ActivityBean{" +
				"title='" + title + '\'' +
				", refresh=" + refresh +
				", tbg='" + tbg + '\'' +
				", action='" + action + '\'' +
				", tip='" + tip + '\'' +
				", type=" + type +
				", url='" + url + '\'' +
				", fileName='" + fileName + '\'' +
				", mobile='" + mobile + '\'' +
				", data='" + data + '\'' +
				'}';
	}
}
