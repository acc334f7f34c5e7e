/*
 * Integer codes for click actions raised from HTML pages.
 */
package com.ralrilio.user.common.constant;

public class HtmlClickType {
	// 获取个人信息进行填写
	public final static int GO_COMPLETEDETAILINFO = 1;
	public final static int GO_GOODSDETAIL = 1;
	public final static int GO_RECOMMEND = 1;


}
