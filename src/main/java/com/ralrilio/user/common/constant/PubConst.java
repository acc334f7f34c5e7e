/*
 * String keys and a few integer codes shared across the app: intent extra names, storage key
 * prefixes, dictionary names, SharedPreferences entries, location fields and auth status values.
 * Code that writes a value and code that reads it back must use the same constant, since each
 * string here is the lookup key itself.
 */
package com.ralrilio.user.common.constant;

/**
 * Just some constants definition here.
 * 
 */
public class PubConst {
	/**
	 * Generic extra names; 'falg' is spelled as shown, and the sending and receiving sides must
	 * both use that exact string.
	 */
	public static final String FALG = "falg";
	public static final String TYPE = "type";
	public static final String USER = "user";
	public static final String ADDRESS = "address";
	public static final String DATA = "data";

	/**
	 * Prefixes ending in 'userid_'; a full key is formed by appending a value after the
	 * underscore, so entries under one prefix differ only by that appended part.
	 */
	public static final String KEY_TSL_AUTH_MESSAGE = "tsl_auth_message_userid_";
	public static final String KEY_TSL_USERINFO = "tsl_userinfo_userid_";
	public static final String KEY_TSL_IS_ALLOW_USER = "tsl_is_allow_userid_";
	public static final String KEY_TSL_AUTH_STATUS = "tsl_auth_status_userid_";

	public static final String INPUT_LOGIN_USERNAME = "username";
	public static final String INPUT_LOGIN_PASSWORD = "password";

	/**
	 * asking and account auth status
	 */
	public static final int TSL_AUTH_STATUS_NONE = 0;
	/**
	 * Status values are 0, 1, 10 and 20, not consecutive, so compare against these constants
	 * rather than relying on order or range.
	 */
	public static final int TSL_AUTH_STATUS_WAIT_AUTH = 1;
	public static final int TSL_AUTH_STATUS_AUTH_SUCCESS = 10;
	public static final int TSL_AUTH_STATUS_AUTH_FAILED = 20;

	/**
	 * mobile dictionaries
	 */
	public static final String DICT_HOSPITAL = "hospitals";
	public static final String DICT_DISTRICTS = "districts";
	public static final String DICT_LEVELS = "levels";
	public static final String DICT_DEPARTMENT = "departments";
	public static final String DICT_GLUCOMETERS = "glucometers";
	public static final String DICT_FILE_EXT = "dic";

	public static final String DICT_FOOD="foods";

	public static final String DICT_FOODTYPE="foodTypes";


	public static final String DICT_TROUBLEITEMS="troubleitems";

	public static final String DICT_MEDICALS="medicals";

	public static final String DICT_ILLNESSS="illnesss";

	/**
	 * restore SharedPreferences key
	 */
	public static final String QUICKASK_WINDOW_TIME = "quickask_window_time";
	public static final String RECOMMENDURL = "recommendurl";
	public static final String HEADIMAGE = "headimage";
	public static final String MSGPUSH = "msgpush";
	public static final String DOWNBOUND_BEFORE = "downbound_before";
	public static final String DOWNBOUND_AFTER = "downbound_after";
	/**
	 * Up and down bounds each come as a before and after pair, stored under four separate keys.
	 */
	public static final String UPBOUND_BEFORE = "upbound_before";
	public static final String UPBOUND_AFTER = "upbound_after";
	public static final String UPDATESUGAR = "updatesugar";
	public static final String BESELF = "beself";
	public static final String ASK_QUEST_FIRST = "askquestionfirst";
	public static final String ASK_QUEST_UNDONE = "askquestiondone";
	public static final String INITEXTERNALSTORAGE = "initexternalstorage";
	public static final String BANNERS = "banners";

	public static final String ECG = "ecg";

	/**
	 * gps
	 */
	public static final String GPS = "GPS";
	/**
	 * The field name keeps the spelling 'longtitude'; data stored under it can only be read back
	 * with that same string.
	 */
	public static final String LONGTITUDE = "longtitude";
	public static final String LATITUDE = "latitude";

	/**
	 * intent keys and restore sqllite keys
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_PARAMS = "params";
	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";
	public static final String KEY_COLOR = "color";
	public static final String KEY_RIGHT = "right";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_SEX = "sex";
	public static final String KEY_VERIFY = "verify";
	public static final String KEY_DICSN = "dicsn";
	public static final String KEY_LOGINED_STATUS = "loginStatus";
	public static final String KEY_LOGINED_USERID = "session_userid";
	public static final String KEY_UUID = "uuid";
	public static final String KEY_PATIENT_NICKNAME = "nickname";
	public static final String KEY_FROM = "from";
	public static final String KEY_ISSTARTED = "isstarted";
	public static final String KEY_PATIENT_ID = "patientId";
	public static final String KEY_USERID = "userid";
	public static final String KEY_USER_PROVINCEID = "provinceId";
	public static final String KEY_USER_PROVINCENAME = "provinceName";
	public static final String KEY_USERTYPE = "userType";
	/**
	 * The ECG register and login keys lack the KEY_ prefix but belong to the same key set.
	 */
	public static final String ECG_REGISTER = "ecg_register";
	public static final String ECG_LOGIN = "ecg_login";
	public static final String KEY_ORDERID = "orderId";
	public static final String KEY_DELIVERID="deliverId";

}
