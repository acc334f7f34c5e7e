/*
 * Lets the logged-in user ask the server to delete their account, then signs them out locally. The
 * screen shows the current user name from GlobeConfig, and the delete button asks for confirmation
 * before requestDeleteAccount sends a DELETE_ACCOUNT request built from DataModule's branch data
 * and login token. Both the success and failure callbacks for that action lead to logout, which
 * clears the global login state, finishes the activity stored for MineFragment, empties the
 * activity map and opens LoginActivity.
 */
package com.ralrilio.user.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.base.fragment.MineFragment;
import com.ralrilio.user.base.request.HomeRequest;
import com.ralrilio.user.base.response.HomeListResponseBean;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.util.DialogUtil;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.login.bean.UserBean;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;

public class AccountDeleteActivity extends BaseActivity {

    private TextView click_delete_btn, current_account_info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_delete_account);
        initTitle();
        initView();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.mine_delete_account));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        click_delete_btn = (TextView) findViewById(R.id.click_delete_btn);
        current_account_info = (TextView) findViewById(R.id.current_account_info);
        UserBean user = GlobeConfig.getUser();
        // With no user, the account text keeps whatever the layout gives it.
        if (user != null) {
            current_account_info.setText(StringUtil.StrTrim(user.getUserName()));
        }
    }

    @Override
    public void setListener() {
        click_delete_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.click_delete_btn:
                // The request is sent only after OK; cancel just closes the dialog.
                DialogUtil.confirmDialog(baseContext, "是否确认要注销您的账号？", "确认", "取消", new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle bundleData) {
                        requestDeleteAccount();
                    }

                    @Override
                    public void onCancleClick() {

                    }
                }).show();
                break;
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    private void requestDeleteAccount() {
        HomeRequest request = new HomeRequest();
        request.setActId(Action.DELETE_ACCOUNT);
        // getBranch() and getLoginUserInfo() are read again for each field, so a null from either
        // one would throw here before any request is sent.
        request.setRoleType2(DataModule.getInstance().getBranch().getRoleChild());
        request.setToken(DataModule.getInstance().getLoginUserInfo().getToken());
        request.setRoleType(DataModule.getInstance().getBranch().getRole());
        request.setUnitId(DataModule.getInstance().getBranch().getUnitId());
        request.setBranchOfficeId(DataModule.getInstance().getBranch().getBranchOfficeId());
        Log.e("AccountDeleteActivity", "RequestAPIUtil" + request.toString());

        // Results come back through onSuccessCallBack and onFailureCallBack, tagged with a flag
        // that those methods match against DELETE_ACCOUNT.
        RequestAPIUtil.requestAPI(this,
                this, request,
                HomeListResponseBean.class, true, Action.DELETE_ACCOUNT);
    }


    @Override
    public <T> void onSuccessCallBack(T result, String flag) {
        // Matches by suffix of the flag rather than equality.
        if (flag.endsWith(String.valueOf(Action.DELETE_ACCOUNT))) {
            Log.e("AccountDeleteActivity", "onSuccessCallBack" + result.toString());
            logout(this);
        }
    }

    @Override
    public void onFailureCallBack(String message, String flag) {
        super.onFailureCallBack(message, flag);
        // A failed request also logs the user out, so the local session ends whether or not the
        // server confirmed the deletion.
        if (flag.endsWith(String.valueOf(Action.DELETE_ACCOUNT))) {
            Log.e("AccountDeleteActivity", "onFailureCallBack" + message);
            logout(this);
        }
    }

    private void logout(Context context) {

        // Each cleanup step has its own try block, so an exception while clearing login state does
        // not stop the activity cleanup or the jump to the login screen.
        try {
            GlobeConfig.logout();
            DataModule.getInstance().setLoginStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finishes the activity stored under MineFragment's class name, if any, then empties the map
        // so no logged-in screen stays behind.
        try {
            Activity mine = (Activity) DataModule.getInstance().activityMap.get(MineFragment.class.getName());
            if (mine != null) mine.finish();
            DataModule.getInstance().activityMap.clear();
        } catch (Exception e) {
        }

        skip(LoginActivity.class, true);
    }

}
