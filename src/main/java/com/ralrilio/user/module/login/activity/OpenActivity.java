/*
 * Reads a consent flag from private preferences. If the flag is false, it shows a two-button
 * dialog: reject exits the app, and accept saves the flag. Once consent exists, two steps run in
 * this order. First, setTime compares the stored timestamp with now and logs the user out after a
 * gap of 7 or more. Then initLog sends device and app details tagged Action.INIT_LOG, with this
 * activity as the callback. The callback reads the login status from DataModule, which setTime may
 * already have cleared, and opens either the main tabs or the login screen.
 */
package com.ralrilio.user.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.base.application.MyApplication;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.base.interfaces.OnConnectFragmentActivityListener;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.data.SharedUtil;
import com.ralrilio.user.common.pub.AppUtil;
import com.ralrilio.user.common.pub.TimeUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.module.login.bean.ClientInitBean;
import com.ralrilio.user.module.login.request.ClientInitRequestBean;
import com.ralrilio.user.module.login.util.LoginDataUtil;
import com.ralrilio.user.module.pub.response.CommonResponseBean;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;

/**
 * Launch screen. It waits for privacy consent, runs the stale-login check and sends the
 * client-init request. When that request returns, whether it succeeded or not, it opens the next
 * screen.
 */
public class OpenActivity extends FragmentActivity implements IHttpCallBack, IHttpInterceptor, View.OnClickListener , OnConnectFragmentActivityListener {

    private CountDownTimer countDownTimer;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_null);
    // Nothing else runs until consent exists; while it is missing, the stale-login check and the
    // init request wait for the dialog's accept button.
    if (GetPrivacyAccept()) {
        initView();
        initLog();
    } else {
        showDialog();
    }
}

    // 获取隐私政策接受状态

    private boolean GetPrivacyAccept() {
        // A key that was never written reads as false, so a fresh install always sees the dialog.
        SharedPreferences preferences = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        return preferences.getBoolean("PrivacyAccepted", false);//“${PrivacyAccepted}”表示的是每一个键，false表示默认值，默认为取消
    }

    // 接受隐私政策

    private void SetPrivacyAccept() {
        SharedPreferences preferences = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PrivacyAccepted", true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read later in this process already sees true.
        editor.apply();
    }

    // 向用户展示隐私政策对话框

    private void showDialog() {
        // The warning text is empty and the title is fixed inside showInfoDialog; the accept
        // handler repeats onCreate's consented branch.
        showInfoDialog("", "请点击确认进行操作", "拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("qq", "取消了");
                        // Rejecting exits through MyApplication.exit(true) instead of only
                        // finishing this screen.
                        MyApplication.exit(true);
                    }
                }, "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is stored before the request is sent, so the next launch skips
                        // the dialog even if the init request then fails.
                        SetPrivacyAccept();
                        initView();
                        initLog();
                    }
                }
        );
    }

    /**
     * Passes the texts and both listeners straight to the builder under a fixed title and shows
     * the dialog at once.
     */
    protected void showInfoDialog(String waring, String info, String cancelText, View.OnClickListener cancelOnClick, String confirmText, View.OnClickListener confirmOnClick) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setWarning(waring);
        builder.setInfo(info);
        //缺省的有确定和取消两个按钮
        builder.setButtonCancel(cancelText, cancelOnClick);
        builder.setButtonConfirm(confirmText, confirmOnClick);
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back exits the app instead of returning to a previous screen; every key returns false
        // and super is never called.
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                MyApplication.exit(true);
                break;
        }
        return false;
    }

    public void initView() {
        setTime();
    }

    /**
     * The previously stored time is read and then replaced with the current time before comparing,
     * so the gap measured is since the last run of this check, not since login.
     */
    private void setTime() {
        String old = SharedUtil.getString("now_time", "");
        SharedUtil.setString("now_time", TimeUtil.getInstance().getTime());
        String now_time = TimeUtil.getInstance().getTime();
        MyUtil.showLog("========" + old + "    " + now_time);
        // A result of 7 or more, for example 7, clears the session, while 6 leaves it; on a first
        // launch old is the empty default.
        int days = TimeUtil.getInstance().compareTime(old, now_time, "yyyy-MM-dd HH:mm:ss");
        if (days >= 7) {//超过7天
            // Status is set false before logout, so the init callback, which reads it afterwards,
            // routes to the login screen.
            DataModule.getInstance().setLoginStatus(false);
            DataModule.getInstance().logout();
        }
    }

    private void initLog() {
        // onSuccessCallBack matches this tag with endsWith, so both places must keep using the
        // same Action.INIT_LOG constant.
        ClientInitRequestBean clientInitRequestBean = new ClientInitRequestBean(getClientinit(), Action.INIT_LOG);
        // This activity is passed as the callback, so the outcome arrives in onSuccessCallBack or
        // onFailureCallBack.
        RequestAPIUtil.requestAPI(OpenActivity.this, clientInitRequestBean, CommonResponseBean.class, true, Action.INIT_LOG);
    }

    /**
     * Builds a fresh bean on every call from device, screen, app version, channel and stored-token
     * values; nothing is cached between calls.
     */
    public ClientInitBean getClientinit() {
        ClientInitBean clientInitBean = new ClientInitBean();
        clientInitBean.setUuid(AppUtil.getUUID(OpenActivity.this));
        clientInitBean.setUa(AppUtil.getUserAgent(OpenActivity.this));
        clientInitBean.setIp(AppUtil.getIP());
        clientInitBean.setNettype(AppUtil.getNetType(OpenActivity.this));
        clientInitBean.setVersionName(AppUtil.getVersionName(OpenActivity.this));
        clientInitBean.setVersionCode(AppUtil.getVersionCode(OpenActivity.this));
        clientInitBean.setSdk(AppUtil.getSdkVersion());
        clientInitBean.setBrand(AppUtil.getBrand());
        clientInitBean.setDevice(AppUtil.getDevice());
        clientInitBean.setVersionrelease(AppUtil.getRelease());
        clientInitBean.setOs("android");
        clientInitBean.setHeight(AppUtil.getScreenHeight(OpenActivity.this));
        clientInitBean.setWidth(AppUtil.getScreenWidth(OpenActivity.this));
        clientInitBean.setChannel(GlobeConfig.getChannel());
        clientInitBean.setIsfirst(LoginDataUtil.getInstance().getIsStarted());
        clientInitBean.setImei(AppUtil.getIMEI(OpenActivity.this));
        clientInitBean.setImsi(AppUtil.getIMSI(OpenActivity.this));
        clientInitBean.setMobile(GlobeConfig.getMobile());
        // A missing device token is sent as an empty string, not null.
        clientInitBean.setDeviceTokens(SharedUtil.getString("deviceToken", ""));
        return clientInitBean;
    }

    /**
     * Starts cls with an intent carrying no extras, and finishes this activity only when isFinish
     * is true.
     */
    public void skip(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /***************************** IHttpCallBack ******************************/
    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        // Reacts only to the client-init response. A failed init is shown and then handled the same
        // way (onFailureCallBack), so the app never stays on this screen.
        if (tag.endsWith(String.valueOf(Action.INIT_LOG))) {
            // The status is read after setTime has run, so a 7-day lapse sends the user to
            // LoginActivity.
            if (DataModule.getInstance().getLoginStatus()) {
                skip(MainTabActivity.class, true);
                finish();
            } else {
                skip(LoginActivity.class, true);
                finish();
            }
        }
    }

    @Override
    public void onFailureCallBack(String message, String tag) {
        ToastUtil.showToast(message);
        // A null result is harmless because onSuccessCallBack reads only the tag, never the
        // result.
        onSuccessCallBack(null, tag);
    }

    @Override
    public void onCancelCallBack(String tag) {

    }

    @Override
    public void onStartCallBack(String tag) {

    }

    @Override
    public byte[] requestProcess(byte[] bytes) {
        return new byte[0];
    }

    @Override
    public byte[] responseProcess(byte[] bytes) {
        return new byte[0];
    }

    @Override
    public void notifyFragment(Bundle bundle) {

    }
}
