/*
 * Patient info from login, made Serializable with a fixed serialVersionUID.
 */
package com.ralrilio.user.common.bean;

import java.io.Serializable;

/**
 * 登录返回的 tslPatient 信息
 */
public class TslPatientBean implements Serializable {

	private static final long serialVersionUID = 7062281355604318732L;
}
