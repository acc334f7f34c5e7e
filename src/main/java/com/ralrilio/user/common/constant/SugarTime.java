package com.ralrilio.user.common.constant;

/**
 * 记录标记	 	
 * 
 
BEFORE_BREAKFAST	0	早餐前
AFTER_BREAKFAST	1	早餐后
BEFORE_LUNCH	2	午餐前
AFTER_LUNCH	3	午餐后
BEFORE_DINNER	4	晚餐前
AFTER_DINNER	5	晚餐后
BEFORE_SLEEP	6	睡前
IN_MIDNIGHT	7	凌晨
RANDOM	8	随机
 */
public class SugarTime {
	/*
	 * 早餐前
	 */
	public final static int BEFORE_BREAKFAST = 0;
	/*
	 * 早餐后
	 */
	public final static int AFTER_BREAKFAST = 1;
	/*
	 * 午餐前
	 */
	public final static int BEFORE_LUNCH = 2;
	
	/*
	 * 午餐后
	 */
	public final static int AFTER_LUNCH = 3;
	
	/*
	 * 晚餐前
	 */
	public final static int BEFORE_DINNER = 4;
	
	/*
	 * 晚餐后
	 */
	public final static int AFTER_DINNER = 5;
	
	/*
	 * 睡前
	 */
	public final static int BEFORE_SLEEP = 6;

	/*
	 * 凌晨
	 */
	public final static int IN_MIDNIGHT = 7;

	/*
	 * 随机
	 */
	public final static int RANDOM = 8;
}
