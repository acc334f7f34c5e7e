/*
 * Settings screen for showing and clearing the cache, checking for an app update, opening the
 * about page and starting account deletion. initData reads the cache size once into mcacheSize,
 * which the clear-cache click then uses to decide whether to clean, and resets to zero afterwards.
 * The update check sends GET_CLIENT_UPDATE with the version name, version code and channel.
 * onSuccessCallBack either reports that the app is current or hands the returned ClientUpdateBean
 * to doClientUpdate, which shows a dialog, downloads the APK through ClientUpgrade and offers a
 * retry on failure.
 */
package com.ralrilio.user.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.pub.ClientUpgrade;
import com.ralrilio.user.common.pub.FileUtil;
import com.ralrilio.user.common.util.DialogUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.module.login.bean.ClientUpdateBean;
import com.ralrilio.user.module.mine.requestbean.UpdateAppRequestBean;
import com.ralrilio.user.module.mine.responsebean.ClientUpdateResponseBean;
import com.ralrilio.user.module.pub.util.PublicUtil;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;

public class MySettingsActivity extends BaseActivity {
    private TextView text_cache, text_version_updating, text_aboutus, delete_account;
    private RelativeLayout relative_cache;
    /**
     * Holds the cache size read when the screen was set up; zero means there is nothing to clear,
     * or that it was already cleared during this visit.
     */
    private long mcacheSize = 0L;
    /**
     * Holds the last update info received, so the retry dialogs can run doClientUpdate again with
     * it.
     */
    private ClientUpdateBean clientUpdateBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.mine_setting_title));
    }

    @Override
    public void initView() {
        text_cache = (TextView) findViewById(R.id.text_cache);
        relative_cache = (RelativeLayout) findViewById(R.id.relative_cache);
        text_version_updating = (TextView) findViewById(R.id.text_version_updating);
        text_aboutus = (TextView) findViewById(R.id.text_aboutus);
        delete_account = (TextView) findViewById(R.id.delete_account);
    }

    @Override
    public void initData() {
        mcacheSize = PublicUtil.getCacheLongSize();
        String cacheSize = FileUtil.formatFileSize(mcacheSize);
        // A size of zero leaves text_cache at its layout text instead of showing a formatted zero.
        if (mcacheSize > 0) {
            text_cache.setText(cacheSize);
        }
    }

    @Override
    public void setListener() {
        text_version_updating.setOnClickListener(this);
        relative_cache.setOnClickListener(this);
        text_aboutus.setOnClickListener(this);
        delete_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_version_updating:
                requestUpdate();
                break;
            case R.id.text_aboutus:
                skip(AboutUsActivity.class, false);
                break;
            case R.id.relative_cache:
                // Decides from the size read at setup, not from a fresh measurement. Setting it to
                // 0 after cleaning makes a second tap show the no-cache toast without cleaning
                // again.
                if (mcacheSize > 0L) {
                    PublicUtil.cleanAppCache(this);
                    text_cache.setText("");
                    mcacheSize = 0;
                    ToastUtil.showToast(getString(R.string.mine_settings_cache_cleaned));
                } else {
                    ToastUtil.showToast(getString(R.string.mine_settings_nocache));
                }
                break;
            case R.id.delete_account:
                skip(AccountDeleteActivity.class, false);
                break;
        }
    }


    private void requestUpdate() {
        // The response is parsed as ClientUpdateResponseBean, and the callbacks recognise it by
        // the GET_CLIENT_UPDATE suffix on the flag.
        RequestAPIUtil.requestAPI(this,
                new UpdateAppRequestBean(Action.GET_CLIENT_UPDATE, GlobeConfig.getVersion(this),
                        GlobeConfig.getVersionCode(this), GlobeConfig.getChannel()), ClientUpdateResponseBean.class, true, Action.GET_CLIENT_UPDATE);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String flag) {
        super.onSuccessCallBack(result, flag);
        MyUtil.showLog("lianjie onSuccessCallBackshi " + flag);
        if (flag.endsWith(String.valueOf(Action.GET_CLIENT_UPDATE))) {
            // Stored in the field before the check, so a later retry works on this same update
            // info.
            clientUpdateBean = ((ClientUpdateResponseBean) result).getUpdate();
            // isUpdate 1 升级; no update or 0 means this version is the latest
            if (clientUpdateBean == null || !Integer.valueOf(1).equals(clientUpdateBean.getIsUpdate())) {
                ToastUtil.showToast("已是最新版本");
                return;
            }
            doClientUpdate(clientUpdateBean);
        }

    }

    @Override
    public void onFailureCallBack(String message, String flag) {
        super.onFailureCallBack(message, flag);
        MyUtil.showLog("lianjie onFailureCallBack " + flag);
        if (flag.endsWith(String.valueOf(Action.GET_CLIENT_UPDATE))) {

        }
    }

    private void doClientUpdate(ClientUpdateBean bean) {
        // For example, isMust 0 gives the buttons update_now and basic_next_time, while any
        // nonzero isMust gives update_now and an empty second label.
        String update_now = getString(R.string.update_now), noupdate_tips;
            /*默认不更新时提示文字*/
        String noupdate_default = getString(R.string.basic_next_time);
         /*非强制更新时，不更新时，提示文字*/
        noupdate_tips = noupdate_default;
           /*强制更新时，不显示不更新按钮*/
        if (bean.getIsMust() != 0) {
            noupdate_tips = "";
        }

        // Copied into a final local so the anonymous download callback can capture it.
        final String downloadUrl = bean.getUpdateUrl();
        MyUtil.showLog("升级信息======" + bean.getIsMust() + ",,," + bean.getIsUpdate() + "..." + bean.getUpdateUrl());

        // setCancelable(false) keeps the dialog from being dismissed with back or an outside tap,
        // so it only closes through its buttons.
        DialogUtil.confirmDialog(this, bean.getRemark(), update_now, noupdate_tips
                , new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle bundleData) {
                        new ClientUpgrade(MySettingsActivity.this).downloadApk(downloadUrl, new ClientUpgrade.ClientUpgradeCallback() {
                            @Override
                            public void onSuccess() {
                                // After a successful download, the settings screen is closed.
                                MySettingsActivity.this.finish();
                            }

                            @Override
                            public void onFailed() {
                                // Forced and optional updates both offer a retry after a failed
                                // download and differ only in the second button's label, exit or
                                // cancel. Retry calls doClientUpdate with the stored field rather
                                // than with bean.
                                if (bean.getIsMust() != 0) {//强制更新
                                    DialogUtil.confirmDialog(MySettingsActivity.this, getString(R.string.update_download_failed),
                                            getString(R.string.basic_tryagain),
                                            getString(R.string.basic_exit), new DialogUtil.ConfirmDialog() {
                                                @Override
                                                public void onOKClick(Bundle bundleData) {
                                                    doClientUpdate(clientUpdateBean);
                                                }

                                                @Override
                                                public void onCancleClick() {

                                                }
                                            }).show();
                                } else {
                                    DialogUtil.confirmDialog(MySettingsActivity.this, getString(R.string.update_download_failed),
                                            getString(R.string.basic_tryagain),
                                            getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                                                @Override
                                                public void onOKClick(Bundle bundleData) {
                                                    doClientUpdate(clientUpdateBean);
                                                }

                                                @Override
                                                public void onCancleClick() {

                                                }
                                            }).show();
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (bean.getIsMust() != 0) {//强制更新
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancleClick() {
                    }
                }).setCancelable(false).setTitle(getString(R.string.update_title)).show();
    }


}
