/*
 * Hosts an H5 page in a WebView, loading a URL passed in an Intent bundle and intercepting every
 * link the page follows. Each intercepted link is decoded by WebUtil into a bundle. Its title,
 * content and optional ActivityBean decide whether to dial, close the activity, open an image or
 * PDF viewer, or load the next page in place. Every accepted target is appended to urlArray. The
 * WebViewClient callbacks switch between the page and a tap-to-reload error layout using the
 * _loadingError flag and the R.id.error view tag, and currentUrl records what a retry should load.
 * Two JavaScript bridges let the page request the device location, force a login, or open a file
 * URL.
 */
package com.ralrilio.user.module.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.bean.ActivityBean;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.pub.ClientUpgrade;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.util.DialogUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.pub.activity.PDFActivity;
import com.ralrilio.user.module.pub.activity.PhotoViewActivity;
import com.ralrilio.user.module.pub.util.FilePathUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * H5页面
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;
    /**
     * Visited URLs keyed by insertion order: each new entry uses the current size as its key, so
     * keys run 0, 1, 2 and the newest is always at size()-1, which the redirect marking in
     * shouldOverrideUrlLoading relies on.
     */
    private SparseArray<UrlStatusBean> urlArray = new SparseArray<>();
    /**
     * Keyed by the processed target URL; the value is the raw link that led there, or the "allUrl"
     * extra (possibly null) for the first page.
     */
    private HashMap<String, String> map = new HashMap<>();//页面跳转连接前后对应
    /**
     * Recomputed by WebUtil.isGoProductDetail for each intercepted link and cleared again in
     * doBack.
     */
    private boolean isChange2ProductDetail = false;//当前链接是否跳转到产品详情页
    /**
     * URL that reload() retries; starts as the initial URL, is overwritten with failingUrl in
     * onReceivedError, and with the current history entry in reload() when the last load did not
     * fail.
     */
    private String currentUrl;
    private boolean ifFirstLoad = true;
    private TextView tv_error;
    private RelativeLayout error_layout;
    private ArrayList<String> imaUrlList = new ArrayList<>();
    private ArrayList<String> imaNameList = new ArrayList<>();
    /**
     * Latest navigation target: first the raw link, then the processed content URL once
     * shouldOverrideUrlLoading has decoded it.
     */
    private String nowUrl = "";
    private SwipeRefreshLayout swipeLayout;
    private FrameLayout progress_layout;
    String gotourl = "";
    /**
     * True from onReceivedError until a retry, so onPageFinished for the blank placeholder page
     * does not hide the error layout again.
     */
    private boolean _loadingError = false;
    private volatile String pageUrl = "";//正在显示的页面，js 的下载只为本应用的页面打开

    RelativeLayout relativeLayout;
    /**
     * Ignores null or empty URLs; otherwise wraps the URL under "content" in a bundle stored as
     * the "data" extra, the same shape initData reads back.
     */
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", url);
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's bundle unchanged; initData needs a non-empty "content" in it and
     * optionally reads "allUrl" and a Serializable ActivityBean stored under "data".
     */
    public static void start(Context context, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Log.e("xxxxxxxxxxxy","ssssss");
        // Order matters: initView (through initWebView) creates the WebView and title bar that
        // initData loads into and colours, and setListener needs the error layout and title
        // buttons found there.
        initTitle();
        initView();
        initData();
        setListener();
        Log.e("krm",   "{lat:" + DataModule.getInstance().getLatitude()+",lng:"+ DataModule.getInstance().getLongtitude() + "}");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's own pause and resume state in step with the activity lifecycle.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Created with no looper argument on the main thread, so JsInterface can post message 1 from
     * the bridge thread and loadUrl then runs on the UI thread. The location reaches the page as a
     * JS object literal, e.g. getAPPSendLocation({lat:30.5,lng:114.3}).
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                // 把当前定位传给H5
                webView.loadUrl("javascript: getAPPSendLocation("+"{lat:"+DataModule.getInstance().getLatitude()+",lng:"+DataModule.getInstance().getLongtitude()+"})");

            }
        }
    };

    /**
     * 标题栏
     */
    @Override
    public void initTitle() {
        // The right title button acts as a close button; onClick finishes only when its tag reads
        // as 0.
        setTitleLeft();
        setTitleRight("关闭");
    }

    @Override
    public void initView() {
        progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
        error_layout = (RelativeLayout) findViewById(R.id.load_error);
        tv_error = (TextView) findViewById(R.id.tv_error);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeLayout.setRefreshing(false); // 不显示旋转进度条
                        webView.reload();
                    }
                }
        );

        // Tells the SwipeRefreshLayout whether the WebView is scrolled away from the top, so
        // pull-to-refresh only starts at the top; for the one page with that specific title it
        // reports false even when scrolled.
        swipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                if (webView.getScrollY() > 0){
                    return !webView.getTitle().equals("报表信息查阅");
                }else{
                    return false;
                }

            }
        });

        // Title bar whose background initData sets from the ActivityBean's tbg value.
        relativeLayout = (RelativeLayout) findViewById(R.id.title_layout);
        initWebView();
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        Log.e("bbaacc","");
        // A missing "data" bundle ends the activity through finishSelf, while an empty "content"
        // calls finish directly; both paths show the same toast first.
        Bundle bundle = this.getIntent().getBundleExtra("data");
        if (bundle == null) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            finishSelf();
            return;
        }

        String content = bundle.getString("content", "");
        String allUrl = bundle.getString("allUrl");
        MyUtil.showLog("去去去去群",content);
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            finish();
            return;
        }
        url = content;
        if (url != null && url.contains(" ")) {
            url = url.replace(" ", "");
        }
        url = WebUtil.doUrl(url, GlobeConfig.getVersionCode(this));
        Log.e("ddurl", url);
        currentUrl = url;
        MyUtil.showLog("11111url", currentUrl);
        webView.loadUrl(url);
        nowUrl = url;
        pageUrl = url;
        // Seeds urlArray with the start URL at key 0, then maps it to the optional allUrl.
        urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));
        map.put(url,allUrl);

        // The nested "data" entry customizes title, pull-to-refresh and title-bar colour; when it
        // is absent those layout defaults stay untouched.
        ActivityBean activityBean = (ActivityBean) bundle.getSerializable("data");
        MyUtil.showLog("显示activitybean===" + activityBean);

        if(activityBean!=null){
            String title = StringUtil.StrTrim(activityBean.getTitle());
            if (title.length()>0){
                setTitle(title);
            }

            // A refresh value of 1 enables pull-to-refresh; any other value leaves it as is, and
            // onReceivedTitle later sets it per page title anyway.
            if (StringUtil.StrTrimInt(activityBean.getRefresh())==1){
                swipeLayout.setEnabled(true);
            }

            //设置头部颜色tbg
            if(activityBean.getTbg()!=null&&!activityBean.getTbg().isEmpty()){
                // tbg is a hex colour without the '#', e.g. "FF3300" becomes "#FF3300"; it must be
                // a form Color.parseColor accepts. An empty or null tbg falls back to the blue
                // resource.
                String hex="#"+activityBean.getTbg();
                int color = Color.parseColor(hex);
                relativeLayout.setBackgroundColor(color);
            }else{
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.blue));
            }
        }
    }

    /**
     * 监听
     */
    @Override
    public void setListener() {
        error_layout.setOnClickListener(this);
        webView.setOnClickListener(this);

        // Null checks skip title buttons that BaseActivity did not provide.
        if (btn_left != null) {
            btn_left.setOnClickListener(this);
        }
        if (btn_right != null) {
            btn_right.setOnClickListener(this);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                doBack();
                break;
            case R.id.btn_right:
                // Finishes only when StringUtil.StrTrimInt of the button's tag is 0; any other tag
                // value leaves the activity open.
                if (StringUtil.StrTrimInt(btn_right.getTag()) == 0) {
                    finish();
                }
                break;

            case R.id.load_error:
                reload();
                break;

            // After a failure the WebView shows a blank placeholder and carries error tag 1, so
            // tapping it clears the error flag and reloads; with tag 0 a tap does nothing.
            case R.id.webView:
                Object tag = webView.getTag(R.id.error);
                if (StringUtil.StrTrimInt(tag) == 1) {
                    //重新加载
                    _loadingError = false;
                    webView.reload();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 按返回键监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is delegated to doBack; when it returns false there was no history and the
        // activity is already finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return doBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回
     */
    public boolean doBack() {
        // Resets both flags, then steps back in WebView history if possible, except that on a
        // schedule page it closes the activity; either way returns true. With no history it
        // finishes and returns false.
        ifFirstLoad = true;
        isChange2ProductDetail = false;
        if (webView != null && webView.canGoBack()) {
            Log.i("thisurl", webView.getUrl());
            // indexOf > 0 rather than >= 0, so a URL that begins with "/schedule.html" is not
            // treated as a schedule page.
            if (webView.getUrl().indexOf("/schedule.html") > 0) {
                finishSelf();
            } else {
                webView.goBack();
            }
            return true;
        }
        Log.e("krm", "不可以返回0");
        finishSelf();
        return false;
    }

    private void finishSelf() {
        // Tears the WebView down before finishing; setResult precedes finish so the caller
        // receives RESULT_OK.
        webView.removeAllViews();
        webView.destroy();
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * 重新加载
     */
    private void reload() {
        // Hides both the error layout and the WebView; the WebView becomes visible again only when
        // onPageFinished calls showWebLoadingResult(true).
        _loadingError = false;
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        WebBackForwardList bfl = webView.copyBackForwardList();
        // Only when the last load succeeded is the current history entry a real page worth
        // retrying; after a failure, currentUrl keeps the failingUrl stored by onReceivedError. A
        // null currentUrl falls back to the start URL.
        if (bfl != null && StringUtil.StrTrimInt(webView.getTag(R.id.error)) != 1) {//加载失败后当前记录是空白占位页
            WebHistoryItem item = bfl.getItemAtIndex(bfl.getCurrentIndex());
            if (item != null) {
                currentUrl = item.getUrl();
            }
        }
        webView.loadUrl(currentUrl == null ? url : currentUrl);
    }

    /**
     * 初始化Webview控件
     */
    private void initWebView() {
        // 删除所有存储数据
        WebStorage.getInstance().deleteAllData();
        // Clears the WebStorage data (such as localStorage) of every origin before the view is set
        // up, so each opening starts without stored page data.
        webView = (WebView) findViewById(R.id.webView);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 启用js功能
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);//使用localStorage则必须打开
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);
        settings.setBlockNetworkImage(false);

        // Exposes pleaseGiveMeLocation to page scripts as window.AndroidWebView; the second
        // bridge, "android", is added at the end of this method. Both exist before the first load
        // because initView runs before initData.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String originUrl) {
                MyUtil.showLog("ShopWebviewActivity", "shouldOverrideUrlLoading originUrl " + originUrl);


                nowUrl = originUrl;
                Log.e("krm1",WebViewActivity.this.url);
                //判断是否为QQ协议
                if (originUrl.startsWith("mqq://")
                        || originUrl.startsWith("mqqwpa://")
                        || originUrl.contains("wpa.qq")) {
                    Log.e("krm2",WebViewActivity.this.url);
                    // Links with the listed chat-app schemes or hosts go to an external app via
                    // ACTION_VIEW; if none can handle them, the exception is caught and a toast is
                    // shown. Returning early here leaves urlArray unchanged.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(originUrl)));
                    } catch (Exception e) {
                        ToastUtil.showToast("请先安装手机QQ");
                    }
                    return true;
                }
                Log.e("krm3",WebViewActivity.this.url);
                ifFirstLoad = true;

                // When the decoded title is "tel:", content holds the number, e.g. "12345" becomes
                // "tel:12345"; ACTION_DIAL only opens the dialer, it does not place the call.
                Bundle bundle = WebUtil.urlDecode(originUrl);
                String title = bundle.getString("title");
                String content = bundle.getString("content", "");

                if (TextUtils.equals("tel:", title)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // Other links are normalized the same way as the start URL, and only valid
                    // URLs are recorded in map against the raw link.
                    content = WebUtil.doUrl(content, GlobeConfig.getVersionCode(WebViewActivity.this));
                    nowUrl = content;

                    if (StringUtil.isValidURLString(content)) {
                        map.put(content,originUrl);
                    }


                    Serializable obj = bundle.getSerializable("data");
                    isChange2ProductDetail = WebUtil.isGoProductDetail(content);

                    // Reaching the fixed main-app index page calls doBack, which steps back or
                    // closes; a schedule page closes the activity directly.
                    if (content.contains("http://203.0.113.10:8080/app/h5/mainApp/index.html")) {
                        doBack();
                    } else if (content.contains("/schedule.html")) {//日程安排
                        WebViewActivity.this.finish();
                    } else {
                        // With an ActivityBean, a non-blank title replaces the bar title and hides
                        // the progress layout. The action "closeWindow" finishes and shows the
                        // bean's tip, but the type handling below still runs.
                        if (obj != null && obj instanceof ActivityBean) {
                            ActivityBean bean = (ActivityBean) obj;
                            MyUtil.showLog("obj", bean);
                            String title1 = bean.getTitle();
                            if (!TextUtils.isEmpty(StringUtil.StrTrim(title1))) {
                                setTitle(StringUtil.StrTrim(title1));
                                progress_layout.setVisibility(View.GONE);
                            }
                            StringUtil.StrTrimInt(bean.getRefresh());

                            String action = StringUtil.StrTrim(bean.getAction());
                            if (action.equals("closeWindow")){
                                MyUtil.showLog("266666666666");
                                WebViewActivity.this.finish();
                                ToastUtil.showToast(StringUtil.StrTrim(bean.getTip()));
                            }

                            // The lists are cleared first so the viewer always receives exactly
                            // one entry. Type 1 opens the image viewer at index 0, type 2 opens
                            // the PDF activity, and any other type loads content in place if it is
                            // a valid URL.
                            String type = StringUtil.StrTrim(bean.getType());
                            if (!TextUtils.isEmpty(type)){

                                imaUrlList.clear();
                                imaNameList.clear();
                                switch (bean.getType()) {
                                    case 1:
                                        //图片
                                        imaUrlList.add(StringUtil.StrTrim(bean.getUrl()));
                                        imaNameList.add(StringUtil.StrTrim(bean.getFileName()));

                                        Intent intent = new Intent();
                                        intent.setClass(WebViewActivity.this, PhotoViewActivity.class);
                                        intent.putExtra("data", imaUrlList);
                                        intent.putExtra("names", imaNameList);
                                        intent.putExtra("current", 0);
                                        WebViewActivity.this.startActivity(intent);

                                        break;
                                    case 2:
                                        Intent intent1 = new Intent(WebViewActivity.this, PDFActivity.class);
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("url", StringUtil.StrTrim(bean.getUrl()));
                                        bundle1.putString("title", StringUtil.StrTrim(bean.getFileName()));
                                        intent1.putExtra("data", bundle1);
                                        startActivity(intent1);
                                        break;
                                    default:
                                        if (StringUtil.isValidURLString(content)) {
                                            view.loadUrl(content);
                                        }
                                        break;

                                }
                            }else{
                                if (StringUtil.isValidURLString(content)) {
                                    view.loadUrl(content);
                                }
                            }


                        } else {

                            // Without a bean, content is loaded as is, with no URL validity check.
                            view.loadUrl(content);
                        }
                    }
                }
                int index = 0;
                // When getHitTestResult is null, the newest entry (key size()-1, or 0 when empty)
                // is flagged as a redirect.
                if (view.getHitTestResult() == null) {
                    index = urlArray.size() - 1 >= 0 ? urlArray.size() - 1 : 0;
                    UrlStatusBean urlStatusBean = urlArray.get(index);
                    if (urlStatusBean != null) {
                        urlStatusBean.setRedirect(true);
                        urlArray.put(index, urlStatusBean);
                        MyUtil.showLog("11111111111111111" + urlStatusBean);
                    }
                }

                if (StringUtil.isValidURLString(content)) {
                    // Valid targets are appended at key size(): with keys 0 and 1 present, the new
                    // entry gets key 2.
                    index = urlArray.size();
                    urlArray.put(index, new UrlStatusBean(content, index));
                    MyUtil.showLog("22222222222222222222" + urlArray.get(urlArray.size() - 1));
                    Log.e("krm1",content);
                    nowUrl = content;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the URL actually loading, which downn checks before opening any file.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("krmerror", "onPageFinished ");
                // Skips UI work while finishing. After a failure, _loadingError keeps the error
                // layout visible when the blank placeholder page finishes.
                if (isFinishing()) {
                    return;
                }
                if (!_loadingError) {
                    showWebLoadingResult(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MyUtil.showLog(WebViewActivity.class.getSimpleName(), "errorCode " + errorCode + " description " + description);
                Log.e("krmerror", "errorCode " + errorCode + " description " + description);
                if (isFinishing()) {
                    return;
                }
                // Failures of command or chat-app scheme URLs are ignored, since those are handled
                // outside the WebView.
                if (failingUrl.startsWith("cmd:") || failingUrl.contains("mqqwpa://") || failingUrl.contains("mqq://") || failingUrl.contains("wpa.qq")) {
                    return;
                }
                // Stops the load, flags the error and stores failingUrl so a retry reloads the
                // failed page instead of the placeholder.
                view.stopLoading();
                _loadingError = true;
                currentUrl = failingUrl;//重试时加载的是失败的页面，而不是空白占位页
                showWebLoadingResult(false);
            }

        });

        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Pull-to-refresh is off only for the page with that specific title and on for
                // every other page; the title is then shown in the title bar.
                if(title.equals("报表信息查阅")){
                    swipeLayout.setEnabled(false);
                }else{
                    swipeLayout.setEnabled(true);
                }
                setTitle(title);
            }
        };

        webView.setWebChromeClient(webChromeClient);
        webView.addJavascriptInterface(new JsInteration(this), "android");

    }

    /**
     * 根据加载结果显示页面或错误提示
     *
     * @param isSuccess
     */
    private void showWebLoadingResult(boolean isSuccess) {

        if (!isSuccess) {
            // Failure: error tag 1 tells onClick and reload that the current entry is a blank
            // placeholder, which replaces the WebView's error page under the tap-to-reload layout.
            // Success: tag 0, error layout hidden, WebView shown.
            webView.setTag(R.id.error, 1);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));

            error_layout.setVisibility(View.VISIBLE);
        } else {
            webView.setTag(R.id.error, 0);
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exposed to page scripts as window.android. LogonFailure opens LoginActivity through
     * BaseActivity's skip.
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

        @JavascriptInterface
        public void downn(String fpath, String fname) {
            // 只有本应用的页面（页面地址下的）才能打开下载，别的网站的页面调用时不处理
            if (!(pageUrl + "/").startsWith(DataModule.getInstance().getPageUrl() + "/")) {
                return;
            }
            // Hands fpath to whatever app handles an ACTION_VIEW of that URI.
            Uri url = Uri.parse(fpath);

            Intent it = new Intent(Intent.ACTION_VIEW, url);

            startActivity(it);

        }
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        // Both callbacks simply defer to BaseActivity.
        super.onSuccessCallBack(t, tag);
    }

    @Override
    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 200 reloads the page; every other result is
        // ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 200:
                webView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any load before destroying the WebView; the null check covers an activity
        // destroyed before initView ran.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }


    /**
     * 获取文件的后缀名
     */
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot, e.g. "a.b.pdf" gives "pdf". With no dot or a
        // trailing dot ("abc", "a.") the input comes back unchanged, as do null and "".
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 下载文件
     */
    private void doDownFile(final String downUrl, final String fileName) {

        // Asks for confirmation in a non-cancelable dialog, then downloads through ClientUpgrade
        // under the given name. On success, onComplete receives FilePathUtil.getDownloadPath() +
        // name; failure and cancel are only logged.
        Log.e("下载地址", downUrl);
        final String name = fileName;
        //确认是否下载
        DialogUtil.confirmDialog(this, fileName, "下载文件", "取消", new DialogUtil.ConfirmDialog() {
            @Override
            public void onOKClick(Bundle args) {

                //下载
                MyUtil.showLog("开始下载", downUrl);
                ClientUpgrade clientUpgrade = new ClientUpgrade(WebViewActivity.this);
                clientUpgrade.downloadFile(downUrl, new ClientUpgrade.ClientUpgradeCallback() {
                    @Override
                    public void onSuccess() {
                        MyUtil.showLog("下载成功", FilePathUtil.getDownloadPath() + name);
                        onComplete(FilePathUtil.getDownloadPath() + name);
                    }

                    @Override
                    public void onFailed() {
                        MyUtil.showLog("下载失败");
                    }

                    @Override
                    public void onCancel() {
                        MyUtil.showLog("取消");
                    }
                }, name);

            }

            @Override
            public void onCancleClick() {

            }
        })
                .setCancelable(false)
                .setTitle("下载文件")
                .show();
    }

    /**
     * Receives the saved path after a successful download; its body does nothing here.
     */
    public void onComplete(String filePath) {

    }


    /**
     * Exposed as window.AndroidWebView. pleaseGiveMeLocation posts message 1 so mHandler injects
     * the location on the UI thread.
     */
    private class JsInterface {
        private Activity mContext;

        public JsInterface(Activity activity) {
            this.mContext = activity;
        }

        @JavascriptInterface
        public void pleaseGiveMeLocation(){
          mHandler.sendEmptyMessage(1);
        }
    }




    public void sendInfoToJs() {
        // Invokes the page's pageload function; like every WebView call it must run on the UI
        // thread.
        webView.loadUrl("javascript: pageload()");
    }

}
