package com.ralrilio.user.common.constant;

/**
 * 记录分类	 	
 * 
  1	头像
	2	证书
	3	证件
	4	问诊患者病历图片
	5	cms问诊患者病历图片
            HEAD = 1;
            CERTIFICATE = 2;
            CARD = 3;
            QUESTION_IMAGE = 4;
            QUESTION_VOICE = 5;
 */
public class Upload {
	
	/**
	 * 1	头像
	 */
	public final static int HEAD = 1;
	/**
	 * 2	证书
	 */
	public final static int CERTIFICATE=2;
	
	/**
	 * 3	证件
	 */
	public final static int CARD = 3;
	/**
	 * 4	问诊患者病历图片
	 */
	public final static int QUESTION_IMAGE = 4;
	/**
	 * 5	cms问诊患者病历图片
	 */
	public final static int QUESTION_VOICE = 5;
	
	
	
	/**
	 * 6 疾病图片
	 */
	public final static int DISEASE_IMAGE = 6;
	
	/**
	 * 10  社保卡正反面
	 */
	public final static int SHEBAO_IMAGE=10;
	/**
	 * 11 身份证正面
	 */
	public final static int SHENFENZHENG_IMAGE=11;
	
	/**
	 * 12 身份证反面
	 */
	public final static int SHENFENZHENGF_IMAGE=12;
	
	/**
	 * 13 我的状态
	 */
	public final static int MENTE_IMAGE=13;
	
	/**
	 * 14 头像
	 */
	public final static int HEAD_IMAGE=14;
	
	/**
	 * 15 处方医嘱
	 */
	public final static int PRESCRIPTION_IMAGE=15;
	
	/**
	 * 16 饮食记录
	 */
	public final static int DIET_IMAGE=16;
	
	/**
	 * 19 心电
	 */
	public final static int ECG_RECORD_DATA = 19;
}
