package com.ralrilio.user.common.bean;

/**
 * 血糖仪（字典 glucometers）
 */
public class GlucometerBean {
}
