/*
 * Request codes for screens opened for a result. All values are distinct and below 65536, so a
 * result handler can tell callers apart, and every code fits Android's 16-bit request code limit.
 */
package com.ralrilio.user.common.constant;

public class RequestCode {
	public static final int LOGIN_REQUEST_CODE = 101;//登录
	public static final int REGISTPHONE_REQUEST_CODE = 102;
	public static final int REGISTINFO_REQUEST_CODE = 103;
	public static final int REGISTPHOTO_REQUEST_CODE = 104;
	public static final int AUDIO_REQUEST_CODE = 106;//录音
	/**
	 * The camera, local photo and crop steps use 107 to 109, one code per photo step.
	 */
	public static final int REGISTPHOTO_CAMERA_REQUEST_CODE = 107;//照相
	public static final int REGISTPHOTO_LOCAL_REQUEST_CODE = 108;//本地照片
	public static final int REGISTPHOTO_CUT_REQUEST_CODE = 109;//照片剪切
	public static final int BINDMOBILE_REQUEST_CODE = 110;
	/**
	 * Password recovery uses two codes, 111 and 112, so its two steps can be told apart.
	 */
	public static final int FINDBACKPW_REQUEST_CODE1 = 111;//找回密码
	public static final int FINDBACKPW_REQUEST_CODE2 = 112;
	public static final int ASKDETAILS_REQUEST_CODE = 302;//找医生
	public static final int MYASKDOCTOR_REQUEST_CODE = 301;//询私
	public static final int CONTACT_REQUEST_CODE = 901;//我的资料
	public static final int MAINTAB_REQUEST_CODE = 201; //主活动
	public static final int MINEINFO_REQUEST_CODE = 911; //我的页面返回
	public static final int ADDRESSSELECT_REQUEST_CODE = 411;
	public static final int SHOPRESSSELECT_REQUEST_CODE = 412;
	public static final int HEALTH_REPORT_REQUEST_CODE = 413;
    
}
