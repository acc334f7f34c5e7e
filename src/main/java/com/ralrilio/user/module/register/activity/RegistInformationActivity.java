/*
 * Registration screen: collects username, phone, verification code, password twice, real name,
 * unit and position, and talks to the server in two steps. The send-code button checks username
 * and phone, requests a code and starts a 60-second countdown that disables the button; a failed
 * code request cancels the countdown and re-enables it. The register button validates the form,
 * fills a RegisterAPIRequestBean and sends it through RequestAPIUtil. Both replies arrive in the
 * shared callbacks, told apart by the tag's ending, and a successful registration closes the
 * screen.
 */
package com.ralrilio.user.module.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.wapi.DDoctorRequestHttp;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.common.view.ClearEditText;
import com.ralrilio.user.module.login.bean.BranchOfficeYearBean;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;
import com.ralrilio.user.module.register.request.RegisterAPIRequestBean;
import com.ralrilio.user.module.register.request.SendVerifyRequestBean;
import com.ralrilio.user.module.register.response.RegisterAPIResponseBean;
import com.ralrilio.user.module.register.response.SendVerifyResponseBean;
import com.rh.android.network_common.Management.BaseManagment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegistInformationActivity extends BaseActivity {

    private ClearEditText et_name;
    private ClearEditText et_phone;
    private ClearEditText et_code;
    private ClearEditText et_pass1;
    private ClearEditText et_pass2;
    private ClearEditText et_name_zhen;
    private ClearEditText et_unit;
    private ClearEditText et_unit_zhiwei;
    private Button btn_regist;
    private Button button_sendvcode;
    /**
     * Seconds left in the countdown as shown on the send button; written by each timer tick and
     * read by updateSendButtonText.
     */
    private int count = COUNTDOWN_TIME;
    /**
     * Created anew by each startTimer call; null until the first code is requested.
     */
    private CountDownTimer countDownTimer;
    /**
     * Parallel lists filled by foramtListData: index i of each holds the name and id of the same
     * branch office.
     */
    private List<String> dataList = new ArrayList<>();
    private List<String> dataIdList = new ArrayList<>();

    private static final int COUNTDOWN_TIME = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_information);
        initTitle();
        initView();
        initData();
        setListener();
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
    public void initTitle() {
        setTitleAndColor(getResources().getString(R.string.login_register_title), getResources().getColor(
                R.color.white));
        setTitleLeft();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons are routed here by setListener; other ids get only the base handling
        // already called above.
        switch (v.getId()) {
            case R.id.btn_regist:
                requestUpdateUserinfo();
                break;
            case R.id.button_sendvcode:
                // The code request needs both username and phone, so both are checked first; any
                // failure shows a toast and returns before anything is sent or the timer starts.
                String name = StringUtil.StrTrim(et_name.getText().toString().trim());
                if (name.length() <= 0) {
                    ToastUtil.showToast("请输入用户名");
                    return;
                }
                String phone = et_phone.getText().toString().trim();
                if (phone.length() <= 0) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (!StringUtil.checkPhoneNumber(phone)) {
                    ToastUtil.showToast("请输入正确手机号");
                    return;
                }
                requestSendVerify(phone, name);
                // Started right after issuing the request, so the button is disabled at once;
                // onFailureCallBack undoes this if the request fails.
                startTimer();
                break;
        }
    }

    @Override
    public void initView() {
        et_name = (ClearEditText)findViewById(R.id.et_name);
        et_phone = (ClearEditText)findViewById(R.id.et_phone);
        et_code = (ClearEditText)findViewById(R.id.et_code);
        et_pass1 = (ClearEditText)findViewById(R.id.et_pass1);
        et_pass2 = (ClearEditText)findViewById(R.id.et_pass2);
        et_name_zhen = (ClearEditText)findViewById(R.id.et_name_zhen);
        et_unit = (ClearEditText)findViewById(R.id.et_unit);
        et_unit_zhiwei = (ClearEditText)findViewById(R.id.et_unit_zhiwei);
        btn_regist = (Button)findViewById(R.id.btn_regist);
        button_sendvcode = (Button)findViewById(R.id.button_sendvcode);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {

        btn_regist.setOnClickListener(this);
        button_sendvcode.setOnClickListener(this);

    }

    /**
     * 获取验证码
     */
    private void requestSendVerify(String mobile, String username){
        // Built directly rather than through RequestAPIUtil, so no dialog flag is set; tagged so
        // the callbacks can recognise the reply.
        SendVerifyRequestBean requestBean = new SendVerifyRequestBean(mobile, username);
        DDoctorRequestHttp request = new DDoctorRequestHttp(SendVerifyResponseBean.class);
        request.setJsonObject(requestBean);
        request.setCallBack(this);
        request.setTag(Action.GET_REGISTER_VERIFY_CODE);
        BaseManagment.perHttpJsonRequest(request, this);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
        // Tags are compared as text: a tag matches when it ends with the decimal form of the
        // action number given at send time.
        if (tag.endsWith(String.valueOf(Action.REGISTER))) {
            ToastUtil.showToast("用户注册成功!");
            finish();
        }else if (tag.endsWith(String.valueOf(Action.GET_REGISTER_VERIFY_CODE))){
            SendVerifyResponseBean bean=(SendVerifyResponseBean)response;
        }
    }

    @Override
    public void onFailureCallBack(String failureString, String tag) {
        super.onFailureCallBack(failureString, tag);
        // Only a failed code request needs cleanup: the countdown is stopped and the button
        // restored so the user can ask again at once.
        if (tag.endsWith(String.valueOf(Action.GET_REGISTER_VERIFY_CODE))) {
            ToastUtil.showToast(failureString);
            countDownTimer.cancel();
            updateSendButtonText(true);
        }
    }

    private void foramtListData(List<BranchOfficeYearBean> beans){
        // Appends to the existing lists without clearing them, keeping the two in step by index.
        int size = beans.size();
        for(int i=0; i<size; i++){
            String name = beans.get(i).getBranchOfficeName();
            dataList.add(name);

            String id = beans.get(i).getBranchOfficeId();
            dataIdList.add(id);
        }
    }

    /**
     * 发送验证码60秒倒计时
     */
    private void startTimer(){
        // 60000 ms in total with ticks about every 990 ms; each tick floors the remaining
        // milliseconds to whole seconds, e.g. 42,300 ms left gives count 42 and the text
        // "42秒后可重发".
        countDownTimer = new CountDownTimer(60000, 990) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                count = (int)seconds;
                updateSendButtonText(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the button returns to its normal label and accepts
                // clicks again.
                updateSendButtonText(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * true restores the normal label and enables the button; false shows the remaining seconds
     * from count and disables it so no second request can be sent meanwhile.
     */
    private void updateSendButtonText(boolean isNormal) {
        if (isNormal) {
            button_sendvcode.setText(getResources().getString(R.string.regist_click_code));
            button_sendvcode.setEnabled(true);
        } else {
            String str = String.format(Locale.CHINESE, "%d秒后可重发", count);
            button_sendvcode.setText(str);
            button_sendvcode.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void requestUpdateUserinfo(){
        try{
            // Type 3 and the REGISTER action id are fixed for every registration request.
            RegisterAPIRequestBean bean = new RegisterAPIRequestBean();
            bean.setActId(Action.REGISTER);
            bean.setType(3);

            String name = StringUtil.StrTrim(et_name.getText().toString().trim());
            String pho = StringUtil.StrTrim(et_phone.getText().toString().trim());
            String code = StringUtil.StrTrim(et_code.getText().toString().trim());
            String pass1 = StringUtil.StrTrim(et_pass1.getText().toString().trim());
            String pass2 = StringUtil.StrTrim(et_pass2.getText().toString().trim());
            String name_zhen = StringUtil.StrTrim(et_name_zhen.getText().toString().trim());
            String unit = StringUtil.StrTrim(et_unit.getText().toString().trim());
            String unit_zhi = StringUtil.StrTrim(et_unit_zhiwei.getText().toString().trim());

            // Unit and position are optional: blank input is sent as an empty string instead of
            // being rejected.
            if (unit.length() > 0) {
                bean.setUnitName(unit);
            } else {
                bean.setUnitName("");
            }
            if (unit_zhi.length() > 0) {
                bean.setPosition(unit_zhi);
            } else {
                bean.setPosition("");
            }

            // Required fields are checked in order username, real name, password, repeated
            // password, match, phone, code; the first failure shows a toast and returns, so
            // nothing is sent.
            if (name.length() <= 0) {
                ToastUtil.showToast("请输入用户名");
                return;
            }
            bean.setUserName(name);

            if (name_zhen.length() <= 0) {
                ToastUtil.showToast("请输入姓名");
                return;
            }
            bean.setRealName(name_zhen);

            if (pass1.length() <= 0) {
                ToastUtil.showToast("请输入密码");
                return;
            }

            if (pass2.length() <= 0) {
                ToastUtil.showToast("请再次输入密码");
                return;
            }
            // Both entries must be identical after trimming; only the first is stored in the bean.
            if (!pass1.equals(pass2)) {
                ToastUtil.showToast("两次密码输入不一致");
                return;
            }
            bean.setPassword(pass1);

            if (pho.length() <= 0) {
                ToastUtil.showToast("请输入手机号");
                return;
            }
            bean.setMobile(pho);

            if (code.length() <= 0) {
                ToastUtil.showToast("请输入验证码");
                return;
            }
            bean.setVerifyCode(code);
            // Shows a dialog and uses Action.REGISTER as tag, which onSuccessCallBack matches to
            // show success and close the screen.
            RequestAPIUtil.requestAPI(this, bean, RegisterAPIResponseBean.class, true, Action.REGISTER);

        }catch (Exception e){
            // Any exception while reading fields or building the request is printed and the form
            // stays open.
            e.printStackTrace();
        }
    }
}
