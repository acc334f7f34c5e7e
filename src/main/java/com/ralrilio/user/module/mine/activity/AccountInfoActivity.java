/*
 * Menu screen with two entries, one opening the basic-info screen and one opening the
 * change-password screen. onCreate runs setup in order (title, views, data, listeners), and each
 * click goes through BaseActivity's onClick before the switch.
 */
package com.ralrilio.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;

public class AccountInfoActivity extends BaseActivity {
	private TextView text_basic_info, text_change_password;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_accoutinfo);
		initTitle();
		initView();
		initData();
		setListener();
	}
	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.mine_info));
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		text_basic_info = (TextView) findViewById(R.id.text_basic_info);
		text_change_password = (TextView) findViewById(R.id.text_change_password);
	}

	@Override
	public void setListener() {
		text_basic_info.setOnClickListener(this);
		text_change_password.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Both cases pass false as skip's second argument, unlike the logout path in
		// AccountDeleteActivity, which passes true.
		switch (view.getId()) {
		case R.id.text_basic_info:
			skip(BasicInfoActivity.class,false);
			break;
		case R.id.text_change_password:
			skip(UpdataPassWordActivity.class,false);
			break;

		}
	}
}
