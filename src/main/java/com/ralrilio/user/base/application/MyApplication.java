package com.ralrilio.user.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.ralrilio.user.common.data.SharedUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口。It gives the utilities a Context without one being passed, and keeps the activities
 * registered through addActivity so that exit can close them.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 已打开的Activity
     */
    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        instance.activityList.add(activity);
    }

    /**
     * 退出应用：finishes every registered activity; with isKillProcess the process then ends, as
     * an Android app does (Process.killProcess, not System.exit).
     */
    public static void exit(boolean isKillProcess) {
        for (Activity activity : instance.activityList) {
            activity.finish();
        }
        instance.activityList.clear();
        if (isKillProcess) {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * 注册推送，the device token the push service gives is stored under "deviceToken" and sent
     * with client-init and login.
     */
    public void initUm() {
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharedUtil.setString("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                MyUtil.showLog("initUm", "推送注册失败 " + errCode + " " + errDesc);
            }
        });
    }
}
