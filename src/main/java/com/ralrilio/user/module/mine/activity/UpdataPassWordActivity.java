/*
 * Change-password form that validates three fields, sends UPDATE_PASSWORD with the user name and
 * the old and new passwords, and closes the screen on success. getBundleData runs before the rest
 * of setup and reads an optional "data" bundle from the intent, and whether that bundle is present
 * decides where the user name comes from. checkInfo fills the oldpsw and newpsw fields that
 * updatePasswrd reads, so it has to run first, as the save click does.
 */
package com.ralrilio.user.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.data.SharedUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.module.mine.requestbean.UpdatePassWordRequestBean;
import com.ralrilio.user.module.pub.response.CommonResponseBean;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;

public class UpdataPassWordActivity extends BaseActivity {
	private EditText edit_oldpsw, edit_newpsw, edit_newpswagain;
	private Button button_save;
	/**
	 * These hold the trimmed field texts, set by checkInfo on each save tap.
	 */
	private String oldpsw, newpsw, newpswagain;
	/**
	 * This is null when the activity was started without a "data" extra.
	 */
	private Bundle bundle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_update_password);
		getBundleData();
		initTitle();
		initView();
		initData();
		setListener();
	}
	
	private void getBundleData(){
		bundle=getIntent().getBundleExtra("data");
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.mine_changepassword));
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		edit_oldpsw = (EditText) findViewById(R.id.edit_oldpsw);
		edit_newpsw = (EditText) findViewById(R.id.edit_newpsw);
		edit_newpswagain = (EditText) findViewById(R.id.edit_newpswagain);
		button_save = (Button) findViewById(R.id.button_save);
	}

	@Override
	public void setListener() {
		button_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.button_save:
			if (checkInfo()) {
				updatePasswrd();
			}
			break;
		}
	}

	private void updatePasswrd() {
		// With no bundle, the name comes from GlobeConfig's user, and a null user would throw
		// here. With a bundle, the name comes from the SharedUtil key "name", defaulting to "".
		RequestAPIUtil.requestAPI(this, new UpdatePassWordRequestBean(Action.UPDATE_PASSWORD,bundle==null?GlobeConfig.getUser().getUserName():SharedUtil.getString("name", ""),
				oldpsw, newpsw), CommonResponseBean.class, true, Action.UPDATE_PASSWORD);
	}

	@Override
	public <T> void onSuccessCallBack(T result, String flag) {
		super.onSuccessCallBack(result, flag);
		if (flag.endsWith(String.valueOf(Action.UPDATE_PASSWORD))) {
			// Only success closes the screen; after a failure the form stays open with the input
			// kept.
			finish();
		}
	}
	@Override
	public void onFailureCallBack(String message, String flag) {
		super.onFailureCallBack(message, flag);
		if (flag.endsWith(String.valueOf(Action.UPDATE_PASSWORD))) {
		}
	}
	
	private boolean checkInfo() {
		// The inputs are trimmed, so leading and trailing spaces are neither validated nor sent.
		oldpsw = edit_oldpsw.getText().toString().trim();
		newpsw = edit_newpsw.getText().toString().trim();
		newpswagain = edit_newpswagain.getText().toString().trim();
		// Checks run in order, and the first one that fails shows its toast. For example, a
		// 5-character new password fails the length check, and "abcdef" against "abcdeg" fails the
		// match check. An empty confirmation field is caught only by the match check.
		if (TextUtils.isEmpty(oldpsw)) {
			ToastUtil.showToast(getString(R.string.mine_notnull_oldpsw));
			return false;
		} else if (TextUtils.isEmpty(newpsw)) {
			ToastUtil.showToast(getString(R.string.mine_notnull_newpsw));
			return false;
		}  else if (newpsw.length()<6) {
			ToastUtil.showToast("请输入6~12位的密码");
			return false;
		}else if (!newpsw.equals(newpswagain)) {
			ToastUtil.showToast("两次输入的密码不一致");
			return false;
		}
		return true;
	}
}
