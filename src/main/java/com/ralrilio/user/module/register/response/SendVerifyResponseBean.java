package com.ralrilio.user.module.register.response;

import com.ralrilio.user.base.wapi.BaseRespone;

/**
 * 获取验证码返回
 */
public class SendVerifyResponseBean extends BaseRespone {
}
