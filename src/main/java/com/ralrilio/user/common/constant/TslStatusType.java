/*
 * Status codes for the stages of the TSL flow: profile review, prescription review, order progress
 * and data sync, plus two helpers that turn an order status into a display name or a coarse group.
 * The stages reuse the same numbers (1 means both review in progress and a new order), so a code
 * only has meaning together with its stage. Both helpers read their input as an order status.
 */
package com.ralrilio.user.common.constant;

/**
 * <p>
 *     TSL 各个环节状态常量
 * </p>
 *
 */
public class TslStatusType {

    //完善资料审核失败，variableValue字段添加失败原因，
    //多原因以”；“分隔如身份证信息有误");
    public final static int COMPLETEINFO_AUDIT_FAIL = 0;
    //完善资料审核中
    public final static int COMPLETEINFO_AUDIT_ING = 1;
    //完善资料审核通过
    public final static int COMPLETEINFO_AUDIT_SUCCESS = 2;


    //处方 审核中
    public final static int PRESCRIPTION_AUDIT_ING = 1;
    //处方 审核通过
    public final static int PRESCRIPTION_AUDIT_SUCCESS = 2;
    //处方 审核失败
    //流转取消；variableValue添加取消原因
    public final static int PRESCRIPTION_AUDIT_FAIL = 3;


    //订单 客户取消订单（无效订单，解除处方流程关联）
    public final static int ORDER_CUSTOMER_CANCEL = 0;
    //订单 新进订单
    public final static int ORDER_NEW_IN = 1;
    //订单 新单待审
    public final static int ORDER_NEW_WAIT = 2;
    //订单 已审未开（审核通过，等待开单）
    public final static int ORDER_AUDIT_SUCCESS = 3;
    //订单 已经开单
    public final static int ORDER_ALREADY_BILLING = 4;
    //订单 已经发货
    public final static int ORDER_ALREADY_DELIVER = 5;
    //订单 已审未过（退自动结束流程；业务流程取消）
    public final static int ORDER_AUDIT_FAIL = 6;
    //订单 客服废单（无效订单，解除处方流程关联）
    public final static int ORDER_SERVIER_WASTE = 7;
    //订单 客户拒收（退自动结束流程；业务流程取消）
    public final static int ORDER_CUSTOMER_REJECTION = 8;
    //订单 退换货物（退自动结束流程；业务流程取消）
    public final static int ORDER_RETURN_PRODUCT = 9;
    //订单 已经打印
    public final static int ORDER_ALREADY_PRINT = 10;
    //订单 签出审核
    public final static int ORDER_CHECKOUT_AUDIT = 11;
    //订单 已经签收
    public final static int ORDER_ALREADY_SIGN = 12;




    //流转异常，无法发起待审流转
    // 注：同步数据接口调用失败或业务流程未开启
    public final static int SYNC_DATA_FAIL = -1;
    //同步数据接口调用成功
    public final static int SYNC_DATA_SUCCESS = 0;


    /**
     * Looks the status up by index in a table ordered like the ORDER_ constants 0 to 12, so 5
     * gives the shipped name; this relies on the table order matching those values.
     */
    public static String getOrderStatusName(int ord){
       String[] StatusName= {"客户取消","新进订单","新单待审","已审待开","已经开单","已经发货","已审未过","客服废单","客户拒收","退换货物","已经打印","签出审核","已经签收"};
       // Any index outside 0 to 12, including negatives such as SYNC_DATA_FAIL, falls through to
       // the unknown-status name instead of throwing.
       if(null!=StatusName && ord<StatusName.length && ord>=0){
           return StatusName[ord];
       }

        return "未知状态";
    }

    /**
     * 0 其他 1取消/失败 2审核通过/发货
     * */
    public  static int getOrderStatusGroup(int status){
        // Only ORDER_ constants appear as cases. New, waiting and returned orders (1, 2, 9) and
        // any unlisted value return 0; for example, 9 gives 0.
        switch (status){
            case ORDER_CUSTOMER_CANCEL:
            case ORDER_AUDIT_FAIL :
            case ORDER_SERVIER_WASTE:
            case ORDER_CUSTOMER_REJECTION :
                return 1;
            case ORDER_AUDIT_SUCCESS :
            case ORDER_ALREADY_BILLING :
            case ORDER_ALREADY_DELIVER :
            case ORDER_ALREADY_PRINT :
            case ORDER_CHECKOUT_AUDIT :
            case ORDER_ALREADY_SIGN :
                return 2;
        }
        return 0;
    }
}
