/*
 * Confirms a login started by scanning a code. The caller passes a "data" bundle with sessionId,
 * content and title, and the content is shown for the user to approve. Confirming sends the
 * session id, the title and the current user's name, phone, unit, chosen branch id and role, then
 * closes the screen once the SCAN_SCAN reply succeeds; cancelling just closes it. The user is read
 * from GlobeConfig, so a login must have set it first.
 */
package com.ralrilio.user.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.module.login.bean.UserBean;
import com.ralrilio.user.module.login.request.LoginWebRequestBean;
import com.ralrilio.user.module.pub.response.CommonResponseBean;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;

public class LoginWebActivity extends BaseActivity {


    Button entre;
    Button cancel;
    TextView tv_remark;
    String name;
    String sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_login);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle("扫码");
        setTitleLeft();
    }

    @Override
    public void initView() {
        entre = (Button) findViewById(R.id.entre);
        cancel = (Button) findViewById(R.id.cancel);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The "data" extra is required here; each of the three strings passes through
        // StringUtil.StrTrim before use.
        Bundle bundle = intent.getBundleExtra("data");
        sessionId = StringUtil.StrTrim(bundle.getString("sessionId"));
        String content = StringUtil.StrTrim(bundle.getString("content"));
        name = StringUtil.StrTrim(bundle.getString("title"));
        tv_remark.setText("" + content);
    }

    @Override
    public void setListener() {
        entre.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel:
                this.finish();
                break;
            case R.id.entre:
                requestScanLogin();
                break;
        }

    }

    private void requestScanLogin() {
        // The branch sent is the one chosen at login, and numeric fields become strings by being
        // joined to "".
        UserBean ub = GlobeConfig.getUser();
        LoginWebRequestBean bean = new LoginWebRequestBean(sessionId, ub.getUserName(), ub.getMobile(), "" + ub.getUnitId(),
                "" + ub.getChooseFJXXID(), "" + ub.getRole(), name);
        RequestAPIUtil.requestAPI(LoginWebActivity.this, bean, CommonResponseBean.class,
                true, Action.SCAN_SCAN);
    }

    @Override
    public <T> void onSuccessCallBack(T responseInfo, String tag) {
        super.onSuccessCallBack(responseInfo, tag);
        // Only the scan reply closes the screen; other tags get nothing beyond the base class
        // handling called above.
        if (tag.endsWith(String.valueOf(Action.SCAN_SCAN))) { //客户端扫描成功
            this.finish();
        }
    }

}
