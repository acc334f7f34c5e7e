/*
 * Read-only display of the logged-in user's profile: user name, mobile number, real name and
 * branch name, taken from GlobeConfig.getUser(). initView must run before initData because
 * initData writes into the views that initView finds, and onCreate keeps that order. No listeners
 * are set.
 */
package com.ralrilio.user.module.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.module.login.bean.UserBean;

public class BasicInfoActivity extends BaseActivity {
	private TextView text_username, text_phonenumber, text_realname,
			text_unitname;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_basic_info);
		initTitle();
		initView();
		initData();
		setListener();
	}
	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.mine_basic_info));
	}

	@Override
	public void initData() {
		UserBean userBean = GlobeConfig.getUser();
		// With no user, every label keeps its layout default. Otherwise each value passes through
		// StringUtil.StrTrim and is appended to its fixed label prefix.
		if (userBean != null) {
			text_username.setText("用户名:"+StringUtil.StrTrim(userBean.getUserName()));
			text_phonenumber.setText("手机号:"+StringUtil.StrTrim(userBean.getMobile()));
			text_realname.setText("真实姓名:"+StringUtil.StrTrim(userBean.getRealName()));
			text_unitname.setText("分局名称:"+StringUtil.StrTrim(userBean.getChooseFJXX()));
		}
	}

	@Override
	public void initView() {
		text_username= (TextView)findViewById(R.id.text_username);
		text_phonenumber= (TextView)findViewById(R.id.text_phonenumber);
		text_realname= (TextView)findViewById(R.id.text_realname);
		text_unitname= (TextView)findViewById(R.id.text_unitname);
	}

	@Override
	public void setListener() {

	}
}
