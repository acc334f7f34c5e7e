package com.ralrilio.user.common.constant;

/**
 * Codes 1 to 6 are consecutive; add new kinds from 7 so existing values keep their meaning.
 */
public class IllnessType {
    /**
     * 糖尿病类型	TANGNIAOBINGLEIXING
     */
    public static final int TANGNIAOBINGLEIXING = 1;

    /**
     * 患病方式	QIBINGFANGSHI
     */
    public static final int QIBINGFANGSHI = 2;

    /**
     * 患病症状	QIBINGZHENGZHUANG
     */
    public static final int QIBINGZHENGZHUANG = 3;

    /**
     * 医保类型	 	YIBAOLEIXING
     */
    public static final int YIBAOLEIXING =4;

    /**
     * 其他诊断信息	 	QITAZHENDUAN
     */
    public static final int QITAZHENDUAN = 5;

    /**
     * 未选择	 	WEIXUANZE
     */
    public static final int WEIXUANZE = 6;


}
