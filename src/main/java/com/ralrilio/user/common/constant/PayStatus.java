package com.ralrilio.user.common.constant;

/**
 * 支付状态 0未付款（未下单） 1待确认付款 2已付款
 * 
 */
public class PayStatus {
	/*
	 * 未付款（未下单）
	 */
	public final static int NOPAY = 0;
	/*
	 * 待确认付款
	 */
	public final static int UNCONFIRMED = 1;
	/*
	 * 已付款
	 */
	public final static int PAYED = 2;

}
