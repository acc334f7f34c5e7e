package com.ralrilio.user.module.mine.bean;

/**
 * 关于我们（103 返回）
 */
public class AboutBean {
}
