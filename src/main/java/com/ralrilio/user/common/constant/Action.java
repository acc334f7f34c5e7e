/*
 * Integer codes that tag UI handler actions. Every value is distinct, so they can serve as switch
 * cases without clashing, and they cluster by hundreds: client startup in the 100s, account and
 * verification in the 200s, home and scan in the 300s.
 */
package com.ralrilio.user.common.constant;

/**
 * Action enumerate, UI handler identify flag.
 * 
 */
public class Action {
	public static final int INIT_CLIENT = 101; // init start
	public static final int GET_CLIENT_UPDATE = 102; // start update
	public static final int GET_CLIENT_ABOUT = 103; // about
	public static final int BANNER = 104;
	public static final int INIT_LOG = 106; // init start log


	public static final int REGISTER = 201; // register
	public static final int PATIENT_LOGIN = 202; // login in
	public static final int UPDATE_PASSWORD = 203; //update password
	public static final int UPLOAD_UMTOKEN = 207;


	public static final int HOME_LIST = 301;
	public static final int HOME_NUM = 311;

	public static final int SCAN_SCAN = 305;


	/**
	 * Verification-code and user-info codes sit in the 210s beside the account actions above.
	 */
	public static final int GET_REGISTER_VERIFY_CODE = 210;
	public static final int GET_VERIFY_VERIFY_CODE = 211;
	public static final int LOGIN_MOBILE_VCODE = 212;
	public static final int USER_INFO = 219;
	public static final int GET_CONTRACT_DETAIL = 422;
	public static final int SERVICE_ADDRESS = 510;
	public static final int DELETE_ACCOUNT = 604;




}
