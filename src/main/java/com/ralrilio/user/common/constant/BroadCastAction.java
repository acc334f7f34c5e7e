/*
 * Broadcast action strings; a sender and its receiver must use the identical string to match.
 */
package com.ralrilio.user.common.constant;

/**
 * 广播actoin名称
 */
public class BroadCastAction {
	public static final String RECEVIED_NEWMSG = "recevied_newmsg";
	public static final String RECEVIED_ALLNEWMSG = "recevied_allnewmsg";
	public static final String UPDATE_MEDICALRECORD = "update_medicalrecord";
	
}
