/*
 * Shows the account screen: a header with the branch office name, a text label and a rounded
 * avatar, plus rows that open web pages or settings and a logout button. Whenever the fragment
 * resumes or becomes visible, getUser sends a USER_INFO request. The success callback fills the
 * header from the response and from DataModule's branch, while the failure callback opens the
 * login screen. Both callbacks tell results apart by the suffix of the request code, either 107 or
 * Action.USER_INFO. The web rows build their page addresses from session values, and logout clears
 * the login state before returning to the login screen.
 */
package com.ralrilio.user.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.base.request.HomeRequest;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.pub.ImageLoaderUtil;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.util.DialogUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.login.bean.BranchOfficeYearBean;
import com.ralrilio.user.module.login.bean.UserBean;
import com.ralrilio.user.module.login.request.UmRequestbean;
import com.ralrilio.user.module.login.response.LoginResponseBean;
import com.ralrilio.user.module.mine.activity.MySettingsActivity;
import com.ralrilio.user.module.pub.response.CommonResponseBean;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;
import com.ralrilio.user.module.web.WebUtil;
import com.ralrilio.user.module.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {
    private View contentView;
    private RelativeLayout relative_mine_change, relative_mine_account, relative_mine_setting, relative_mine_about, relative_mine_about2, relative_mine_about3;
    private TextView text_mine_name, text_titile;
    private ImageView ima_mine_head;
    private Button button_out;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fg_mine, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // User data is fetched on every resume and again in setUserVisibleHint, so one appearance
        // can send two requests.
        getUser();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        ima_mine_head = contentView.findViewById(R.id.ima_mine_head);
        text_mine_name = contentView.findViewById(R.id.text_mine_name);
        text_titile = contentView.findViewById(R.id.text_titile);
        relative_mine_change = contentView.findViewById(R.id.relative_mine_change);
        relative_mine_account = contentView.findViewById(R.id.relative_mine_account);
        relative_mine_setting = contentView.findViewById(R.id.relative_mine_setting);
        relative_mine_about = contentView.findViewById(R.id.relative_about);
        relative_mine_about2 = contentView.findViewById(R.id.relative_about2);
        relative_mine_about3 = contentView.findViewById(R.id.relative_about3);
        button_out = contentView.findViewById(R.id.button_out);

    }

    @Override
    public void initData() {
        // Only logs the avatar address; the header is filled when the USER_INFO response arrives.
        MyUtil.showLog("头像连接======" + GlobeConfig.getUser().getImage());

    }

    @Override
    public void setListener() {

        // ima_mine_head and relative_mine_change have no case in onClick, so their taps reach only
        // BaseFragment.onClick.
        ima_mine_head.setOnClickListener(this);
        relative_mine_change.setOnClickListener(this);
        relative_mine_account.setOnClickListener(this);
        relative_mine_setting.setOnClickListener(this);
        relative_mine_about.setOnClickListener(this);
        relative_mine_about2.setOnClickListener(this);
        relative_mine_about3.setOnClickListener(this);
        button_out.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_out:
                logout(mActivity);
                break;
            case R.id.relative_about:
                // Builds the same query as the schedule page (userName, role, roleChild, unitId,
                // branchOfficeId, keyNum, carPower, payPower, t, token). Here the token comes from
                // GlobeConfig.getUser() rather than from DataModule's login info. The whole string
                // is passed through WebUtil.urlDecode before WebViewActivity opens it.
                String pageUrl6 = DataModule.getInstance().getPageUrl() + "/hanxun-shuniu/hxpage/h5/hanXunApp/member/about_us.html";
                String userName6 = DataModule.getInstance().getLoginUserInfo().getUserName();
                int role6 = DataModule.getInstance().getBranch().getRole();
                int roleChild6 = DataModule.getInstance().getBranch().getRoleChild();
                String unitId6 = DataModule.getInstance().getLoginUserInfo().getUnitId();
                String branchOfficeId6 = DataModule.getInstance().getBranch().getBranchOfficeId();


                String key6 = StringUtil.StrTrim(GlobeConfig.getUser().getKeyNum());
                String carPower6 = StringUtil.StrTrim(GlobeConfig.getUser().getCarPower());
                String payPower6 = StringUtil.StrTrim(GlobeConfig.getUser().getPayPower());
                // The current time in milliseconds makes each opened address distinct.
                String t6 = StringUtil.StrTrim(System.currentTimeMillis());
                String token6 = StringUtil.StrTrim(GlobeConfig.getUser().getToken());


                skip(WebViewActivity.class, WebUtil.urlDecode(pageUrl6 + "?userName=" + userName6 + "&role=" + role6 + "&roleChild=" + roleChild6 +
                        "&unitId=" + unitId6 + "&branchOfficeId=" + branchOfficeId6 + "&keyNum=" + key6 + "&carPower=" + carPower6 +
                        "&payPower=" + payPower6 + "&t=" + t6 + "&token=" + token6), false);
                break;
            case R.id.relative_about2:
                // These two pages are opened with no query parameters.
                String pageUrl2 = DataModule.getInstance().getPageUrl();
                skip(WebViewActivity.class, WebUtil.urlDecode(pageUrl2 + "/hanxun-shuniu/hxpage/mzjlyhxy.html"), false);
                break;
            case R.id.relative_about3:
                String pageUrl3 = DataModule.getInstance().getPageUrl();
                skip(WebViewActivity.class, WebUtil.urlDecode(pageUrl3 + "/hanxun-shuniu/hxpage/mzjlyszc.html"), false);
                break;
            case R.id.relative_mine_account:
                // The account page gets the same parameter set, in the same order, as the about
                // page.
                String pageUrl4 = DataModule.getInstance().getPageUrl() + "/hanxun-shuniu/hxpage/h5/hanXunApp/member/index_zhxx.html";
                String userName4 = DataModule.getInstance().getLoginUserInfo().getUserName();
                int role4 = DataModule.getInstance().getBranch().getRole();
                int roleChild4 = DataModule.getInstance().getBranch().getRoleChild();
                String unitId4 = DataModule.getInstance().getLoginUserInfo().getUnitId();
                String branchOfficeId4 = DataModule.getInstance().getBranch().getBranchOfficeId();


                String key4 = StringUtil.StrTrim(GlobeConfig.getUser().getKeyNum());
                String carPower4 = StringUtil.StrTrim(GlobeConfig.getUser().getCarPower());
                String payPower4 = StringUtil.StrTrim(GlobeConfig.getUser().getPayPower());
                String t4 = StringUtil.StrTrim(System.currentTimeMillis());
                String token4 = StringUtil.StrTrim(GlobeConfig.getUser().getToken());


                skip(WebViewActivity.class, WebUtil.urlDecode(pageUrl4 + "?userName=" + userName4 + "&role=" + role4 + "&roleChild=" + roleChild4 +
                        "&unitId=" + unitId4 + "&branchOfficeId=" + branchOfficeId4 + "&keyNum=" + key4 + "&carPower=" + carPower4 +
                        "&payPower=" + payPower4 + "&t=" + t4 + "&token=" + token4), false);
                break;
            case R.id.relative_mine_setting:

                skip(MySettingsActivity.class, false);

                break;

        }
    }

    private void showUm() {
        // Request code 107 pairs this request with the 107 branches in onSuccessCallBack and
        // onFailureCallBack.
        UmRequestbean umRequestbean = new UmRequestbean(2, 107, 27);
        RequestAPIUtil.requestAPI(MineFragment.this, mActivity, umRequestbean, CommonResponseBean.class, false, 107);
    }

    private void getUser() {
        //token用户凭证
        //actId行为码
        HomeRequest request = new HomeRequest();
        // The request carries the login token, the USER_INFO action and the chosen branch office
        // id. The result is routed by the request code Action.USER_INFO.
        request.setToken(DataModule.getInstance().getLoginUserInfo().getToken());
        request.setActId(Action.USER_INFO);
        request.setBranchOfficeId(DataModule.getInstance().getBranch().getBranchOfficeId());

        Log.e("===", request.toString());

        RequestAPIUtil.requestAPI(MineFragment.this, getContext(), request, LoginResponseBean.class, true, Action.USER_INFO);
    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestCode) {
        super.onSuccessCallBack(response, requestCode);

        // Codes are matched by suffix, and 107 is tested first, so a code ending in "107" never
        // reaches the USER_INFO branch here.
        if (requestCode.endsWith(String.valueOf(107))) {
            ToastUtil.showToast(((CommonResponseBean) response).getErrMsg());
        } else if (requestCode.endsWith(String.valueOf(Action.USER_INFO))) {
            LoginResponseBean loginResponseBean = (LoginResponseBean) response;
            // The name label shows the branch office name from DataModule, not from the response;
            // the text label and the avatar come from the response's user.
            text_mine_name.setText(DataModule.getInstance().getBranch().getBranchOfficeName());
            text_titile.setText(loginResponseBean.getUser().getUserPicName());
            ImageLoaderUtil.displayRoundedCorner(loginResponseBean.getUser().getUserPic(), ima_mine_head, 150, R.drawable.default_head_man_middle);
        }


    }

    @Override
    public void onFailureCallBack(String failureMsg, String requestCode) {
        super.onFailureCallBack(failureMsg, requestCode);
        // A failed 107 request is only logged. The two checks are separate ifs, so a code matching
        // both suffixes would also trigger the login redirect.
        if (requestCode.endsWith(String.valueOf(107))) {
            MyUtil.showLog("通知失败===" + failureMsg);
        }

        if (requestCode.endsWith(String.valueOf(Action.USER_INFO))) {
            skip(LoginActivity.class, true);
        }
    }

    /**
     * Parallel lists: the name at index i in dataList belongs to the id at index i in dataIdList,
     * so a dialog position selects both.
     */
    private List<String> dataList = new ArrayList<>();
    private List<String> dataIdList = new ArrayList<>();
    private UserBean userBean;

    private void showDia() {
        dataList.clear();
        dataIdList.clear();
        userBean = GlobeConfig.getUser();
        List<BranchOfficeYearBean> branchOffices = GlobeConfig.getUser().getBranchOffices();
        // With no branch offices, a toast is shown and no dialog opens.
        if (branchOffices == null || branchOffices.isEmpty()) {
            ToastUtil.showToast("暂无其他分局信息");
            return;
        }
        for (int i = 0; i < branchOffices.size(); i++) {
            dataList.add(branchOffices.get(i).getBranchOfficeName());
            dataIdList.add(branchOffices.get(i).getBranchOfficeId());
        }
        DialogUtil.createListDialog(mActivity, dataList, new DialogUtil.ListDialogCallback() {
            @Override
            public void onItemClick(int position) {

                // Saves the chosen branch name and id on the stored user, then opens
                // MainTabActivity with the updated user info.
                userBean.setChooseFJXX(dataList.get(position));
                userBean.setChooseFJXXID(dataIdList.get(position));
                DataModule.getInstance().saveLoginedUserInfo(userBean);
                skip(MainTabActivity.class, true);
            }
        }).show();
    }

    /**
     * Each step sits in its own try, so a failure while clearing the session does not stop the
     * activity cleanup or the move to the login screen.
     */
    private void logout(Context context) {
        try {
            //这里调用注销的接口
            GlobeConfig.logout();
            DataModule.getInstance().setLoginStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((Activity) DataModule.getInstance().activityMap.get(MineFragment.class.getName())).finish();
            DataModule.getInstance().activityMap.clear();
        } catch (Exception e) {
        }

        // Opens the login screen whatever happened in the two try blocks.
        skip(LoginActivity.class, true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible, for example when its tab is selected, refreshes the header by
        // requesting user info again.
        if (isVisibleToUser) {
            getUser();
        }
    }

    public void startPhotoCrop(Uri uri) {
    }
}
