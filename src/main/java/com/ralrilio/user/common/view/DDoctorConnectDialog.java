/*
 * Shows and hides a full-screen loading overlay inside an activity's decor view through one shared
 * instance. showDialog inflates the overlay the first time for an activity and afterwards only
 * makes it visible again, while dismissDialog hides it. The instance remembers the last activity
 * shown and the spinner animation it started, and isShow and dismissDialog read both.
 */
package com.ralrilio.user.common.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.rh.android.network_common.Interface.ILoadinDialog;

public class DDoctorConnectDialog implements ILoadinDialog {

	private AnimationDrawable ad;
	/**
	 * Volatile so that the double-checked creation in getInstanceDialog hands other threads a
	 * fully built instance.
	 */
	private volatile static DDoctorConnectDialog dialog;
	private DDoctorConnectDialog(){}

	private Activity mActivity = null;

	public static DDoctorConnectDialog getInstanceDialog(){
		if (dialog==null){
			synchronized (DDoctorConnectDialog.class){
				if (dialog==null){
					dialog = new DDoctorConnectDialog();
				}
			}
		}
		return dialog;
	}

	@Override
	public void dismissDialog(Activity activity) {

		if (activity == null)
			return;

		View view = activity.findViewById(R.id.dialog_view);
		if (view == null)
			return;
		view.setVisibility(View.GONE);
		// ad may be another activity's spinner; only this overlay's own is stopped.
		if (ad != null && ad == view.findViewById(R.id.img).getBackground()) {
			ad.stop();
		}
	}

	@Override
	public boolean isShow() {
		if (mActivity == null)
			return false;

		// Checks the layout in the last shown activity: it shows while it and the overlay holding
		// it are visible.
		View lodingView = mActivity.findViewById(R.id.loading_rlayout);

		if (lodingView == null) {
			return false;
		}

		return lodingView.isShown();
	}


	@Override
	public void showDialog(Activity activity) {

		if (activity == null)
			return;
		// The two-argument overload sets this again; null text leaves the tip text as it is.
		mActivity = activity;
		showDialog(activity, null);
	}


	@Override
	public void showDialog(Activity activity, String textStr) {
		if (activity == null)
			return;
		mActivity = activity;
		View view = activity.findViewById(R.id.dialog_view);
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);
			// A reused view below gets a new text too; given none, it keeps its earlier text.
			if (textStr != null) {
				TextView textView = (TextView) view.findViewById(R.id.tipTextView);
				textView.setText(textStr);
			}
			// Consuming every touch keeps the screen behind the overlay from reacting while it is
			// shown.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			ImageView progress = (ImageView) view.findViewById(R.id.img);
			ad = (AnimationDrawable) progress.getBackground();
			ad.start();
			// Added on top of the whole window content rather than into the activity's own layout.
			ViewGroup viewGroup = (ViewGroup) activity.getWindow().peekDecorView();
			viewGroup.addView(view);
			viewGroup.invalidate();

		} else {
			view.setVisibility(View.VISIBLE);
			if (textStr != null) {
				((TextView) view.findViewById(R.id.tipTextView)).setText(textStr);
			}
			// The stored spinner may belong to another activity's overlay, so it is replaced by
			// this overlay's own spinner before starting.
			if (ad != null && ad == view.findViewById(R.id.img).getBackground()) {
				ad.start();
			} else {
				ImageView progress = (ImageView) view.findViewById(R.id.img);
				ad = (AnimationDrawable) progress.getBackground();
				ad.start();
			}
		}
	}

}
