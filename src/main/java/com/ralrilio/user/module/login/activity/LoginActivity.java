/*
 * Runs the login screen, where a user picks a server and then signs in either with a user name and
 * a Base64-encoded password or with a phone number and an SMS code. On creation it binds the
 * views, restores the saved server name and requests the server list. Network replies come back
 * through onSuccessCallBack and onFailureCallBack, which route on the request tag. The isMessage
 * field decides which login request the login button sends, and checkInfo must run first because
 * it fills mobile and password. A successful login stores the user and the first branch in
 * DataModule and GlobeConfig, then opens the main tab screen.
 */
package com.ralrilio.user.module.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.base.application.MyApplication;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.base.wapi.BaesRequest;
import com.ralrilio.user.base.wapi.DDoctorRequestHttp;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.data.SharedUtil;
import com.ralrilio.user.common.pub.AppUtil;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.pub.TimeUtil;
import com.ralrilio.user.common.util.DialogUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.common.view.ClearEditText;
import com.ralrilio.user.common.view.ResLoader;
import com.ralrilio.user.module.login.bean.BranchOfficeYearBean;
import com.ralrilio.user.module.login.bean.ClientInitBean;
import com.ralrilio.user.module.login.bean.SerAddrewwBean;
import com.ralrilio.user.module.login.bean.UserBean;
import com.ralrilio.user.module.login.request.LoginRequestBean;
import com.ralrilio.user.module.login.response.LoginResponseBean;
import com.ralrilio.user.module.login.response.ServiceResponseBean;
import com.ralrilio.user.module.login.util.LoginDataUtil;
import com.ralrilio.user.module.mine.activity.UpdataPassWordActivity;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;
import com.ralrilio.user.module.register.activity.RegistInformationActivity;
import com.ralrilio.user.module.register.request.SendVerifyRequestBean;
import com.ralrilio.user.module.register.response.SendVerifyResponseBean;
import com.ralrilio.user.module.web.WebUtil;
import com.ralrilio.user.module.web.WebViewActivity;
import com.rh.android.network_common.Management.BaseManagment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends BaseActivity {

    private ClearEditText edit_username = null;
    private ClearEditText edittext_service = null;
    private ClearEditText edit_password = null;
    private CheckBox checkbox_ys;
    private Button button_sendvcode;
    private Button loginBtn;
    private Button login_register;
    private TextView login_help;
    private TextView tv_yhxy;
    private TextView tv_yszc;
    private CountDownTimer countDownTimer;
    /**
     * Parallel lists filled by foramtListData: index i holds the name and the id of the same
     * branch office, so entry 0 of each becomes the default branch after login.
     */
    private List<String> dataList = new ArrayList<>();
    private List<String> dataIdList = new ArrayList<>();

    private String mobile;
    private String password;

    /**
     * Parallel lists rebuilt from each server-list reply: addressStr holds the titles shown in the
     * picker dialog and addressList the full entries, so a picked position indexes both.
     */
    private List<String> addressStr = new ArrayList<>();
    private List<SerAddrewwBean> addressList = new ArrayList<>();

    /**
     * True while the screen is in SMS-code mode; the login_message view toggles it, and the login
     * button reads it to choose requestCode over requestLogin.
     */
    private boolean isMessage = false;

    private UserBean user;
    /**
     * Seconds left on the resend countdown, written on each timer tick and shown by
     * updateSendButtonText.
     */
    private int count = 60;
    private static final int COUNTDOWN_TIME = 60;    //倒计时时间
    private ImageButton ibtn_qq;
    private ImageButton ibtn_weixin;
    private TextView login_message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        String deviceToken = SharedUtil.getString("deviceToken", "");
        if (TextUtils.isEmpty(deviceToken)) {
        }
        initTitle();
        // Order matters: initView must bind the fields before initData and setListener touch them.
        initView();
        initData();
        setListener();
    }

    /**
     * 判断这次登录距上次登录的时间 间隔达到7时退出登录
     */
    private void setTime() {
        // Replaces the stored login time with the current one, then compares the old and new
        // values using the given pattern; a result of 7 or more clears the login status and logs
        // out.
        String old_time = SharedUtil.getString("now_time", "");
        SharedUtil.setString("now_time", TimeUtil.getInstance().getTime());// 记录这次登录的时间
        int compareTime = TimeUtil.getInstance().compareTime(old_time, TimeUtil.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
        if (compareTime >= 7) {
            DataModule.getInstance().setLoginStatus(false);
            DataModule.getInstance().logout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 倒计时随页面结束
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks MyApplication to exit; no key is reported as handled, since the method
        // returns false in every case.
        if (keyCode == event.KEYCODE_BACK) {
            MyApplication.exit(true);
        }
        return false;
    }


    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        loginBtn = (Button) findViewById(R.id.login_btn);
        login_register = (Button) findViewById(R.id.login_register);
        ibtn_qq = (ImageButton) findViewById(R.id.ibtn_qq);
        ibtn_weixin = (ImageButton) findViewById(R.id.ibtn_weixin);

        login_help = (TextView) findViewById(R.id.login_help);
        edit_username = (ClearEditText) findViewById(R.id.edittext_username);
        edit_password = (ClearEditText) findViewById(R.id.edittext_password);
        edittext_service = (ClearEditText) findViewById(R.id.edittext_service);
        login_message = (TextView) findViewById(R.id.login_message);
        tv_yhxy = (TextView) findViewById(R.id.tv_yhxy);
        tv_yszc = (TextView) findViewById(R.id.tv_yszc);
        checkbox_ys = (CheckBox) findViewById(R.id.checkbox_ys);
        login_message = (TextView) findViewById(R.id.login_message);
        button_sendvcode = (Button) findViewById(R.id.button_sendvcode);


    }

    @Override
    public void initData() {
        // The picker stores the name and the URLs together in DataModule, so restoring a saved
        // name here lets login go ahead without reopening the picker.
        if (!DataModule.getInstance().getUrlName().isEmpty()) {
            edittext_service.setText(DataModule.getInstance().getUrlName());
        }
        edit_username.setClearDrawable(ResLoader.Drawable(this, R.drawable.close_white));
        edit_password.setClearDrawable(ResLoader.Drawable(this, R.drawable.close_white));
        // Starts the server-list request; its reply fills addressStr and addressList in
        // onSuccessCallBack, and until then the picker is given an empty list.
        getServiceUrl();

    }

    @Override
    public void setListener() {
        tv_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement pages are built on the page URL of the chosen server, so they follow
                // whichever server was picked last.
                skip(WebViewActivity.class, WebUtil.urlDecode(DataModule.getInstance().getPageUrl() +"/hanxun-shuniu/hxpage/mzjlyhxy.html"),
                        false);
            }
        });

        tv_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(WebViewActivity.class, WebUtil.urlDecode(DataModule.getInstance().getPageUrl() +"/hanxun-shuniu/hxpage/mzjlyszc.html"),
                        false);
            }
        });



        // These views share this activity's onClick, which dispatches on the view id.
        button_sendvcode.setOnClickListener(this);
        login_message.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        login_help.setOnClickListener(this);
        login_register.setOnClickListener(this);
        edittext_service.setOnClickListener(this);
        ibtn_qq.setOnClickListener(this);
        ibtn_weixin.setOnClickListener(this);

        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (TextUtils.isEmpty(s.toString())) {
                        edit_password.setText("");
                    }
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sendvcode:
                // Sending a code needs a chosen server and a phone number that passes
                // StringUtil.checkPhoneNumber; the reply to the request then starts the countdown.
                if (edittext_service.getText().toString().isEmpty()) {
                    ToastUtil.showToast("请选择服务器");
                } else {
                    String phone = edit_username.getText().toString().trim();
                    if (StringUtil.checkPhoneNumber(phone)) {
                        requestSendVerify(phone);
                        break;
                    } else {
                        ToastUtil.showToast("请输入正确的手机号");
                        break;
                    }
                }
                break;
            case R.id.login_message:
                // isMessage selects code login (true) or password login (false). Leaving code mode
                // cancels any running countdown, makes the send button usable again and hides it.
                if (isMessage) {
                    if (countDownTimer != null) countDownTimer.cancel();
                    button_sendvcode.setText("发送验证码");
                    button_sendvcode.setEnabled(true);
                    button_sendvcode.setVisibility(View.GONE);
                    isMessage = false;
                    edit_username.setHint("请输入用户名");
                    edit_password.setHint("请输入密码");
                    login_message.setText("密码登录");
                } else {
                    isMessage = true;
                    button_sendvcode.setVisibility(View.VISIBLE);
                    login_message.setText("验证码登录");
                    edit_username.setHint("请输入手机号");
                    edit_password.setHint("请输入验证码");

                }
                break;
            case R.id.edittext_service:
                // Dialog positions map straight onto addressList because addressStr is built from
                // it in the same order; the choice is saved to DataModule at once, so the
                // agreement links pick up the new page URL.
                DialogUtil.createListDialog(this, addressStr, new DialogUtil.ListDialogCallback() {
                    @Override
                    public void onItemClick(int position) {
                        LogUtils.e(addressList.get(position).getUrl());
                        edittext_service.setText(addressList.get(position).getTitle());
                        DataModule.getInstance().saveServiceUrl(addressList.get(position).getUrl());
                        DataModule.getInstance().savePageUrl(addressList.get(position).getPageUrl());
                        DataModule.getInstance().saveUrlName(addressList.get(position).getTitle());
                    }
                }).show();
                break;
            case R.id.login_btn:
                // Checks run in a fixed order: server chosen, agreement box ticked, then
                // checkInfo, which also fills mobile and password for the request that follows.
                if (edittext_service.getText().toString().isEmpty()) {
                    ToastUtil.showToast("请选择服务器");
                } else {
                    if (!checkbox_ys.isChecked()) {
                        ToastUtil.showToast("请阅读勾选用户协议与隐私政策");
                    } else {
                        if (checkInfo()) {
                            if (isMessage) {
                                requestCode();
                            } else {
                                requestLogin();
                            }
                        }
                    }
                }
                break;
            case R.id.login_help:
                findHelp();
                break;
            case R.id.login_register:
                // Clears the shared registration map and stores this activity under key 104 before
                // opening registration with request code 102.
                DataModule.getInstance().registerInfoMap.clear();
                DataModule.getInstance().registerInfoMap.put(String.valueOf(104), this);
                skipForResult(RegistInformationActivity.class, null, 102);
                break;
        }
    }

    private void findHelp() {
        // Positions 0 and 1 dial their own entries, and every later position dials items[2].
        final String[] items = getResources().getStringArray(R.array.kefu_tells);
        DialogUtil.createListDialog(this, items, new DialogUtil.ListDialogCallback() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    startPhoneIntent(items[0]);
                } else if (position == 1) {
                    startPhoneIntent(items[1]);
                } else {
                    startPhoneIntent(items[2]);
                }
            }
        }).show();
    }

    private void startPhoneIntent(String s) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void requestSendVerify(String phone) {
        // This request goes through BaseManagment rather than RequestAPIUtil; the reply comes back
        // tagged GET_VERIFY_VERIFY_CODE, where success starts the countdown and failure shows a
        // toast.
        SendVerifyRequestBean bean = new SendVerifyRequestBean(phone);
        DDoctorRequestHttp http = new DDoctorRequestHttp(SendVerifyResponseBean.class);
        http.setJsonObject(bean);
        http.setCallBack(this);
        http.setTag(Action.GET_VERIFY_VERIFY_CODE);
        BaseManagment.perHttpJsonRequest(http, this);
    }

    private void getServiceUrl() {
        BaesRequest bean = new BaesRequest();
        bean.setActId(Action.SERVICE_ADDRESS);
        RequestAPIUtil.requestAPI3(LoginActivity.this, bean, ServiceResponseBean.class, true, Action.SERVICE_ADDRESS);
    }

    private void requestLogin() {
        // Password mode sends the device token, the name read by checkInfo and the password
        // Base64-encoded; for example "abc" travels as "YWJj".
        LoginRequestBean bean = new LoginRequestBean(SharedUtil.getString("deviceToken", ""), mobile, base64(password));
        RequestAPIUtil.requestAPI(LoginActivity.this, bean, LoginResponseBean.class, true, Action.PATIENT_LOGIN);
    }

    private void requestCode() {
        // Code mode uses the four-argument constructor: the phone number first, then the code from
        // the password field unencoded, then the device token and the flag 1.
        LoginRequestBean bean = new LoginRequestBean(mobile, password, SharedUtil.getString("deviceToken", ""), 1);
        RequestAPIUtil.requestAPI(LoginActivity.this, bean, LoginResponseBean.class, true, Action.LOGIN_MOBILE_VCODE);
    }

    @Override
    public <T> void onSuccessCallBack(T responseInfo, String tag) {
        MyUtil.showLog("onSuccessCallBacktang====" + tag);
        // Replies are routed by the suffix of the tag, which is compared against each action
        // constant turned into a string.
        if (tag.endsWith(String.valueOf(Action.PATIENT_LOGIN)) || tag.endsWith(String.valueOf(Action.LOGIN_MOBILE_VCODE))) { //密码登陆 和 验证码登陆
            // The branch lists are cleared first so that a repeated login does not append to the
            // branches of an earlier reply.
            dataIdList.clear();
            dataList.clear();
            LoginResponseBean bean = (LoginResponseBean) responseInfo;
            user = bean.getUser();
            // A forced password change stops the login here: the name is saved under "name", OK
            // opens UpdataPassWordActivity with an empty bundle, and nothing is stored as logged
            // in.
            if (user != null && user.getForceUpdatePwd() == 1) {//校验是否有更新密码
                SharedUtil.setString("name", user.getUserName());
                DialogUtil.confirmDialog(this, StringUtil.StrTrim(user.getForceUpdateMsg()), "确定", "取消", new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle bundle) {
                        Bundle b = new Bundle();
                        skip(UpdataPassWordActivity.class, b, false);
                    }

                    @Override
                    public void onCancleClick() {

                    }

                }).show();
                return;
            }


            if (user != null) {
                // The first branch becomes the default selection; if the user has no branch
                // offices, nothing is saved and the screen stays as it is, with no message.
                foramtListData(user.getBranchOffices());
                if (dataList != null) {
                    if (!dataList.isEmpty()) {
                        user.setChooseFJXX(dataList.get(0));
                        user.setChooseFJXXID(dataIdList.get(0));
                        // Persists the user, publishes it through GlobeConfig for other screens
                        // such as LoginWebActivity, stores the first branch and sets both login
                        // flags before leaving for the main tabs.
                        DataModule.getInstance().saveLoginedUserInfo(user);
                        GlobeConfig.setUser(user);
                        DataModule.getInstance().saveBranch(user.getBranchOffices().get(0));
                        DataModule.getInstance().setLoginStatus(true);
                        DataModule.getInstance().setLogin(true);
                        ToastUtil.showToast(bean.getErrMsg());
                        skip(MainTabActivity.class, true);
                    }
                }
            }
        } else if (tag.endsWith(String.valueOf(Action.SERVICE_ADDRESS))) {
            ServiceResponseBean bean = (ServiceResponseBean) responseInfo;
            addressList.clear();
            addressStr.clear();
            // Titles are added in the same order as the entries, which keeps addressStr
            // index-aligned with addressList for the picker.
            if (!bean.getData().isEmpty()) {
                addressList.addAll(bean.getData());
                for (int i = 0; i < addressList.size(); i++) {
                    addressStr.add(addressList.get(i).getTitle());
                }
            }
        } else if (tag.endsWith(String.valueOf(Action.GET_VERIFY_VERIFY_CODE))) {
            startTimer();
        }
    }

    private void foramtListData(List<BranchOfficeYearBean> branchOffices) {
        // Appends rather than replaces, so the caller clears dataList and dataIdList first; each
        // name and its id go in at the same index.
        for (int i = 0; i < branchOffices.size(); i++) {
            String fjxx = branchOffices.get(i).getBranchOfficeName();
            dataList.add(fjxx);
            String fjxxId = branchOffices.get(i).getBranchOfficeId();
            dataIdList.add(fjxxId);
        }
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        MyUtil.showLog("onFailureCallBack====" + tag);
        if (tag.endsWith(String.valueOf(Action.PATIENT_LOGIN)) || tag.endsWith(String.valueOf(Action.LOGIN_MOBILE_VCODE))) {
            ToastUtil.showToast(failureMsg);
        }

        // Tags 202, 212, 210 and 211 show the failure text.
        if (tag.endsWith(String.valueOf(Action.GET_REGISTER_VERIFY_CODE))) {
            ToastUtil.showToast(failureMsg);
            countDownTimer.cancel();
            updateSendButtonText(true);
        }
        // A send-code failure only shows the message; the button is still enabled, because the
        // countdown starts only on success.
        if (tag.endsWith(String.valueOf(Action.GET_VERIFY_VERIFY_CODE))) { //发送验证码失败
            ToastUtil.showToast(failureMsg);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1001 result from the registration screen opened with request code 102 goes straight to
        // the main tabs.
        if (requestCode == 102 && resultCode == 1001) {
            skip(MainTabActivity.class, true);
        }
    }

    private boolean checkInfo() {
        // Stores mobile and password as a side effect for requestLogin and requestCode. An
        // all-numeric entry must be a valid phone number, while any other text is accepted as a
        // user name; the password or code only has to be non-empty after trimming, so "  " is
        // rejected.
        mobile = edit_username.getText().toString().trim();
        if (StringUtil.isNumeric(mobile)) {
            if (!StringUtil.checkPhoneNumber(mobile)) {
                ToastUtil.showToast(getString(R.string.login_check_phone));
                return false;
            }
        }
        password = edit_password.getText().toString().trim();
        if (password.length() < 1) {
            ToastUtil.showToast(getString(R.string.login_check_pwd));
            return false;
        }
        return true;
    }

    public static String base64(String text) {
        // getBytes uses the platform default charset, and NO_WRAP keeps the output on one line
        // with no trailing newline.
        byte[] textByte = text.getBytes();
        //编码
        return Base64.encodeToString(textByte, Base64.NO_WRAP);
    }


    private void startTimer() {
        // Runs for 60000 ms and ticks every 990 ms; onFinish puts the send button back to its
        // sendable text.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000, 990) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Converts the remaining time to whole seconds, so the first tick shows 60, not 0.
                // For example, 45300 ms gives 45.
                count = (int) seconds;
                updateSendButtonText(false);
            }

            @Override
            public void onFinish() {
                updateSendButtonText(true);
            }
        }.start();
    }

    /**
     * 更新发送按钮文字
     *
     * @param isFirst 是否恢复为可发送的初始文字
     */
    private void updateSendButtonText(boolean isFirst) {
        if (isFirst) {
            button_sendvcode.setText(getResources().getString(R.string.regist_click_code));
            button_sendvcode.setEnabled(true);
        } else {
            // Locale.CHINESE fixes the number format; a count of 45 shows as "45秒后可重发" while the
            // button is disabled.
            String s = String.format(Locale.CHINESE, "%d秒后可重发", count);
            button_sendvcode.setText(s);
            button_sendvcode.setEnabled(false);
        }
    }

    // clientinit返回对象
    public ClientInitBean getClientinit() {
        // 生成对象
        ClientInitBean clientinit = new ClientInitBean();
        // Collects device, network, app version and screen details, plus the channel and the
        // first-start flag, into a ClientInitBean; mobile holds whatever checkInfo last read and
        // is null before the first login attempt.
        clientinit.setUuid(AppUtil.getUUID(LoginActivity.this));
        clientinit.setUa(AppUtil.getUserAgent(LoginActivity.this));
        clientinit.setIp(AppUtil.getIP());
        clientinit.setNettype(AppUtil.getNetType(LoginActivity.this));
        clientinit.setVersionName(AppUtil.getVersionName(LoginActivity.this));
        clientinit.setVersionCode(AppUtil.getVersionCode(LoginActivity.this));
        clientinit.setSdk(AppUtil.getSdkVersion());
        clientinit.setBrand(AppUtil.getBrand());
        clientinit.setDevice(AppUtil.getDevice());
        clientinit.setVersionrelease(AppUtil.getRelease());
        clientinit.setOs("android");
        clientinit.setHeight(AppUtil.getScreenHeight(LoginActivity.this));
        clientinit.setWidth(AppUtil.getScreenWidth(LoginActivity.this));
        clientinit.setChannel(GlobeConfig.getChannel());
        clientinit.setIsfirst(LoginDataUtil.getInstance().getIsStarted());
        clientinit.setImei(AppUtil.getIMEI(LoginActivity.this));
        clientinit.setImsi(AppUtil.getIMSI(LoginActivity.this));
        clientinit.setMobile(mobile);
        clientinit.setDeviceTokens(SharedUtil.getString("deviceToken", ""));
        return clientinit;
    }
}
