package com.ralrilio.user.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrilio.user.R;
import com.ralrilio.user.base.application.MyApplication;
import com.tencent.wechat.signin.WXSignInService;

import java.io.IOException;

/**
 * 微信登录: exchanges the code of WeChat's login response with WeChat's sign-in service, off the
 * main thread, and reports to the handler: 0 with the access token in getData(), or -2 with the
 * refusal's text in obj.
 */
public class WXHttpHelper {
    private static WXHttpHelper instance;
    /**
     * Set while an exchange is under way, so a second response does not start another one.
     */
    private volatile boolean flag = false;
    private Handler handler;

    public static synchronized WXHttpHelper getInstance() {
        if (instance == null) {
            instance = new WXHttpHelper();
        }
        return instance;
    }

    public void setFalg(boolean flag) {
        this.flag = flag;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void getAccessToken(final String code) {
        if (flag) {
            return;
        }
        flag = true;
        final Handler target = handler;
        final String appId = MyApplication.getInstance().getString(R.string.wx_app_id);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = target.obtainMessage();
                try {
                    Bundle data = new Bundle();
                    data.putString("access_token", WXSignInService.accessToken(appId, code));
                    msg.what = 0;
                    msg.setData(data);
                } catch (IOException e) {
                    msg.what = -2;
                    msg.obj = e.getMessage();
                }
                flag = false;
                target.sendMessage(msg);
            }
        }).start();
    }
}
