/*
 * Drives the home screen. On view creation it fills the views, checks for a client update and,
 * right after login, asks which branch office to use. It then requests banner and home-list data
 * for the selected branch, and onResume, pull-to-refresh and every branch change request them
 * again. Each network call goes through RequestAPIUtil with a numeric tag, and onSuccessCallBack
 * and onFailureCallBack dispatch on how the tag ends: they refill the shared list and mdatas
 * collections, open an update dialog or open a project page. Scanned QR text arrives through
 * onActivityResult or updateCode and is routed by prefix. Every request reads the login user and
 * selected branch held by DataModule, so a branch must already be stored when the view is built.
 */
package com.ralrilio.user.base.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralrilio.user.R;
import com.ralrilio.user.base.adapter.HomeAdapter;
import com.ralrilio.user.base.adapter.ImageAdapter;
import com.ralrilio.user.base.application.MyApplication;
import com.ralrilio.user.base.bean.BannerNewBean;
import com.ralrilio.user.base.bean.HomeListBean;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.base.request.HomeRequest;
import com.ralrilio.user.base.response.BannerNewResponseBean;
import com.ralrilio.user.base.response.HomeListResponseBean;
import com.ralrilio.user.common.constant.Action;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.data.SharedUtil;
import com.ralrilio.user.common.pub.ClientUpgrade;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.util.DialogUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.login.activity.LoginWebActivity;
import com.ralrilio.user.module.login.bean.BranchOfficeYearBean;
import com.ralrilio.user.module.login.bean.ClientUpdateBean;
import com.ralrilio.user.module.login.bean.ProjectManageBean;
import com.ralrilio.user.module.login.bean.UserBean;
import com.ralrilio.user.module.mine.requestbean.ProjectManageRequestBean;
import com.ralrilio.user.module.mine.requestbean.UpdateAppRequestBean;
import com.ralrilio.user.module.mine.responsebean.ClientUpdateResponseBean;
import com.ralrilio.user.module.mine.responsebean.ProjectManageResponseBean;
import com.ralrilio.user.module.pub.activity.ScanQRCodeActivity;
import com.ralrilio.user.module.pub.util.RequestAPIUtil;
import com.ralrilio.user.module.web.WebUtil;
import com.ralrilio.user.module.web.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment implements
        EasyPermissions.PermissionCallbacks {

    public static final int REQUEST_CODE_CAMERA = 4;
    private View contentView;
    private LinearLayout linear_code, linear_jldw, linear_service;
    HomeAdapter homeAdapter;
    private TextView tv_office;
    /**
     * Request code passed to EasyPermissions and compared in onPermissionsGranted and
     * onActivityResult to start an update check.
     */
    private final int request_Code = 101;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Holds the colon-separated fields of the last "SDB" scan. Index 1 is sent as the project id
     * and read again by startAct when the lookup answers, so it must stay unchanged between the
     * request and its response.
     */
    private List<String> dataUrlList = new ArrayList<String>();
    /**
     * Last update info returned by the server. The retry dialogs in doClientUpdate pass this field
     * back into doClientUpdate.
     */
    private ClientUpdateBean clientUpdateBean;
    private ImageAdapter adapter;
    private Banner banner_index;
    /**
     * Banner items shared with the ImageAdapter built in initData. Each banner response clears and
     * refills this same instance rather than replacing it.
     */
    private ArrayList<BannerNewBean> list = new ArrayList<>();
    /**
     * Rows backing homeAdapter. The list is refilled in place so that the adapter, which holds
     * this reference, sees the new rows.
     */
    ArrayList<HomeListBean> mdatas = new ArrayList<>();

    public HomeFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in contentView because initView and setListener find every child
        // through it.
        contentView = inflater.inflate(R.layout.fragment_home, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must run before initData and setListener, because those read
        // banner_index, tv_office, linear_code and linear_service, which initView assigns.
        initTitle();
        initView();
        initData();
        // The application runs initUm only while no deviceToken has been stored in SharedUtil.
        if(TextUtils.isEmpty(SharedUtil.getString("deviceToken", ""))){
            MyApplication.getInstance().initUm();
        }
        setListener();
        // onResume follows onViewCreated in the fragment lifecycle, so on first display getHome is
        // sent here and again from onResume.
        getBanner();
        getHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the home list whenever the fragment comes back to the foreground, for example on
        // return from WebViewActivity.
        getHome();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initTitle() {
        setTitle("拇指计量");
    }

    @Override
    public void initView() {
        // Starts the update check before any view lookups. Its answer comes back through
        // onSuccessCallBack under the GET_CLIENT_UPDATE tag.
        requestUpdate();
        linear_code = (LinearLayout) contentView.findViewById(R.id.linear_code);
        linear_jldw = (LinearLayout) contentView.findViewById(R.id.linear_jldw);
        banner_index = (Banner) contentView.findViewById(R.id.banner_index);
        linear_service = (LinearLayout) contentView.findViewById(R.id.linear_service);
        tv_office = (TextView) contentView.findViewById(R.id.tv_office);
        // Both branches make the service row visible, so the branch selector shows whatever the
        // number of branch offices.
        if (DataModule.getInstance().getLoginUserInfo().getBranchOffices().size() > 1){
            linear_service.setVisibility(View.VISIBLE);
        }else {
            linear_service.setVisibility(View.VISIBLE);
        }
        // Reads the stored branch directly, so DataModule must already hold one at this point,
        // before initData has saved a choice.
        tv_office.setText(StringUtil.StrTrim(DataModule.getInstance().getBranch().getBranchOfficeName()));
        swipeLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_container);
        swipeLayout.setColorScheme(R.color.blue, R.color.blue,
                R.color.blue, R.color.blue);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner();
                getHome();
                // The spinner is switched off right after the requests are sent, not in the
                // success callbacks.
                swipeLayout.setRefreshing(false);
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.recycler);
        // Enables pull-to-refresh only when the list rests at its very top, so a downward drag in
        // mid-list scrolls instead of refreshing. The check runs only when the scroll state
        // changes.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (swipeLayout == null) {
                    return;
                }
                // With no child views the swipe is disabled. Otherwise both conditions must hold:
                // position 0 is first, and its top edge is not above the list's top padding.
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() >= listView.getPaddingTop();
                    // enabling or disabling the refresh layout
                    if (firstItemVisible && topOfFirstItemVisible) {
                        swipeLayout.setEnabled(true);
                    } else {
                        swipeLayout.setEnabled(false);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter keeps the mdatas reference, which onSuccessCallBack refills before calling
        // notifyDataSetChanged.
        homeAdapter = new HomeAdapter(mActivity,R.layout.item_home,mdatas);
        listView.setAdapter(homeAdapter);
    }

    /**
     * When all three permissions are held, it goes straight to the update check. Otherwise
     * EasyPermissions asks for them under request_Code, and a grant arrives in
     * onPermissionsGranted.
     */
    private void checkAndRequestPermission() {
        String[] perms = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //已经拥有该权限
            requestUpdate();
        } else {
            //没有该权限  请求该权限
            EasyPermissions.requestPermissions(getActivity(), "请允许获取相关权限", request_Code, perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only grants for request_Code trigger the update check; other request codes are ignored.
        if(requestCode == request_Code){
            requestUpdate();
        }

    }
    /**
     * A denial has no effect here. The screen keeps working without the update check.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void initData() {
        //轮播图
        adapter = new ImageAdapter(list);
        // The banner adapter shares the list field, and registering the fragment as lifecycle
        // observer lets the Banner library follow this fragment's lifecycle.
        banner_index.addBannerLifecycleObserver(this).setAdapter(adapter)
                .setIndicator(new CircleIndicator(getContext()));
        // The login flag is set elsewhere after a login. It is cleared at the end of this block,
        // so the branch prompt appears once per login, not on every view creation.
        if (DataModule.getInstance().getLogin()) {
            final UserBean user = DataModule.getInstance().getLoginUserInfo();
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < user.getBranchOffices().size(); i++) {
                list.add(user.getBranchOffices().get(i).getBranchOfficeName());
            }
            // More than one branch opens a picker. Exactly one is saved at once through get(0), so
            // at least one branch office is required.
            if (list.size() > 1) {
                DialogUtil.createListDialog2(mActivity, list, new DialogUtil.ListDialogCallback() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the branch list directly, since the name list was
                        // built from it in the same order.
                        DataModule.getInstance().saveBranch(user.getBranchOffices().get(position));
                        tv_office.setText(StringUtil.StrTrim(DataModule.getInstance().getBranch().getBranchOfficeName()));
                        getBanner();
                        getHome();
                    }
                }).show();
            }else {
                DataModule.getInstance().saveBranch(user.getBranchOffices().get(0));
                tv_office.setText(StringUtil.StrTrim(DataModule.getInstance().getBranch().getBranchOfficeName()));
                getBanner();
                getHome();
            }
            // The flag is reset as soon as the picker is shown, before any choice. Saving the
            // branch and reloading happen later in the dialog callback.
            DataModule.getInstance().setLogin(false);
        }
    }

    @Override
    public void setListener() {
        // The scan row is handled by this fragment's onClick override, unlike the other rows,
        // which use their own listeners.
        linear_code.setOnClickListener(this);
        linear_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name list is rebuilt from the current user on every click, keeping the same
                // index order as getBranchOffices so the chosen position maps back to the right
                // branch.
                final UserBean user = DataModule.getInstance().getLoginUserInfo();
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < user.getBranchOffices().size(); i++) {
                    list.add(user.getBranchOffices().get(i).getBranchOfficeName());
                }
                DialogUtil.createListDialog(mActivity, list, new DialogUtil.ListDialogCallback() {
                    @Override
                    public void onItemClick(int position) {
                        DataModule.getInstance().saveBranch(user.getBranchOffices().get(position));
                        tv_office.setText(StringUtil.StrTrim(DataModule.getInstance().getBranch().getBranchOfficeName()));
                        getBanner();
                        getHome();
                    }
                }).show();
            }
        });
        linear_jldw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page URL gets query values for the user, branch role, ids, permission flags
                // from GlobeConfig's user, a timestamp and the token. The values are concatenated
                // as they are and passed through WebUtil.urlDecode before WebViewActivity opens
                // the result.
                String url = DataModule.getInstance().getPageUrl()+"/hanxun-shuniu/hxpage/h5/hanXunApp/target.html";
                // t is the current time in milliseconds, so each opened URL differs from the last.
                String s = url +
                        "?userName=" + DataModule.getInstance().getLoginUserInfo().getUserName() +
                        "&role=" + DataModule.getInstance().getBranch().getRole() +
                        "&roleChild=" + DataModule.getInstance().getBranch().getRoleChild() +
                        "&unitId=" + DataModule.getInstance().getLoginUserInfo().getUnitId() +
                        "&branchOfficeId=" + DataModule.getInstance().getBranch().getBranchOfficeId() +
                        "&keyNum=" + StringUtil.StrTrim(GlobeConfig.getUser().getKeyNum()) +
                        "&carPower=" + StringUtil.StrTrim(GlobeConfig.getUser().getCarPower()) +
                        "&payPower=" + StringUtil.StrTrim(GlobeConfig.getUser().getPayPower()) +
                        "&t=" + StringUtil.StrTrim(System.currentTimeMillis()) +
                        "&token=" + StringUtil.StrTrim(DataModule.getInstance().getLoginUserInfo().getToken());
                skip(WebViewActivity.class, WebUtil.urlDecode(s), false);
            }
        });

        // These two rows are only looked up here because their sole behaviour is the same toast.
        LinearLayout linear_xcqr = (LinearLayout) contentView.findViewById(R.id.linear_xcqr);
        linear_xcqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast("您好，此功能尚未开放!");
            }
        });

        LinearLayout linear_xcqr2 = (LinearLayout) contentView.findViewById(R.id.linear_xcqr2);
        linear_xcqr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast("您好，此功能尚未开放!");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_code:
                // IntentIntegrator starts the scan from the host activity, with ScanQRCodeActivity
                // as the capture screen, so getContext must be an Activity. updateCode offers the
                // same routing for a scanned string passed in from outside.
                new IntentIntegrator((Activity) getContext()).setCaptureActivity(ScanQRCodeActivity.class).initiateScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An update check runs when resultCode equals request_Code, before and independent of any
        // scan parsing.
        if (resultCode == request_Code){
            requestUpdate();
        }
        // 扫描二维码/条码回传
        MyUtil.showLog("", "相机扫描完成哦！！！resultCode == CpCameraScanFormActivity.RETURN_ID？" + (resultCode == 1));
        // parseActivityResult returns null for request codes that are not its own, so unrelated
        // results end here without effect.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null && scanResult.getContents()!= null){
            Log.e("1111111111",  scanResult.getContents());
            String macCode = scanResult.getContents();
            // Codes are routed by prefix. "SDB" is tested without a colon, while the login
            // prefixes include one.
            if (macCode.startsWith("SDB")){
                formatURLData(macCode);
                if (dataUrlList != null && !dataUrlList.isEmpty()){
                    requestProjectDetils();
                }
            }else if (macCode.startsWith("HWEB:")){
                // For example, "HWEB:abc" splits into ["HWEB", "abc"], giving title "HWEB" and
                // sessionId "abc". Text after a second colon is dropped, and at least one
                // character must follow the first colon for Data[1] to exist.
                String[] Data = macCode.split(":");
                Bundle bd = new Bundle();
                bd.putString("sessionId",Data[1]);
                bd.putString("content","即将登录拇指计量pc端\n请确认是否本人登录");
                bd.putString("title",Data[0]);
                skip(LoginWebActivity.class, bd, false);
                Log.e("111111",Data[0]);
            }else if (macCode.startsWith("SMART:")){
                String[] Data = macCode.split(":");
                Bundle bd = new Bundle();
                bd.putString("sessionId",Data[1]);
                bd.putString("content","即将登录Smart客户端\n请确认是否本人登录");
                bd.putString("title",Data[0]);
                Log.e("111111",Data[0]);
                skip(LoginWebActivity.class, bd, false);
            }else if (macCode.startsWith("SIGN:")){
                String[] Data = macCode.split(":");
                Bundle bd = new Bundle();
                bd.putString("sessionId",Data[1]);
                bd.putString("content","一键签字的二维码登录\n请确认是否本人登录");
                bd.putString("title",Data[0]);
                Log.e("111111",Data[0]);
                skip(LoginWebActivity.class, bd, false);
            }else {
                // Any other content only shows a toast and opens nothing.
                ToastUtil.showToast("二维码数据异常");
            }
        }
    }

    /**
     * Sends the version name, version code and channel from GlobeConfig. The reply is dispatched
     * in onSuccessCallBack under the GET_CLIENT_UPDATE tag.
     */
    private void requestUpdate() {
        UpdateAppRequestBean updateAppRequestBean = new UpdateAppRequestBean(Action.GET_CLIENT_UPDATE, GlobeConfig.getVersion(mActivity), GlobeConfig.getVersionCode(mActivity), GlobeConfig.getChannel());
        RequestAPIUtil.requestAPI(this, mActivity, updateAppRequestBean, ClientUpdateResponseBean.class, true, Action.GET_CLIENT_UPDATE);
    }

    /**
     * Banner data is scoped to the selected branch office and returned under the Action.BANNER
     * tag.
     */
    private void getBanner() {
        //处理banner数据
        HomeRequest request = new HomeRequest();
        request.setToken(DataModule.getInstance().getLoginUserInfo().getToken());
        request.setActId(Action.BANNER);
        request.setBranchOfficeId(DataModule.getInstance().getBranch().getBranchOfficeId());
        Log.e("===", request.toString());
        RequestAPIUtil.requestAPI(this, getContext(), request, BannerNewResponseBean.class, true, Action.BANNER);
    }

    /**
     * The home list is filtered by the selected branch's role, child role, unit id and office id.
     * Its reply comes under the Action.HOME_LIST tag.
     */
    private void getHome() {
        //处理列表数据
        HomeRequest request = new HomeRequest();
        request.setActId(Action.HOME_LIST);
        request.setRoleType2(DataModule.getInstance().getBranch().getRoleChild());
        request.setToken(DataModule.getInstance().getLoginUserInfo().getToken());
        request.setRoleType(DataModule.getInstance().getBranch().getRole());
        request.setUnitId(DataModule.getInstance().getBranch().getUnitId());
        request.setBranchOfficeId(DataModule.getInstance().getBranch().getBranchOfficeId());
        Log.e("===", request.toString());
        RequestAPIUtil.requestAPI(this, getContext(), request, HomeListResponseBean.class, true, Action.HOME_LIST);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String callBackTag) {
        super.onSuccessCallBack(result, callBackTag);
        // Tags are matched by how they end, so the order of these tests matters: the project
        // lookup (422) is tested first, then the update check. Results tagged 207 are skipped
        // before banner and list handling.
        if (callBackTag.endsWith(String.valueOf(422))) {
            ProjectManageResponseBean bean = (ProjectManageResponseBean) result;
            ProjectManageBean info = bean.getInfo();
            // A lookup with no info returns silently, and no page is opened.
            if (info != null){
                startAct(info);
            }
        }else if (callBackTag.endsWith(String.valueOf(Action.GET_CLIENT_UPDATE))){
            ClientUpdateResponseBean clientUpdateResponseBeans = (ClientUpdateResponseBean) result;
            clientUpdateBean = clientUpdateResponseBeans.getUpdate();
            // isUpdate 1 升级; no update or 0 means there is nothing to offer
            if (clientUpdateBean == null || !Integer.valueOf(1).equals(clientUpdateBean.getIsUpdate())) {
                return;
            }
            Log.i("aaa", clientUpdateBean.getRemark());
            Log.i("aaa2", clientUpdateBean.getServerVersion());
            // isBrowser comes from the outer response and is copied into the bean, so
            // doClientUpdate reads everything from one object.
            clientUpdateBean.setIsBrowser(StringUtil.StrTrimInt(clientUpdateResponseBeans.getIsBrowser()));
            doClientUpdate(clientUpdateBean);
        }else if (!callBackTag.endsWith(String.valueOf(207))){
            if (callBackTag.endsWith(String.valueOf(Action.BANNER))){
                BannerNewResponseBean response = (BannerNewResponseBean) result;
                // Clears and refills the adapter's own list instance, then hands it to the banner
                // so it redraws with the new items.
                list.clear();
                list.addAll(response.getData());
                banner_index.setDatas(list);
            }else if (callBackTag.endsWith(String.valueOf(Action.HOME_LIST))){
                HomeListResponseBean response = (HomeListResponseBean) result;
                // Replaces all rows in place, and notifyDataSetChanged makes the ListView redraw
                // from the adapter's shared reference.
                mdatas.clear();
                mdatas.addAll(response.getRecordList());
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailureCallBack(String msg, String callBackTag) {
        super.onFailureCallBack(msg, callBackTag);
        // A failed banner or home-list request sends the user to LoginActivity. Failures under
        // other tags get only the base class handling.
        if (callBackTag.endsWith(String.valueOf(Action.BANNER))){
            skip(LoginActivity.class, true);
        }else if (callBackTag.endsWith(String.valueOf(Action.HOME_LIST))){
            skip(LoginActivity.class, true);
        }
    }

    /**
     * 422 is both the action id in the request and the callback tag that onSuccessCallBack
     * matches. The project id is the second field of the scanned code.
     */
    private void requestProjectDetils(){
        ProjectManageRequestBean projectManageRequestBean = new ProjectManageRequestBean(422, dataUrlList.get(1));
        RequestAPIUtil.requestAPI(this, mActivity, projectManageRequestBean, ProjectManageResponseBean.class, true, 422);
    }

    /**
     * Keeps every field only when the split yields more than five. For example, "SDB:p1:a:b:c:d"
     * gives six fields with "p1" at index 1. Five or fewer leave the list empty after clear and
     * show a toast, so callers that test isEmpty send no request.
     */
    private void formatURLData(String urlData){
        dataUrlList.clear();
        String[] data = urlData.split(":");
        if (data.length > 5){
            for (int i = 0; i < data.length; i++){
                dataUrlList.add(data[i]);
            }
        }else{
            ToastUtil.showToast("参数错误，请稍后重试");
        }
    }

    /**
     * User fields come from GlobeConfig's user, not DataModule's branch, and projectId is still
     * the scanned field at dataUrlList index 1. The cmd part carries a title wrapped in %22, the
     * percent-encoding of a double quote.
     */
    private void startAct(ProjectManageBean dataBean) {
        int role = GlobeConfig.getUser().getRole();
        int roleChild = GlobeConfig.getUser().getRoleChild();
        String url = DataModule.getInstance().getPageUrl() + "/hanxun/h5/hanXunApp/project/project_detail.html?" +
                "userName=" + GlobeConfig.getUser().getUserName() +
                "&role=" + role +
                "&roleChild=" + roleChild +
                "&unitId=" + GlobeConfig.getUser().getUnitId() +
                "&branchOfficeId=" + GlobeConfig.getUser().getBranchOfficeId() +
                "&projectId=" + dataUrlList.get(1)+
                "&nApprovalPayNo=" + dataBean.getNapprovalPayNo() +
                "&napprovalState=" + dataBean.getNapprovalState() +
                "&gchengRoles=" + dataBean.getGchengRoles() +
                "&projectName=" + dataBean.getGchengName() +
                "&cmd:" + "{%22title%22:"+dataBean.getGchengName()+"}";
        MyUtil.showLog("拼接后的连接===="+url);
        skip(WebViewActivity.class, WebUtil.urlDecode(url), false);
    }

    /**
     * Shows the update prompt, then either opens the download URL in a browser or downloads the
     * APK in the app, with retry dialogs if the download fails.
     */
    private void doClientUpdate(final ClientUpdateBean bean) {

        /**
         * @param message 版本更新提示内容
         * @param ok_text 确认操作Text
         * @param cancle_text 下次再说等取消操作text，取反向取当前是否强制升级模式
         * @param cb 回调
         */
        String ok = getString(R.string.update_now);
        String cancle = getString(R.string.basic_next_time);
        // Any nonzero isMust means a forced update. An empty cancel text leaves only the confirm
        // action, as the parameter note above describes.
        if (bean.getIsMust() != 0) {
            cancle = "";
        }

        final String updateUrl = bean.getUpdateUrl();
        // Copied into final locals so the anonymous dialog and download callbacks can read them.
        final int isBrowser = bean.getIsBrowser();
        MyUtil.showLog("升级信息======" + bean.getIsMust() + ",,," + bean.getIsUpdate() + "..." + bean.getUpdateUrl() + bean.toString());
        // The dialog is not cancelable, so it can only be closed through its buttons. In forced
        // mode that leaves only the update action.
        DialogUtil.confirmDialog(mActivity, bean.getRemark(), ok, cancle, new DialogUtil.ConfirmDialog() {
            @Override
            public void onOKClick(Bundle bd) {
                // isBrowser 1 hands the URL to an ACTION_VIEW intent. Any other value downloads
                // the APK through ClientUpgrade.
                if (isBrowser == 1){
                    Uri web = Uri.parse(updateUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, web);
                    startActivity(intent);
                }else {
                    new ClientUpgrade(mActivity).downloadApk(updateUrl, new ClientUpgrade.ClientUpgradeCallback() {
                        @Override
                        public void onFailed() {
                            // On a failed download, a forced update offers only retry or exit. An
                            // optional one offers retry or a plain cancel.
                            if (bean.getIsMust() != 0) {
                                DialogUtil.confirmDialog(mActivity, getString(R.string.update_download_failed), getString(R.string.basic_tryagain), getString(R.string.basic_exit), new DialogUtil.ConfirmDialog() {
                                    @Override
                                    public void onOKClick(Bundle bd) {
                                        // Retry reruns the whole flow with the clientUpdateBean
                                        // field, which onSuccessCallBack set from the same
                                        // response as the bean.
                                        doClientUpdate(clientUpdateBean);
                                    }

                                    @Override
                                    public void onCancleClick() {
                                        // Refusing a forced update that failed to download exits
                                        // the app through MyApplication.exit.
                                        MyApplication.exit(true);
                                    }
                                }).show();
                            } else {
                                DialogUtil.confirmDialog(mActivity, getString(R.string.update_download_failed), getString(R.string.basic_tryagain), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
                                    @Override
                                    public void onOKClick(Bundle bd) {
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
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                }
            }

            @Override
            public void onCancleClick() {
            }
        }).setCancelable(false)
                .setTitle(getString(R.string.update_title)).show();
    }


    /**
     * Applies the same prefix routing as onActivityResult to a scanned string supplied by a
     * caller. "SDB" codes go to the project lookup, the three login prefixes open LoginWebActivity
     * with the text after the first colon as sessionId, and anything else shows a toast.
     */
    public void updateCode(String macCode) {
        if (macCode.startsWith("SDB")){
            formatURLData(macCode);
            if (dataUrlList != null && !dataUrlList.isEmpty()){
                requestProjectDetils();
            }
        }else if (macCode.startsWith("HWEB:")){
            String[] Data = macCode.split(":");
            Bundle bd = new Bundle();
            bd.putString("sessionId",Data[1]);
            bd.putString("content","即将登录拇指计量pc端\n请确认是否本人登录");
            bd.putString("title",Data[0]);
            skip(LoginWebActivity.class, bd, false);
        }else if (macCode.startsWith("SMART:")){
            String[] Data = macCode.split(":");
            Bundle bd = new Bundle();
            bd.putString("sessionId",Data[1]);
            bd.putString("title",Data[0]);
            bd.putString("content","即将登录Smart客户端\n请确认是否本人登录");
            skip(LoginWebActivity.class, bd, false);
        }else if (macCode.startsWith("SIGN:")){
            String[] Data = macCode.split(":");
            Bundle bd = new Bundle();
            bd.putString("sessionId",Data[1]);
            bd.putString("title",Data[0]);
            bd.putString("content","一键签字的二维码登录\n请确认是否本人登录");
            skip(LoginWebActivity.class, bd, false);
        }else {
            ToastUtil.showToast("二维码数据异常");
        }
    }

}
