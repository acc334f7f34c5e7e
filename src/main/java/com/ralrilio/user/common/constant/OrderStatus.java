package com.ralrilio.user.common.constant;

/**
 * 0:未知, 1:未付款,2:已付款, 3:待付尾款, 4:尾款未支付, 5:尾款已支付,6:订单完成
 *
 */
public class OrderStatus {

    /**
     * 未知
     */
    public static final int UNKNOW = 0;

    /**
     * 未付款
     */
    public static final int NOPAY = 1;
    /**
     * 已付款
     */
    public static final int PAYED = 2;
    /**
     * 待付尾款
     */
    public static final int DELIVERED = 3;
    /**
     *	尾款未支付
     */
    public static final int POSTPAY_UNDELIVERED = 4;
    /**
     * 尾款已支付
     */
    public static final int POSTPAY_DELIVERED = 5;
    /**
     * 订单完成
     */
    public static final int DONE = 6;

    /**
     * 订单超时
     */
    public static final int TIMEOUT = 7;

}
