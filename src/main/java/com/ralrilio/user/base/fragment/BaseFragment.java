package com.ralrilio.user.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.common.data.DataModule;
import com.rh.android.network_common.Interface.IHttpCallBack;

/**
 * 基类Fragment 其他Fragment 继承于它
 * Each fragment inflates its own view in onCreateView and calls initTitle, initView, initData and
 * setListener from its onViewCreated.
 */
public abstract class BaseFragment extends Fragment implements IHttpCallBack, View.OnClickListener {

    /**
     * 宿主Activity, set in onAttach, so it is there before onViewCreated.
     */
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        // The host is kept under this fragment's class name, so logout can close it.
        DataModule.getInstance().activityMap.put(getClass().getName(), mActivity);
    }

    public abstract void initTitle();
    public abstract void initView();
    public abstract void initData();
    public abstract void setListener();

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        // The host shows the message as every BaseActivity does.
        ((BaseActivity) mActivity).onFailureCallBack(errMsg, tag);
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

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置中间的标题, on the title_center_txt of the fragment's own layout
     */
    public void setTitle(String title) {
        if (title == null || title.equals("")) {
            return;
        }
        TextView title_center_txt = (TextView) getView().findViewById(R.id.title_center_txt);
        if (title.length() > 9) {
            title_center_txt.setMarqueeRepeatLimit(-1);
            title_center_txt.setHorizontallyScrolling(true);
        }
        title_center_txt.setText(title);
    }

    /**
     * 通过class跳转界面, isCloseSelf closes the host activity
     **/
    protected void skip(Class<?> cls, boolean isCloseSelf) {
        skip(cls, null, isCloseSelf);
    }

    /**
     * 通过class跳转界面, the bundle travels under the key "data"
     **/
    protected void skip(Class<?> cls, Bundle bundle, boolean isCloseSelf) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        mActivity.startActivity(intent);
        if (isCloseSelf) {
            mActivity.finish();
        }
        BaseActivity.leftOutRightIn(mActivity);
    }
}
