package com.ralrilio.user.module.register.response;

import com.ralrilio.user.base.wapi.BaseRespone;

/**
 * 用户注册返回
 */
public class RegisterAPIResponseBean extends BaseRespone {
}
