/*
 * Stand-in for com.umeng.message.PushAgent of the Umeng push SDK. The served
 * com.umeng.umsdk:push:6.0.1 fails JVM verification under Robolectric, so this plain class takes
 * its place with only the members the app calls. There is no push service here: onAppStart
 * records nothing, and register never gives a device token; it answers through the callback's
 * onFailure.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The SDK counts an app start here; nothing is counted without its service.
     */
    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service in this build");
    }
}
