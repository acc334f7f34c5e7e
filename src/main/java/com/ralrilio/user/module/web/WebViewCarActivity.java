/*
 * Shows a web page whose URL comes in the launch bundle, under a title bar whose back button and
 * back key walk a history list kept by the activity itself. start() puts the URL into the launch
 * intent. onCreate then runs initTitle, initView (which builds the WebView), initData (which loads
 * the first URL and applies the title, pull-to-refresh and bar colour from an ActivityBean) and
 * setListener, and initData depends on views made earlier. Navigations to valid URLs are appended
 * to urlArray, and doBack trims it back to the newest entry not marked as a redirect. Page scripts
 * reach the activity through the "AndroidWebView" object, and location requests are answered on
 * the main thread through mHandler. File inputs open a camera/album sheet, and onActivityResult
 * passes the chosen Uri to whichever WebView callback is pending.
 */
package com.ralrilio.user.module.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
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

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity;
import com.ralrilio.user.base.activity.Const;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.bean.ActivityBean;
import com.ralrilio.user.common.pub.ClientUpgrade;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.util.DialogUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.common.view.photo.MyWebChromeClient;
import com.ralrilio.user.common.view.photo.interfaze.OpenFileChooserCallBack;
import com.ralrilio.user.common.view.photo.interfaze.PromptButtonListener;
import com.ralrilio.user.common.view.photo.utils.CommonUtils;
import com.ralrilio.user.common.view.photo.utils.FileUtil;
import com.ralrilio.user.common.view.photo.utils.permission.PermissionCallback;
import com.ralrilio.user.common.view.photo.utils.permission.PermissionDialogUtil;
import com.ralrilio.user.common.view.photo.utils.permission.PermissionSystemSettingCallback;
import com.ralrilio.user.common.view.photo.utils.permission.PermissionUtil;
import com.ralrilio.user.common.view.photo.widget.PromptButton;
import com.ralrilio.user.common.view.photo.widget.PromptDialog;
import com.ralrilio.user.module.pub.util.FilePathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class WebViewCarActivity extends BaseActivity implements OpenFileChooserCallBack {
    public static String titletop;
    private RelativeLayout error_layout;
    private FrameLayout progress_layout;
    private TextView tv_error;
    private WebView webView;
    /**
     * Keys are always the insertion positions 0..n-1, because every put uses the current size as
     * its key. doBack relies on this: it treats keyAt(i) as equal to i and removes entries by
     * index from the end.
     */
    private SparseArray<UrlStatusBean> urlArray = new SparseArray<>();
    /**
     * Maps a loaded URL to the raw "allUrl" string from the launch bundle, which doBack decodes to
     * restore the refresh setting. Only the start URL is put here, so URLs recorded by
     * shouldOverrideUrlLoading look up null.
     */
    private HashMap<String, String> map = new HashMap<>();
    private boolean isChange2ProductDetail = false;
    private boolean ifFirstLoad = true;
    private ArrayList<String> imaUrlList = new ArrayList<>();
    private ArrayList<String> imaNameList = new ArrayList<>();
    /**
     * The page that pull-to-refresh reloads. It is updated on each recorded navigation and on each
     * doBack.
     */
    private String nowUrl = "";
    /**
     * Holds the start URL after cleanup, and the back button stops going back once this page is
     * reached. reload() overwrites it with the URL of the current history item.
     */
    private String currentUrl;   //webview的当前url
    private String url;  //获取到的url
    private SwipeRefreshLayout swipeLayout;

    /**
     * At most one of these two callbacks is set for each chooser request. Each is set back to null
     * after it gets its answer, since a ValueCallback takes one value.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private File tempFile;
    /**
     * Set by gotoCamera. onActivityResult uses it when the camera result carries no data Uri,
     * because the picture was written to this EXTRA_OUTPUT location.
     */
    private Uri photoUri;
    private PromptDialog promptDialog;
    // 选择图片
    private final static int REQUEST_CODE_PICK_IMAGE = 0X1111;
    // 相机拍摄
    private final static int REQUEST_CODE_TAKE_CAMERA = 0X2222;
    private Intent mSourceIntent;

    /**
     * Ids of the three buttons in the picture sheet. The sheet's listener switches on them.
     */
    private final int CAMERA_ID = 1;
    private final int ALBUM_ID = 2;
    private final int CANCEL_ID = 3;

    private boolean _loadingError = false;
    RelativeLayout relativeLayout;


    /**
     * Does nothing for null or empty content. Otherwise it wraps content under "content" in a
     * bundle stored as the "data" extra, which is where initData reads it.
     */
    public static void start(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        Intent intent = new Intent();
        intent.setClass(context, WebViewCarActivity.class);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's bundle unchanged. It must hold "content", or initData shows an error
     * toast and finishes. It may also carry "allUrl" and a serializable ActivityBean under "data".
     */
    public static void start(Context context, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewCarActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview2);

        // Order matters: initData loads into the WebView and the swipe layout that initView
        // creates, and setListener registers on views found by the calls before it.
        initTitle();
        initView();
        initData();
        setListener();
        Log.e("krm","{lat:'" + Const.LATITUDE + "',lng:'" + Const.LONGITUDE + "'}");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's pausing and resuming in step with the activity lifecycle.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        // The right button closes the page. onClick finishes only when its tag reads as 0.
        setTitleRight("关闭");
    }

    @Override
    public void initView() {

        progress_layout = findViewById(R.id.progress_layout);
        error_layout = findViewById(R.id.load_error);
        tv_error = findViewById(R.id.tv_error);
        swipeLayout = findViewById(R.id.swipe_container);

        // Pull-to-refresh starts off. initData and doBack enable it only when the ActivityBean's
        // refresh value is 1.
        swipeLayout.setEnabled(false);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新的逻辑
                webView.loadUrl(nowUrl);
            }
        });

        // Has to run here, because initData calls webView.loadUrl right after this.
        initWebView();
    }

    @Override
    public void initData() {
        Bundle data = getIntent().getBundleExtra("data");
        // finishSelf also destroys the WebView, which initView has already created.
        if (data == null) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            finishSelf();
            return;
        }

        String content = data.getString("content", "");
        String allUrl = data.getString("allUrl");

        relativeLayout = findViewById(R.id.title_layout);

        MyUtil.showLog("去去去去群", content);
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            // finish alone leaves the WebView alive, and onDestroy later stops and destroys it.
            finish();
            return;
        }

        url = content;
        if (content != null && content.contains(" ")) {
            url = url.replace(" ", "");
        }

        // The cleaned URL and the app version code go through WebUtil.doUrl. Its result is what
        // gets loaded, recorded and compared against later.
        url = WebUtil.doUrl(url, GlobeConfig.getVersionCode(WebViewCarActivity.this));

        currentUrl = url;

        Log.e("krmurl", url);

        // A URL containing "/schedule.html" closes the activity without loading anything.
        if (url.indexOf("/schedule.html") >= 0) {
            finish();
        } else {
            webView.loadUrl(url);
            nowUrl = url;
            // The first record gets key 0, since the array is empty at this point.
            urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));
            map.put(url, allUrl);

            ActivityBean activitybean = (ActivityBean) data.getSerializable("data");
            MyUtil.showLog("显示activitybean===" + activitybean);
            if (activitybean != null) {
                String title = StringUtil.StrTrim(activitybean.getTitle());
                if (title.length() > 0) {
                    setTitle(title);
                }

                int refresh = StringUtil.StrTrimInt(activitybean.getRefresh());
                if (refresh == 1) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }

                String tbg = activitybean.getTbg();
                if (tbg != null && !tbg.isEmpty()) {
                    // tbg is hex digits without the '#', so "FF8800" becomes "#FF8800".
                    // Color.parseColor throws IllegalArgumentException on text it cannot parse.
                    int color = Color.parseColor("#" + tbg);
                    relativeLayout.setBackgroundColor(color);
                } else {
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                }
            } else {
                swipeLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void setListener() {
        // All clicks go to this activity's onClick, which switches on the view id.
        error_layout.setOnClickListener(this);
        webView.setOnClickListener(this);
        // btn_left and btn_right come from BaseActivity and can be null, so they are checked
        // first.
        if (btn_left != null)
            btn_left.setOnClickListener(this);
        if (btn_right != null)
            btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
                String nowurl = item == null ? "" : item.getOriginalUrl();//页面还没打开时没有当前记录
                if (webView.canGoBack() && !nowurl.equals(currentUrl) && !nowurl.equals(currentUrl + "/index")) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btn_right:
                // Finishes only when StringUtil.StrTrimInt of the button's tag is 0.
                if (StringUtil.StrTrimInt(btn_right.getTag()) == 0) {
                    finish();
                }
                break;
            case R.id.load_error:
                reload();
                break;
            case R.id.webView:
                // showWebLoadingResult sets this tag to 1 when the error placeholder is shown and
                // to 0 when the page loaded.
                int webLoad = StringUtil.StrTrimInt(webView.getTag(R.id.error));
                if (webLoad == 1) { //webview加载出来的是错误显示页时，点击可刷新
                    _loadingError = false;
                    webView.reload();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled entirely by doBack. Its return value tells the system
            // whether the key was consumed.
            return doBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back using urlArray instead of the WebView's own history. The last entry is the current
     * page, so the scan starts one before it and moves back to the first entry whose isRedirect is
     * false. That URL is loaded, its refresh flag is restored from map, and later entries are
     * dropped. For example, with 0:A, 1:B (redirect) and 2:C, the scan skips B, loads A and
     * removes keys 2 and 1. When the WebView cannot go back, or no usable entry exists, the
     * activity closes instead.
     */
    public boolean doBack() {
        ifFirstLoad = true;
        isChange2ProductDetail = false;

        if (webView == null || !webView.canGoBack()) {
            Log.e("krm", "不可以返回0");
            finishSelf();
            return false;
        } else {
            Log.e("krm", "可以返回1");
            int backUrlIndex = -1;
            int startIndex = urlArray.size() - 1 - 1;
            if (startIndex < 0) {
                Log.e("krm", "不可以返回1");
                // The WebView is torn down before finish so it stops work at once, and true is
                // returned because the back key was consumed.
                webView.removeAllViews();
                webView.destroy();
                finish();
                return true;
            }
            for (int i = startIndex; i >= 0; i--) {
                // Keys equal indices, so this is the same as i. It stays within bounds because
                // startIndex is at most size - 2.
                int key = urlArray.keyAt(i);
                // get the object by the key.
                boolean isRedirect = urlArray.get(key).isRedirect();
                if (!isRedirect) {
                    backUrlIndex = key;
                    break;
                }
            }
            if (backUrlIndex < 0) {
                Log.e("krm", "不可以返回2");
                webView.removeAllViews();
                webView.destroy();
                finish();
                return true;
            } else {
                _loadingError = false;
                String urlstr = urlArray.get(backUrlIndex).getUrl();
                MyUtil.showLog("显示22222222==" + urlstr);
                // This is null for pages recorded by shouldOverrideUrlLoading. StrTrim is applied
                // before decoding.
                String allUrl = map.get(urlstr);

                //解析
                Bundle data = WebUtil.urlDecode(StringUtil.StrTrim(allUrl));
                MyUtil.showLog("显示==" + allUrl);
                ActivityBean activitybean = (ActivityBean) data.getSerializable("data");
                MyUtil.showLog("展示返回的时候===" + activitybean);
                if (activitybean != null) {
                    int refresh = StringUtil.StrTrimInt(activitybean.getRefresh());
                    if (refresh == 1) {
                        swipeLayout.setEnabled(true);
                    } else {
                        swipeLayout.setEnabled(false);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                }

                MyUtil.showLog("arraylist=====" + urlArray.get(backUrlIndex).getUrl());
                webView.loadUrl(urlArray.get(backUrlIndex).getUrl());
                nowUrl = urlArray.get(backUrlIndex).getUrl();
                // Removes from the top down to backUrlIndex + 1, so size again equals the next
                // free key. For example, size 3 with backUrlIndex 0 removes keys 2 and 1, and the
                // next put uses key 1.
                for (int j = urlArray.size() - 1; j > backUrlIndex; j--) {//清除多余的history记录
                    urlArray.remove(j);
                }
                return true;
            }
        }
    }


    /**
     * Tears down the WebView and reports RESULT_OK to the caller before closing.
     */
    private void finishSelf() {
        webView.removeAllViews();
        webView.destroy();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 重载webview
     */
    private void reload() {
        _loadingError = false;
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        WebBackForwardList list = webView.copyBackForwardList();
        if (list != null) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex());
            if (item != null) {
                currentUrl = item.getUrl();
            }
        }
        webView.loadUrl(currentUrl == null ? url : currentUrl);
    }

    private void initWebView() {
        // Clears all web storage each time the page is built, and LOAD_NO_CACHE below makes every
        // load go to the network.
        WebStorage.getInstance().deleteAllData();
        webView = findViewById(R.id.webView);

        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);
        settings.setBlockNetworkImage(false);

        // Page scripts can call the JsInterface methods marked @JavascriptInterface as
        // window.AndroidWebView.method().
        webView.addJavascriptInterface(new JsInterface(WebViewCarActivity.this), "AndroidWebView");

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtil.isValidURLString(url)) {//记下打开的页面，返回和刷新时用
                    urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));
                    nowUrl = url;
                }
                return false;
            }
        };
        webView.setWebViewClient(webViewClient);

        // 一个WebView只有一个WebChromeClient：标题和选择文件都由它处理
        WebChromeClient webChromeClient = new MyWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Its methods run on a WebView background thread. They post to mHandler rather than touching
     * the WebView, which has to be used on the main thread.
     */
    private class JsInterface {
        private Activity mContext;

        public JsInterface(Activity context) {
            mContext = context;
        }

        @JavascriptInterface
        public void pleaseGiveMeLocation() {
            mHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void settitle(String title) {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so handleMessage can call webView safely.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("krmgps", "{lat:" + Const.LATITUDE + ",lng:" + Const.LONGITUDE + "}");
                    // Builds a JavaScript object literal such as {lat:30.1, lng: 120.2} and passes
                    // it to the page's getAPPSendLocation. U+00A0 counts as whitespace in
                    // JavaScript source.
                    String msgg = "{lat:" + Const.LATITUDE + ",\u00a0lng:\u00a0" + Const.LONGITUDE + "}";
                    webView.loadUrl("javascript:\u00a0getAPPSendLocation(" + msgg + ")");

                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 显示webview加载情况
     */
    private void showWebLoadingResult(boolean show_webview) {
        if (show_webview) {
            webView.setTag(R.id.error, 0);
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        } else {
            webView.setTag(R.id.error, 1);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> void onSuccessCallBack(T response, String tag) {
        super.onSuccessCallBack(response, tag);
    }

    @Override
    public void onFailureCallBack(String msg, String tag) {
        super.onFailureCallBack(msg, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_TAKE_CAMERA) {
            // Returns early when no chooser callback is waiting, for example when the page has
            // already been answered.
            if (mUploadMessage == null && filePathCallback == null) return;
            // A cancelled pick still answers with null, which releases the pending callback so the
            // file input can be used again.
            if (resultCode == RESULT_CANCELED) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            } else if (resultCode == RESULT_OK) {
                Uri uri = null;
                Uri[] results = null;
                // The album returns the picked image in data. The camera often returns no data, so
                // photoUri is used next. The array can hold one null element when neither Uri is
                // present.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }
                if (uri == null) {
                    if (photoUri != null) {
                        uri = photoUri;
                    }
                }
                results = new Uri[]{uri};
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                }
            }
        }

        // For all other request codes only successful results matter. Code 200 reloads the page.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 200) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null only if onCreate stopped before initWebView ran. It is stopped before
        // being destroyed.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz". It returns the input unchanged
     * when there is no dot or the dot is the last character, so "file." gives "file.". Null or
     * empty input comes back as given.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');

            if ((i > -1) && (i < (filename.length() - 1))) {
                return filename.substring(i + 1);
            }
        }
        return filename;
    }

    /**
     * Asks for confirmation, then downloads through ClientUpgrade under the given name. On success
     * it passes the download folder path plus name to onComplete. Failure and cancel are only
     * logged.
     */
    private void doDownFile(final String downUrl, final String name) {
        Log.e("下载地址", downUrl);
        DialogUtil.confirmDialog(
                WebViewCarActivity.this, name, "下载文件", "取消",
                new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle data) {
                        MyUtil.showLog("开始下载", downUrl);
                        ClientUpgrade fileDownUtil = new ClientUpgrade(
                                WebViewCarActivity.this);
                        fileDownUtil.downloadFile(downUrl,
                                new ClientUpgrade.ClientUpgradeCallback() {

                                    @Override
                                    public void onSuccess() {//下载成功后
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
                }).setCancelable(false).setTitle(
                "下载文件").show();
    }

    public void onComplete(String filePath) {

    }

    /**
     * Calls the page's global pageload function, which must be defined by the loaded page.
     */
    public void sendInfoToJs() {
        webView.loadUrl("javascript: pageload()");
    }

    /********************
     * 新图片上传功能
     ***************************/
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        Log.e("hagan", "openFileChooserCallBack");
        // Keeps the single-Uri callback until onActivityResult answers it.
        mUploadMessage = uploadMsg;
        showOptions();
    }

    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.e("hagan", "openFileChooser5CallBack");
        // Keeps the multi-Uri callback until onActivityResult or cancelOperation answers it.
        filePathCallback = valueCallback;
        showOptions();
    }

    /**
     * Reuses one PromptDialog across requests and shows a sheet with cancel, camera and album
     * buttons. Each choice first passes a permission check before any picker starts.
     */
    public void showOptions() {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
        }

        PromptButtonListener listener = new PromptButtonListener() {

            @Override
            public void onClick(PromptButton promptButton) {
                switch (promptButton.getId()) {
                    case CAMERA_ID:
                        //申请相机权限 -> 打开相机
                        cameraPermissionCheck();
                        break;
                    case ALBUM_ID:
                        //申请存储权限 -> 打开相册
                        photoPermissionCheck();
                        break;
                    case CANCEL_ID:
                        cancelOperation();
                        break;
                }
            }
        };

        PromptButton cancel = new PromptButton(CANCEL_ID, "取消", listener);
        cancel.setTextColor(Color.parseColor("#0076ff"));
        promptDialog.showAlertSheet("", true, cancel,
                new PromptButton(CAMERA_ID, "拍照", listener),
                new PromptButton(ALBUM_ID, "从相册选择", listener));
    }

    private void gotoPhoto() {
        // Lets the user pick from the shared image collection. The result comes back under
        // REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_CODE_PICK_IMAGE);
    }

    private void gotoCamera() {
        String picName = CommonUtils.getPhotoFileName() + ".jpg";
        tempFile = FileUtil.createFile(FileUtil.PATH.ETC_PHOTO, picName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(this, "com.ralrilio.user.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        startActivityForResult(Intent.createChooser(intent, "拍照"), REQUEST_CODE_TAKE_CAMERA);
    }

    private void cancelOperation() {
        // Only the Uri[] callback is answered here, with null, so a page waiting on it can open
        // its file chooser again.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public void onBackPressed() {
        // While the picture sheet is open, back cancels the pending chooser and closes the sheet
        // instead of leaving the page.
        if (promptDialog != null && promptDialog.isShowing()) {   //当popupwindow存在时守旧取消操作
            cancelOperation();
            promptDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The camera opens when the check finishes with requestAgain true or a grant reports
     * finalResult true. A denial leads to the system settings prompt. Closing the dialog, or
     * failing in settings, answers the chooser with null.
     */
    private void cameraPermissionCheck() {
        PermissionUtil.create(this).checkCameraePermission(new PermissionCallback() {
            @Override
            public void onClose() {
                Log.e("hagan", "onClose onClose");
                cancelOperation();

            }

            @Override
            public void onFinish(boolean requestAgain) {
                Log.e("hagan", "相机权限判断 onFinish onFinish");
                if (requestAgain) {
                    gotoCamera();
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                Log.e("hagan", "相机权限判断 onDeny!!!!!!!!!!!!!!!!!!!!!!");
                PermissionDialogUtil.create(WebViewCarActivity.this).startSystemPermissionSetting(
                        getString(R.string.permission_apply),
                        getString(R.string.open_camera_permission_tip),
                        Manifest.permission.CAMERA,
                        new PermissionSystemSettingCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e("hagan", "相机权限判断 onSuccess onSuccess");
                                gotoCamera();
                            }

                            @Override
                            public void onFail() {
                                Log.e("hagan", "相机权限判断 onFail onFail");
                                cancelOperation();
                                ToastUtil.showToast(getString(R.string.not_get_permission));
                            }
                        });
            }

            @Override
            public void onGuarantee(String permission, int position, boolean finalResult) {
                Log.e("hagan", "onGuarantee onGuarantee lastOne:" + finalResult);
                if (finalResult) {
                    gotoCamera();
                }
            }
        });
    }

    private void photoPermissionCheck() {
        // Follows the same callback pattern as the camera check, but opens the album.
        PermissionUtil.create(this).checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onClose() {
                cancelOperation();
            }

            @Override
            public void onFinish(boolean requestAgain) {
                if (requestAgain) {
                    gotoPhoto();
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                PermissionDialogUtil.create(WebViewCarActivity.this).startSystemPermissionSetting(
                        getString(R.string.permission_apply),
                        getString(R.string.open_photo_permission_tip),
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        new PermissionSystemSettingCallback() {
                            @Override
                            public void onSuccess() {
                                gotoPhoto();
                            }

                            @Override
                            public void onFail() {
                                cancelOperation();
                                ToastUtil.showToast(getString(R.string.not_get_permission));
                            }
                        });
            }

            @Override
            public void onGuarantee(String permission, int position, boolean finalResult) {
                if (finalResult) {
                    gotoPhoto();
                }
            }
        });
    }

}
