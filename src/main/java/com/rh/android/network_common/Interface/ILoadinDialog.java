package com.rh.android.network_common.Interface;

import android.app.Activity;

/**
 * 加载对话框, shown while requests that ask for it are running.
 */
public interface ILoadinDialog {

    void showDialog(Activity activity);

    void showDialog(Activity activity, String text);

    void dismissDialog(Activity activity);

    boolean isShow();
}
