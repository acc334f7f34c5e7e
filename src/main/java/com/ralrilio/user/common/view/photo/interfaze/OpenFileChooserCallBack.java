package com.ralrilio.user.common.view.photo.interfaze;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Receives a page's request to pick a file, from MyWebChromeClient. The callback must always be
 * answered (null when nothing was picked), or the page cannot ask again.
 */
public interface OpenFileChooserCallBack {
    /** The legacy single-file chooser of old WebViews. */
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    /** onShowFileChooser of API 21 and up. */
    void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
