package com.ralrilio.user.common.view.photo;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralrilio.user.common.view.photo.interfaze.OpenFileChooserCallBack;

/**
 * Hands the page's file chooser (an &lt;input type="file"&gt;) to the OpenFileChooserCallBack.
 */
public class MyWebChromeClient extends WebChromeClient {

    private OpenFileChooserCallBack openFileChooserCallBack;

    public MyWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        this.openFileChooserCallBack = openFileChooserCallBack;
    }

    /**
     * Called by the WebView of Android 4.1 to 4.4 (not part of the public API).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    /**
     * Returns true: the callback now owns filePathCallback and answers it.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        openFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
        return true;
    }
}
