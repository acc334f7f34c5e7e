package com.ralrilio.user.common.constant;

/**
 * 疾病   1手诊   2辅诊   3化验单  4病历
 * 
 */
public class DiseaseType {
	/*
	 * 手诊
	 */
	public final static int SHOUZHEN = 1;
	/*
	 * 辅诊
	 */
	public final static int FUZHEN = 2;
	/*
	 * 化验单
	 */
	public final static int HUAYANDAN = 3;
	/**
	 * 病历
	 */
	public final static int BINGLI = 4;
	
	/**
	 * 处方医嘱
	 */
	public final static int CHUFANGYIZHU=5;
	
	/**
	 * 血常规
	 */
	public final static int XUECHANGGUI=6;
}
