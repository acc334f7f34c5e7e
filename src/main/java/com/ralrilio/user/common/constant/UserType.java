package com.ralrilio.user.common.constant;

/**
 * <p>
 *     用户角色
 * </p>
 *
 */
public class UserType {

    /**
     * 患者
     */
    public static final int PATIENT = 1;

    /**
     * 医生
     */
    public static final int DOCTOR = 2;
}
