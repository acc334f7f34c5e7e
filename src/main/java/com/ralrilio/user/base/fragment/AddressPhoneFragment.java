/*
 * Shows the project information page in a WebView: the page URL is built from the logged-in user,
 * branch and token held by DataModule and GlobeConfig. Links are intercepted; "cmd:" links carry
 * JSON that opens the phone dialer, and every other link opens in WebViewActivity. Page progress
 * drives both the swipe-refresh spinner and a progress bar, while load errors swap the WebView for
 * an error view that reloads when tapped. The page's JavaScript can call LogonFailure through the
 * "android" interface to send the user to the login screen.
 */
package com.ralrilio.user.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ralrilio.user.R;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.bean.ActivityBean;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.web.WebUtil;
import com.ralrilio.user.module.web.WebViewActivity;

import java.net.URLDecoder;

/**
 * 工程信息页面
 */
public class AddressPhoneFragment extends BaseFragment {
    private View contentView;
    private RelativeLayout error_layout;
    private ProgressBar progressBar;
    private FrameLayout progress_layout;
    private TextView tv_error;
    private SwipeRefreshLayout swipe_container;
    private WebView webView;
    /**
     * Set by onReceivedError and cleared only in reload, so the onPageFinished call that follows a
     * failed load does not switch the view back to the success state.
     */
    private boolean _loadingError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_address_phone, null);
        return contentView;
    }

    /**
     * 初始化页面
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: initView must bind the views and the WebView before initData loads
        // the URL and before setListener attaches click handlers to those fields.
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the load, removes child views and destroys the WebView before the fragment itself
        // is torn down.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initTitle() {
        setTitle("工程信息");
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        progress_layout = (FrameLayout) contentView.findViewById(R.id.progress_layout);
        progress_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.blue));
        error_layout = (RelativeLayout) contentView.findViewById(R.id.load_error);
        tv_error = (TextView) contentView.findViewById(R.id.tv_error);
        swipe_container = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_container);
        // All four spinner colours are set to the same blue, so the swipe indicator shows a single
        // colour.
        swipe_container.setColorScheme(R.color.blue, R.color.blue, R.color.blue, R.color.blue);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUrl();
            }
        });
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) contentView.findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示滚动条
        WebSettings webSettings = webView.getSettings();
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);// 设置支持JS
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // 页面缩放至适合屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置进入页面时，焦点的位置
        webSettings.setNeedInitialFocus(true);
        // 允许从网络上加载图片
        webSettings.setBlockNetworkImage(false);
        //关闭js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebViewClient(new WebViewClient() {
            // 1.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For a URL like cmd:{"mobile":"123"}, the text after the last "cmd:" (hence the
                // +4, the prefix length) is parsed as JSON into an ActivityBean and dialled; the
                // URL is only decoded for the log, not before parsing, and parse errors are caught
                // and logged.
                if (url.startsWith("cmd:")) {
                    try {
                        MyUtil.showLog("url", URLDecoder.decode(url, "utf-8"));
                        Gson gson = new Gson();
                        ActivityBean bean = gson.fromJson(url.substring(url.lastIndexOf("cmd:") + 4), ActivityBean.class);
                        callPhone(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Every non-cmd link is decoded and opened in WebViewActivity; returning true
                    // in both branches means this WebView never navigates away from the project
                    // page itself.
                    skip(WebViewActivity.class, WebUtil.urlDecode(url), false);
                }
                return true;
            }

            /**
             * SSL错误交由默认处理
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // 2.
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // 3.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // 4.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Skips all view updates once the hosting activity is finishing, since its views
                // may already be going away.
                if (mActivity.isFinishing()) {
                    return;
                }
                if (!_loadingError) {
                    showWebLoadingResult(true);
                }
            }

            // 5.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String url) {
                if (mActivity.isFinishing()) {
                    return;
                }
                MyUtil.showLog("加载失败  onReceivedError " + errorCode + " " + description + " " + url);
                // cmd: URLs are intercepted in shouldOverrideUrlLoading, so an error reported for
                // one is logged but does not switch to the error view.
                if (!url.startsWith("cmd:")) {
                    view.stopLoading();
                    _loadingError = true;
                    showWebLoadingResult(false);
                }
                super.onReceivedError(view, errorCode, description, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            // 6.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the spinner and the bar are both hidden; at any lower value, such as 40,
                // the spinner is switched on if needed and the bar is shown and set to 40.
                if (newProgress == 100) {
                    swipe_container.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (!swipe_container.isRefreshing()) {
                        swipe_container.setRefreshing(true);
                    }
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Exposes JsInteration to page script under the name android, so the page calls
        // android.LogonFailure().
        webView.addJavascriptInterface(new JsInteration(mActivity), "android");
    }

    private void reload() {
        // Clears the error flag before loading, so that the next onPageFinished can show the page;
        // both layouts stay hidden until a success or error result arrives.
        _loadingError = false;
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        loadUrl();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showWebLoadingResult(boolean succes) {
        if (succes) {
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            // The R.id.error tag records the last result: 0 for success, 1 for failure.
            webView.setTag(R.id.error, 0);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            webView.setTag(R.id.error, 1);
            // Loading empty HTML replaces whatever the failed load left behind, so the WebView is
            // blank when it is shown again.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setVisibility(View.GONE);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            // The error text is restyled on every failure, so the error view looks the same
            // however tv_error was set up in the layout.
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void loadUrl() {
        StringBuilder builder = new StringBuilder();
        // Query values are appended without URL encoding; the user, unit and branch fields are
        // appended directly from DataModule, while the key, car, pay, time and token fields go
        // through StrTrim.
        builder.append(DataModule.getInstance().getPageUrl() + "/hanxun-shuniu/hxpage/h5/hanXunApp/project/project_index.html");
        builder.append("?userName=");
        builder.append(DataModule.getInstance().getLoginUserInfo().getUserName());
        builder.append("&role=");
        builder.append(DataModule.getInstance().getBranch().getRole());
        builder.append("&roleChild=");
        builder.append(DataModule.getInstance().getBranch().getRoleChild());
        builder.append("&unitId=");
        builder.append(DataModule.getInstance().getLoginUserInfo().getUnitId());
        builder.append("&branchOfficeId=");
        builder.append(DataModule.getInstance().getBranch().getBranchOfficeId());
        /*钥匙机新增字段*/
        builder.append("&keyNum=");
        builder.append(StringUtil.StrTrim(GlobeConfig.getUser().getKeyNum()));
        builder.append("&carPower=");
        builder.append(StringUtil.StrTrim(GlobeConfig.getUser().getCarPower()));
        builder.append("&payPower=");
        builder.append(StringUtil.StrTrim(GlobeConfig.getUser().getPayPower()));

        builder.append("&t=");
        // The current time in milliseconds makes each request URL different, including on
        // pull-to-refresh.
        builder.append(StringUtil.StrTrim(System.currentTimeMillis()));
        // 日志中不输出token
        MyUtil.showLog(builder.toString());
        builder.append("&token=");
        // The token is appended after the log call, so the logged URL ends at the t parameter.
        builder.append(StringUtil.StrTrim(DataModule.getInstance().getLoginUserInfo().getToken()));
        webView.loadUrl(builder.toString());
    }

    @Override
    public void initData() {
        loadUrl();
    }

    @Override
    public void setListener() {
        error_layout.setOnClickListener(AddressPhoneFragment.this);
        webView.setOnClickListener(AddressPhoneFragment.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.load_error:
                reload();
                break;
            case R.id.webView:
                // Taps on the WebView trigger a reload only when the error tag holds 1, meaning
                // the last load failed; after a successful load the tag is 0 and taps are ignored
                // here.
                if (StringUtil.StrTrimInt(webView.getTag(R.id.error)) == 1) {
                    reload();
                }
                break;
        }
    }

    class JsInteration {
        Context mContext;

        JsInteration(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void LogonFailure() {
            // Called when the page reports that the login has failed, and opens LoginActivity.
            skip(LoginActivity.class, true);
        }
    }

    /**
     * 拨打电话
     *
     * @param activityBean
     */
    private void callPhone(ActivityBean activityBean) {
        Intent intent;
        try {
            // ACTION_DIAL opens the dialer with the number filled in, so no call is placed until
            // the user confirms; a blank mobile does nothing, and exceptions thrown while starting
            // the dialer are caught and logged.
            if (StringUtil.StrTrim(activityBean.getMobile()).length() > 0) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtil.StrTrim(activityBean.getMobile())));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
