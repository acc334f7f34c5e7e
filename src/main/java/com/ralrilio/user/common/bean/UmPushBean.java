package com.ralrilio.user.common.bean;

/**
 * 友盟推送设置
 */
public class UmPushBean {
}
