package com.ralrilio.user.common.constant;

/**
 * status 0正常 1过期 2失效 3待查收
 * 
 */
public class CouponStatus {
	/*
	 * 正常
	 */
	public final static int COUPON_NORMAL = 0;
	/*
	 * 过期
	 */
	public final static int COUPON_EXPIRE = 1;
	/*
	 * 失效
	 */
	public final static int COUPON_SHIXIAO = 2;

	/*
	 * 待查收
	 */
	public final static int COUPON_PAYING = 3;

}
