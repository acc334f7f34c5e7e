package com.ralrilio.user.common.constant;

/**
 * 支付方式 1微信 2支付宝 3银联
 * 
 */
public class PayMethod {
	/*
	 * 微信
	 */
	public final static int WECHAT = 1;
	/*
	 * 支付宝
	 */
	public final static int ALIPAY = 2;
	/*
	 * 银联
	 */
	public final static int UNIPAY = 3;
	
	/**
	 * 货到付款
     */
	public final static int CASH=4;

}
