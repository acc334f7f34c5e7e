/*
 * Stand-in for com.umeng.message.IUmengRegisterCallback of the Umeng push SDK, the callback of
 * the PushAgent stand-in's register: onSuccess gives a device token, onFailure an error code and
 * message. The stand-in only ever calls onFailure.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
