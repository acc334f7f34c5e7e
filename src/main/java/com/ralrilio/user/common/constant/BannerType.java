package com.ralrilio.user.common.constant;

/**
 * 广告类型 1血压 2商城 3招聘 4患者App 5医生App
 * 
 */
public class BannerType {
	// 血压
	public final static int SUGAR = 1;
	// 商城
	public final static int SHOPCITY = 2;
	// 招聘
	public final static int KNOWLEDGE = 3;
	// 医生App
	public final static int BANNER_TYPE_LAUNCH_DOCTOR = 5;
	// 患者App
	public final static int BANNER_TYPE_LAUNCH_PATIENT = 4;

	public static final String GOTO_PRODUCT="custom://goto_product/";

	/**
	 * 参数类型等
	 */
	public static enum ClickType {

		/**
		 * getType returns the scheme prefix, including "://".
		 */
		HTTP("http://"), // 点击跳链接
		CUSTOM("custom://"); // {custom_protocol://{custom_params}}

		private String type;

		ClickType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

}
