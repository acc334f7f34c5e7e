/*
 * Shows a schedule web page in one WebView and keeps the loaded address, the progress indicators
 * and an error view in step with each other. loadUrl loads scheduleUrl once it holds a captured
 * link; before that it builds the schedule address from the session data in DataModule and
 * GlobeConfig. The WebViewClient takes over every navigation it is asked about. Links naming one
 * of three schedule pages become scheduleUrl and are loaded in place, "cmd:" links are parsed as
 * JSON, and any other link opens WebViewActivity. Page-finish and error callbacks switch between
 * page and error view through showWebLoadingResult, and the chrome client drives the progress bar
 * and refresh spinner. Page script can call LogonFailure on the "android" object.
 */
package com.ralrilio.user.base.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 待办事项
 */

public class EnginFragment extends BaseFragment {
    private View contentView;


    private WebView webView;
    /**
     * Set only in onReceivedError and cleared only in reload. While it is true, onPageFinished
     * leaves the page hidden, so a failed load keeps the error view up until reload runs. Swipe
     * refresh calls loadUrl without clearing it.
     */
    private boolean _loadingError = false;

    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeLayout;
    private RelativeLayout error_layout;
    private TextView tv_error;
    private FrameLayout progress_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_engin, null);
        Log.e("fffffffxxx", "999");
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView looks up the views and configures the WebView before initData's
        // first loadUrl and before setListener attaches click handlers to those views.
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the page. This comes on top of the load started from initData, and
        // it also resets the error view.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy, so the page does
        // not keep running after the fragment goes away.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initTitle() {
        setTitle("待办事项");


    }

    @Override
    public void initView() {

        progressBar = contentView.findViewById(R.id.progress);
        progress_layout = contentView.findViewById(R.id.progress_layout);
        progress_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.blue));

        error_layout = contentView.findViewById(R.id.load_error);
        tv_error = contentView.findViewById(R.id.tv_error);
        initWebView();

        swipeLayout = contentView.findViewById(R.id.swipe_container);
        // All four scheme colours are the same resource, so the spinner shows a single colour.
        swipeLayout.setColorScheme(R.color.blue, R.color.blue, R.color.blue,
                R.color.blue);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh calls loadUrl rather than reload, so _loadingError and the visibility of
                // the page and error view stay as they are.
                loadUrl();
            }
        });

    }

    /**
     * Empty until a schedule link is intercepted. loadUrl treats any value longer than five
     * characters as set, so after the first captured link every refresh, resume and retry loads
     * that link instead of the built address.
     */
    String scheduleUrl = "";

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = contentView.findViewById(R.id.webView);

        // Software layer type makes this WebView draw without hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截处理
                Log.e("ttttttt", url);
                // The command text is whatever follows the last "cmd:" in the URL. For
                // "cmd:{\"data\":\"x\"}", cmdIndex is 0 and the substring from index 4 is the JSON
                // that Gson reads into ActivityBean. Parse failures, including a null bean, are
                // printed, and the navigation is still consumed.
                if (url.startsWith("cmd:")) {
                    ActivityBean bean = null;
                    try {
                        int cmdIndex = url.lastIndexOf("cmd:");
                        bean = new Gson().fromJson(url.substring(cmdIndex + "cmd:".length()), ActivityBean.class);
                        MyUtil.showLog("  解析结束   " + bean.toString());
                        if (!TextUtils.isEmpty(bean.getData())) {
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                } else {

                    // Each schedule page name matches only its own branch, since none of the three
                    // names contains another. Every branch stores the full link, so its query
                    // string is kept. Because the stored link is longer than five characters,
                    // loadUrl then loads it.
                    if (url.indexOf("schedule_checked.html")>=0) {
                        setTitle("待办事项");
                        scheduleUrl = url;
                        loadUrl();
                    }else  if (url.indexOf("schedule.html")>=0) {
                        setTitle("待办事项");
                        scheduleUrl = url;
                        loadUrl();
                    }else  if (url.indexOf("schedule_history.html")>=0) {
                        setTitle("待办事项");
                        scheduleUrl = url;
                        loadUrl();
                    }else {
                        // Any other link opens in WebViewActivity with its URL decoded by WebUtil.
                        // The log line only compares the two decodings; a malformed % escape fails
                        // only the log line.
                        try {
                            MyUtil.showLog("url", WebUtil.urlDecode(url) + " " + URLDecoder.decode(url, "utf-8"));
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        skip(WebViewActivity.class, WebUtil.urlDecode(url), false);
                    }

                }
                // Returning true for every URL means the WebView never follows a link that reaches
                // this callback. Pages change only through loadUrl here or by opening another
                // activity.
                return true;// return true;表示拦截 false表示不拦截
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default WebViewClient handling, which cancels a load that has a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Callbacks can arrive while the host activity is closing; touching the views then
                // is skipped.
                if (mActivity.isFinishing())
                    return;
                if (!_loadingError) {
                    showWebLoadingResult(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (mActivity.isFinishing())
                    return;

                MyUtil.showLog("加载失败  onReceivedError " + errorCode + " " + description + " " + failingUrl);
                // Errors on "cmd:" URLs are ignored because those URLs are commands, not pages.
                // Any other failure stops loading and switches to the error view.
                if (!failingUrl.startsWith("cmd:")) {
                    view.stopLoading();
                    _loadingError = true;
                    showWebLoadingResult(false);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 both indicators are turned off. Below 100 both stay on; for example, at
                // 40 the spinner is refreshing and the bar is visible at 40.
                if (newProgress == 100) {
                    swipeLayout.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);// 加载完网页进度条消失
                } else {
                    if (!swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(true);
                    }
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Consuming the long press stops the WebView's default long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }


    /**
     * Both the page and the error view are hidden, so nothing shows until onPageFinished reveals
     * the page or onReceivedError shows the error view. The progress bar is reset to 0 and shown
     * after the load has been started.
     */
    private void reload() {
        _loadingError = false;
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        loadUrl();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Switches between the page and the error view. The R.id.error tag records the result: 0 after
     * success, 1 after failure.
     */
    private void showWebLoadingResult(boolean isSuccess) {
        if (isSuccess) {
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            webView.setTag(R.id.error, 0);
            progressBar.setVisibility(View.INVISIBLE);
        } else {//加载失败

            webView.setTag(R.id.error, 1);

            // The failed page is replaced with an empty document. That load can trigger
            // onPageFinished, but _loadingError is already true, so the WebView stays hidden.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);//重置
            webView.setVisibility(View.GONE);

            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));

            error_layout.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    private void loadUrl() {

        // Any captured link longer than five characters wins over the built address.
        if (scheduleUrl.length()>5){
            webView.loadUrl(scheduleUrl);
            // Exposes JsInteration to page script under the name "android", so the page can call
            // LogonFailure.
            webView.addJavascriptInterface(new JsInteration(mActivity), "android");
        }else {

            StringBuilder builder = new StringBuilder();
            DataModule.getInstance().getPageUrl();
            // The built address has the form base + schedule path +
            // "?userName=…&role=…&roleChild=…&unitId=…&branchOfficeId=…&keyNum=…&carPower=…&payPower=…&t=…&token=…",
            // with values appended as they are. Since t is the current time in milliseconds, each
            // call produces a different address.
            builder.append(DataModule.getInstance().getPageUrl() + "/hanxun-shuniu/hxpage/h5/hanXunApp/schedule.html");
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
            builder.append("&keyNum=");
            builder.append(StringUtil.StrTrim(GlobeConfig.getUser().getKeyNum()));
            builder.append("&carPower=");
            builder.append(StringUtil.StrTrim(GlobeConfig.getUser().getCarPower()));
            builder.append("&payPower=");

            builder.append(StringUtil.StrTrim(GlobeConfig.getUser().getPayPower()));
            builder.append("&t=");
            builder.append(StringUtil.StrTrim(System.currentTimeMillis()));
            builder.append("&token=");
            builder.append(StringUtil.StrTrim(DataModule.getInstance().getLoginUserInfo().getToken()));
            webView.loadUrl(builder.toString());
            webView.addJavascriptInterface(new JsInteration(mActivity), "android");
        }

    }


    @Override
    public void initData() {
        loadUrl();
    }

    @Override
    public void setListener() {
        // Both views route to onClick. A tap on the WebView retries only after a failure, while a
        // tap on the error layout always retries.
        error_layout.setOnClickListener(this);
        webView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.webView:
                // The R.id.error tag is 1 only after showWebLoadingResult(false), so taps on a
                // page that loaded normally do nothing here.
                if (StringUtil.StrTrimInt(webView.getTag(R.id.error)) == 1) {
                    reload();
                }
                break;
            case R.id.load_error:
                reload();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Bridge object registered on the WebView under "android"; it keeps the Context passed in,
     * which is mActivity.
     */
    class JsInteration {
        Context mContext;

        JsInteration(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void LogonFailure() {

            skip(LoginActivity.class, true);
        }

    }


}
