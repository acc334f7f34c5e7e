/*
 * Base for the app's screens. onCreate drops the window title, reports the app start to the push
 * agent, starts the shared image loader once privacy has been accepted, caches the input method
 * manager and registers the activity with MyApplication. Every touch goes through
 * dispatchTouchEvent, which hides the keyboard, drops second fingers and swallows repeated
 * presses. The skip helpers open other screens with a slide-in, and finish adds a slide-out. The
 * title helpers look up titlebar views by id, so they need a content view that contains them.
 */
package com.ralrilio.user.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralrilio.user.R;
import com.ralrilio.user.base.application.MyApplication;
import com.ralrilio.user.common.pub.ImageLoaderUtil;
import com.ralrilio.user.module.pub.util.FilePathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 基类Activity 其他Activity 继承于它
 *
 */
public abstract class BaseActivity extends FragmentActivity implements IHttpCallBack, IHttpInterceptor, View.OnClickListener {

	/**
	 * 当前Activity 上下文环境
	 */
	protected BaseActivity baseContext=this;

	/**
	 * 当前Activity 类名称
	 */
	private String name=this.getClass().getSimpleName();
	//判断隐藏键盘方法
	public InputMethodManager imm;
	public Button btn_left;
	public   Button btn_right;
	public TextView title_center_txt;
	/**
	 * 前后点击两次的时间差
	 */
	private  long keepTime = 10;

	/**
	 * 上次点击的时间
	 */
	private  long preTime  = 0;
	/**
	 * 是否已同意隐私协议
	 */
	private boolean GetPrivacyAccept() {
		// Reads the PrivacyAccepted flag from the PlayerPrefs file; with no stored entry the
		// result is false, so consent counts as not given.
		final SharedPreferences prefs = getSharedPreferences("PlayerPrefs", MODE_PRIVATE);
		boolean b = prefs.getBoolean("PrivacyAccepted", false);
		return b;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and before any content view is set, or the no-title
		// request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		//统计应用启动
		PushAgent.getInstance(this).onAppStart();
		// The loader is a shared singleton, so only the first activity created after consent
		// initializes it; later ones find it already inited.
		if(!ImageLoader.getInstance().isInited()&&GetPrivacyAccept()){
			//initial image loader
			ImageLoaderUtil.initImageLoader(getApplicationContext(), FilePathUtil.getImageCachePath());

		}
		//获取当前状态
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		MyApplication.addActivity(this);
	}

	/**
	 * This class never calls these; each subclass must invoke them itself.
	 */
	public abstract void initTitle();
	public abstract void initView();
	public abstract void initData();
	public abstract void setListener();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs before dispatch on every event, so any touch closes the keyboard.
		hideImm();
		int action = ev.getAction();
		// ACTION_MASK strips the pointer index: a second finger's 0x0105 masks to
		// ACTION_POINTER_DOWN (5).
		switch (action&MotionEvent.ACTION_MASK){
			case  MotionEvent.ACTION_DOWN:{
				long currentTime = System.currentTimeMillis();
				// With keepTime at 10 ms, presses at 1000 and 1005 ms mean the second is consumed;
				// preTime moves only for presses that pass.
				if(currentTime-preTime<keepTime){
					return true;
				}
				preTime = currentTime;
			}break;
			case MotionEvent.ACTION_POINTER_DOWN: {// 两个手指放下
				// 如果响应多点触摸事件。
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public void onFailureCallBack(String errMsg, String tag) {
		if(errMsg==null){
			Toast.makeText(this,getString(R.string.reterror_error), Toast.LENGTH_LONG).show();
		}else {
			// Text that looks like raw exception output is replaced by a network error string:
			// "java.net.SocketTimeoutException" contains "java" and is hidden, while "Invalid
			// code" is shown as is.
			if(errMsg.indexOf("java")<0&&!errMsg.endsWith("Error")&&errMsg.indexOf("Exception")<0){
				Toast.makeText(this,errMsg, Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(this,getString(R.string.reterror_network_java_net_error), Toast.LENGTH_LONG).show();
			}

		}


	}

	@Override
	public void onStartCallBack(String tag) {

	}


	@Override
	public <T> void onSuccessCallBack(T response, String tag) {

	}

	@Override
	public void onCancelCallBack(String tag) {

	}

	/**
	 * Request and response bytes pass through unchanged unless a subclass overrides these.
	 */
	@Override
	public byte[] requestProcess(byte[] request) {
		return request;
	}

	@Override
	public byte[] responseProcess(byte[] response) {
		return response;
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled here; setTitleRight also routes clicks to this method,
		// so subclasses override onClick to act on the right button.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back goes through onBackPressed, so the fragment back stack and overrides apply.
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// The transition is overridden right after finish so the closing screen slides out.
		super.finish();
		rightOut(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideImm();
		return super.onTouchEvent(event);
	}

	/**
	 * 判断是否需要隐藏
	 */
	public void hideImm(){
		// The keyboard is hidden only while the input method is active and a view has focus to
		// supply a window token.
		boolean isOpen=imm.isActive();//isOpen若返回true，则表示输入法打开
		if(isOpen){
			View v=getCurrentFocus();
			if(v!=null){

				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
	/**
	 * 进入activity界面切换效果
	 *
	 * @param context
	 */
	public static void leftOutRightIn(Context context) {
		((Activity) context).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	public static void rightOut(Context context){
		((Activity) context).overridePendingTransition(R.anim.right_in,
				R.anim.right_out);
	}

	/**
	 * 通过class跳转界面
	 **/
	protected void skip(Class<?> cls, boolean isCloseSelf) {
		startActivity(new Intent(baseContext, cls));
		if (isCloseSelf) {
			baseContext.finish();
		}
		// Called after finish, it replaces the slide-out that finish requested, so the slide-in is
		// the animation shown.
		leftOutRightIn(baseContext);
	}

	/**
	 * 通过class跳转界面
	 *
	 **/
	protected void skip(Class<?> cls, Bundle bundle, boolean isCloseSelf) {
		Intent intent = new Intent(baseContext, cls);
		if (bundle != null) {
			// The bundle is nested under the key "data", so the target must read it as a Bundle
			// extra; a null bundle adds no extra.
			intent.putExtra("data", bundle);
		}
		startActivity(intent);
		if (isCloseSelf) {
			baseContext.finish();
		}
		leftOutRightIn(baseContext);
	}

	/**
	 * 通过class跳转界面
	 *
	 **/
	protected void skip(Class<?> cls, ArrayList intentList, boolean isCloseSelf) {
		Intent intent = new Intent(baseContext, cls);
		if (intentList != null) {
			// The raw ArrayList resolves to putExtra(String, Serializable), so the target reads
			// "data" as a Serializable.
			intent.putExtra("data", intentList);
		}
		startActivity(intent);
		if (isCloseSelf) {
			baseContext.finish();
		}
		leftOutRightIn(baseContext);
	}
	/**
	 * 通过class跳转界面并等待返回结果
	 **/
	protected void skipForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(baseContext, cls);
		if (bundle != null) {
			intent.putExtra("data", bundle);
		}
		startActivityForResult(intent, requestCode);
		leftOutRightIn(baseContext);
	}

	protected void skipForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(baseContext, cls), requestCode);
		leftOutRightIn(baseContext);
	}
	/**
	 * 设置标题栏背景颜色
	 */
	public void setTitleBackground(int color) {
		// Needs a view with id titlebar; without one findViewById returns null and this throws.
		View titleBar=findViewById(R.id.titlebar);
		
		titleBar.setBackgroundColor(color);
	}
	
	/**
	 * 设置中间的标题
	 */
	public void setTitle(String title) {
		if (title == null || title.equals("")) {
			return;
		}
		title_center_txt = (TextView) findViewById(R.id.title_center_txt);
		// Titles over 9 characters, such as a 12-character one, get horizontal scrolling and an
		// unlimited (-1) marquee repeat; shorter ones keep the layout's defaults.
		if (title.length() > 9) {
			title_center_txt.setMarqueeRepeatLimit(-1);
		    title_center_txt.setHorizontallyScrolling(true);
		}
		title_center_txt.setText(title);
	}

	/**
	 * 设置中间的标题的颜色
	 */
	public void setTitleAndColor(String title,int colorId) {
		if (title == null || title.equals("")) {
			return;
		}
		title_center_txt = (TextView) findViewById(R.id.title_center_txt);
		title_center_txt.setText(title);
		// colorId goes to setTextColor, so it must be a color value, not a resource id.
		title_center_txt.setTextColor(colorId);
	}


	public void setTitle(String title,int titleBarColor) {
		setTitle(title);
		setTitleBackground(titleBarColor);
	}

	/**
	 * 设置背景颜色
	 * @param title
	 * @param titleBarColor
	 */
	public void setTitleColor(String title,int titleBarColor) {
		setTitle(title);
		setTitleBackground(titleBarColor);
		
	}

	
	/**
	 * 创建左边的返回键
	 */
	public  void 	setTitleLeft() {
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(this);
	}

	public  void 	setTitleLeft(int id) {
		setTitleLeft();
	}
	/**
	 * 显示右边的按钮
	 */
	public  void 	setTitleRight(String str) {
		// A null or empty label leaves the right button as it was.
		if (str == null || str.equals("")) {
		} else {
			btn_right= (Button) findViewById(R.id.btn_right);
			btn_right.setText(str);;
			btn_right.setVisibility(View.VISIBLE);
			
			btn_right.setOnClickListener(this);
			
		}
	}

	public  void 	setTitleRight(String str,int titleBarColor) {
		setTitleRight(str);
		setTitleBackground(titleBarColor);
	}

	protected Button getLeftButton(){
		Button button= (Button) findViewById(R.id.btn_left);
		return button;
	}

	/**
	 * Shows the left button with the text, but unlike setTitleLeft it attaches no click listener.
	 */
	protected Button getLeftButtonText(String str){
		Button button= (Button) findViewById(R.id.btn_left);
		button.setVisibility(View.VISIBLE);
		button.setText(str);
		return button;
	}

	protected Button getRightButton(){
		Button button= (Button) findViewById(R.id.btn_right);
		return button;
	}

	protected Button getRightButtonText(String str){
		Button button= (Button) findViewById(R.id.btn_right);
		button.setVisibility(View.VISIBLE);
		button.setText(str);
		return button;
	}

	
}
