/*
 * Receives WeChat SDK callbacks for both quick login and share. onCreate (through initData) and
 * onNewIntent hand the incoming intent to the WeChat API with this activity as event handler, and
 * the API then calls onResp. onResp reads the static currentAction to decide which flow the result
 * belongs to. Share results become a toast and close the activity at once. Login failures become
 * handler messages, and a successful login passes the authorization code and this activity's
 * handler to WXHttpHelper, which reports back through the same handler.
 */
package com.ralrilio.user.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.common.util.ThirdPartyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	public static final int WX_QUICKLOGIN = 1;
	public static final int WX_SHARE = 2;
	// the WeChat action that the next response belongs to
	public static int currentAction = WX_SHARE;

	/**
	 * Message codes: -3 toasts the string resource whose id is in arg1 and keeps the activity
	 * open; -4 toasts the text in obj and finishes; -2, -1 and 0 reset WXHttpHelper's flag, and -2
	 * also toasts obj. onResp only builds -3 and -4; the others can only come from WXHttpHelper,
	 * which receives this handler on a successful login.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case -3:
				ToastUtil.showToast(getResources().getString(msg.arg1));
				break;
			case -4:
				ToastUtil.showToast((String) msg.obj);
				finish();
				break;
			case -2:
				ToastUtil.showToast((String) msg.obj);
				WXHttpHelper.getInstance().setFalg(false);
				break;
			case -1:
				WXHttpHelper.getInstance().setFalg(false);
				break;
				case 0:
					msg.getData();
					WXHttpHelper.getInstance().setFalg(false);
					break;
			}
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new RelativeLayout(this));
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this newest WeChat result rather than the
		// intent that first launched the activity.
		setIntent(intent);
		ThirdPartyUtil.getWechat(getApplicationContext(), true).handleIntent(
				intent, this);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.tencent.mm.sdk.openapi.IWXAPIEventHandler#onReq(com.tencent.mm.sdk
	 * .modelbase.BaseReq)
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.tencent.mm.sdk.openapi.IWXAPIEventHandler#onResp(com.tencent.mm.sdk
	 * .modelbase.BaseResp)
	 */
	@Override
	public void onResp(BaseResp baseResp) {
		// The message is filled in by the switch but only sent at the end, for login actions with
		// a non-zero arg1. A code the switch does not match leaves arg1 at 0, so nothing is sent
		// and the activity stays open.
		Message msg = handler.obtainMessage();
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (currentAction == WX_QUICKLOGIN) {
				msg.what = -3;
				msg.arg1 = R.string.wx_login_deny;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_deny));
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			msg.what = -4;
			if (currentAction == WX_QUICKLOGIN) {
				msg.arg1 = R.string.wx_login_cancel;
				msg.obj = getString(R.string.wx_login_cancel);
			} else {
				ToastUtil.showToast(getString(R.string.share_cancel));
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			if (currentAction == WX_QUICKLOGIN) {
				msg.what = -3;
				msg.arg1 = R.string.wx_login_fail;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_deny));
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			if (currentAction == WX_QUICKLOGIN) {
				// The cast assumes currentAction matches the request that was actually sent to
				// WeChat, since only an auth request yields a SendAuth response.
				SendAuth.Resp tempResp = (SendAuth.Resp) baseResp;
				WXHttpHelper helper = WXHttpHelper.getInstance();
				// The handler is given to the helper before getAccessToken so the helper's results
				// can reach handleMessage.
				helper.setHandler(handler);
				helper.getAccessToken(tempResp.code);
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_success));
				finish();
			}
			break;
		}

		// ERR_OK for a login leaves arg1 at 0, so no message is sent here; the helper answers
		// later through the handler.
		if (currentAction == WX_QUICKLOGIN) {
			if(msg.arg1 != 0) {
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void initData() {

		ThirdPartyUtil.getWechat(getApplicationContext(), false).handleIntent(
				getIntent(), this);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onStartCallBack(String tag) {
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
	}

	@Override
	public void onFailureCallBack(String errMsg, String tag) {
	}

	@Override
	public void onCancelCallBack(String tag) {
	}
}
