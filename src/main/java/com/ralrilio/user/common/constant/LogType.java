package com.ralrilio.user.common.constant;

/**
 * 档案类型  1饮食 2血糖 3血压 4其他
 * 
 */
public class LogType {
	/*
	 * 饮食
	 */
	public final static int DIET = 1;
	/*
	 * 血糖
	 */
	public final static int BLOOD = 2;
	/*
	 * 血压
	 */
	public final static int HEIGHT = 3;
	/**
	 * 其他疾病
	 */
	public final static int TROUBLE = 4;
	/**
	 * 运动
	 */
	public final static int PROTEIN=5;
	
}
