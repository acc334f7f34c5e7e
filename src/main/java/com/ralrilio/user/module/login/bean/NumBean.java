package com.ralrilio.user.module.login.bean;

/**
 * 首页数量（311 返回）
 */
public class NumBean {
}
