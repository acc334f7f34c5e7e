/*
 * Exercises the two in-app web screens, WebViewActivity and WebViewCarActivity, under Robolectric,
 * whose shadow WebView loads nothing and instead records loaded URLs, history entries and reload
 * calls. Tests open a page the way the app does, through open() with a URL decoded by WebUtil into
 * the data extra, then drive the screen by calling its WebViewClient and WebChromeClient hooks
 * directly, by pushing history entries, and by calling its JavaScript bridge through js(). They
 * check the handling of cmd: parameters, the query parameters appended to site links, the intents
 * that tel:, mqqwpa: and file links start, the error overlay and reload, and the car screen's file
 * chooser with its camera permission flow.
 */
package com.ralrilio.user.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.pub.activity.PDFActivity;
import com.ralrilio.user.module.pub.activity.PhotoViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewJobsTest extends JobHarness {

    @Test
    public void pageFromDataBundleTitleBackAndClose() {
        Activity main = login("zhangsan", "123456");
        String page = base() + "/hanxun/h5/hanXunApp/project/project_detail.html?projectId=P1001";
        // The cmd: JSON after & asks for a title, pull-to-refresh and a title bar colour; tbg
        // 2e7d32 becomes 0xff2e7d32, the same RGB with full alpha.
        WebViewActivity web = open(main, page + "&cmd:{\"title\":\"工程详情\",\"refresh\":1,\"tbg\":\"2e7d32\"}");
        WebView webView = web.findViewById(R.id.webView);
        // What the WebView actually loads drops the cmd: part and gets userid, from and version
        // appended in that order.
        String loaded = page + "&userid=zhangsan&from=patient&version=19";
        assertEquals(loaded, shadowOf(webView).getLastLoadedUrl());
        assertEquals("工程详情", title(web));
        assertTrue(((SwipeRefreshLayout) web.findViewById(R.id.swipe_container)).isEnabled());
        assertEquals(0xff2e7d32, ((ColorDrawable) web.findViewById(R.id.title_layout).getBackground()).getColor());
        // A title reported later by the page replaces the one from cmd:.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "付款申请");
        assertEquals("付款申请", title(web));

        // the page went on to a second one: back returns to the first, 关闭 closes
        shadowOf(webView).pushEntryToHistory(loaded);
        shadowOf(webView).pushEntryToHistory(base() + "/hanxun/h5/hanXunApp/project/pay.html");
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(loaded, webView.getUrl());
        assertFalse(web.isFinishing());
        // The right title button finishes the screen even while the WebView still has history.
        web.findViewById(R.id.btn_right).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageLinks() throws Exception {
        WebViewActivity web = open(loginScreen(), base() + "/hanxun-shuniu/hxpage/index.html");
        WebView webView = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ShadowActivity shadow = shadowOf(web);

        // A tel: link is consumed (true) and becomes an ACTION_DIAL intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:02788886666"));
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02788886666", dial.getDataString());

        String qq = "mqqwpa://im/chat?chat_type=wpa&uin=10001";
        // The mqqwpa: scheme is consumed too and opened through an intent whose data is the
        // unchanged URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, qq));
        assertEquals(Uri.parse(qq), shadow.getNextStartedActivity().getData());

        // the replacement server's H5 page: a PDF link, then an image link
        String html = new Scanner(new URL(base() + "/hanxun-shuniu/hxpage/doc.html").openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        // Each find() moves to the next href value, so the page's first link is expected to be the
        // PDF and the second the image.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(href.find());
        client.shouldOverrideUrlLoading(webView, href.group(1));
        Intent pdf = shadow.getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF intent carries a data bundle with url and title; the photo intent carries
        // parallel data and names string lists.
        assertEquals(base() + "/files/guide.pdf", pdf.getBundleExtra("data").getString("url"));
        assertEquals("guide.pdf", pdf.getBundleExtra("data").getString("title"));
        assertTrue(href.find());
        client.shouldOverrideUrlLoading(webView, href.group(1));
        Intent photo = shadow.getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(Arrays.asList(base() + "/files/site-photo.png"), photo.getStringArrayListExtra("data"));
        assertEquals(Arrays.asList("site-photo.png"), photo.getStringArrayListExtra("names"));

        String other = base() + "/hanxun/h5/hanXunApp/member/index_zhxx.html";
        // A plain site link is consumed and reloaded by the screen with its own parameters added
        // after ?.
        assertTrue(client.shouldOverrideUrlLoading(webView, other));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(other + "?"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("from=patient&version=19"));
        // When the URL already ends in &, the parameters follow it directly, giving
        // ?type=1&from=patient&version=19 with no doubled separator.
        assertTrue(client.shouldOverrideUrlLoading(webView, other + "?type=1&"));
        assertEquals(other + "?type=1&from=patient&version=19", shadowOf(webView).getLastLoadedUrl());
        assertFalse(web.isFinishing());

        // The closeWindow action finishes the screen and shows its tip as a toast.
        client.shouldOverrideUrlLoading(webView, other + "?cmd:{\"action\":\"closeWindow\",\"tip\":\"提交成功\"}");
        assertTrue(web.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageBridges() throws Exception {
        WebViewActivity web = open(loginScreen(), base() + "/hanxun/h5/hanXunApp/target.html");
        WebView webView = web.findViewById(R.id.webView);
        // The location is saved first so the bridge has values to send back.
        DataModule.getInstance().saveLocation("武汉市", 30.58, 114.27);
        js(webView, "AndroidWebView", "pleaseGiveMeLocation");
        // The bridge answers by loading a javascript: URL, which may happen on another thread, so
        // the test polls for it.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("javascript: getAPPSendLocation({lat:30.58,lng:114.27})", shadowOf(webView).getLastLoadedUrl());

        String file = base() + "/files/guide.pdf";
        // downn with a URL and a name on the first page's site opens an ACTION_VIEW intent on that
        // URL.
        js(webView, "android", "downn", file, "guide.pdf");
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());
        // a page of another site the user went on to: its download call opens nothing
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://example.com/docs/list.html", null);
        js(webView, "android", "downn", "http://example.com/docs/a.pdf", "a.pdf");
        assertNull(shadowOf(web).getNextStartedActivity());

        // LogonFailure opens the login screen and finishes the web screen.
        js(webView, "android", "LogonFailure");
        next(web, LoginActivity.class);
        assertTrue(web.isFinishing());
    }

    @Test
    public void failedPageShowsErrorAndReloads() {
        String url = base() + "/hanxun/h5/hanXunApp/target.html";
        WebViewActivity web = open(loginScreen(), url);
        WebView webView = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        String loaded = shadow.getLastLoadedUrl();
        // The loaded URL is pushed so the shadow has a current history entry when the error
        // arrives.
        shadow.pushEntryToHistory(loaded);
        View error = web.findViewById(R.id.load_error);

        // A host lookup failure for the loaded URL is reported as the real client would receive
        // it.
        shadow.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", loaded);
        shadow.pushEntryToHistory("about:blank"); // the blank placeholder shown in its place
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("轻触屏幕重新加载", ((TextView) web.findViewById(R.id.tv_error)).getText().toString());
        // A click on the WebView while the error is shown counts as exactly one reload.
        webView.performClick();
        assertEquals(1, shadow.getReloadInvocations());

        // Tapping the overlay loads the original URL again, not the blank entry; onPageFinished
        // then shows the WebView and hides the overlay.
        error.performClick();
        assertEquals(loaded, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(webView, loaded);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(error.getVisibility() != View.VISIBLE);
    }

    @Test
    public void carPageTitleAndPhotoPick() {
        // A bare Activity serves as host so the car screen's start helper can be used on its own.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = base() + "/hanxun/h5/hanXunApp/car/apply.html";
        WebViewCarActivity.start(host, url);
        WebViewCarActivity car = next(host, WebViewCarActivity.class);
        WebView webView = car.findViewById(R.id.webView);
        // The car screen also loads its URL with parameters added after ?.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(url + "?"));
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用车申请");
        assertEquals("用车申请", title(car));

        // the page's <input type="file">: the sheet, 拍照, the permission, the camera's photo
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        ValueCallback<Uri[]> callback = picked::set;
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
        View content = car.findViewById(android.R.id.content);
        assertTrue(findText(content, "从相册选择") != null);
        findText(content, "拍照").performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(car).getLastRequestedPermission();
        // Tapping the camera option requests exactly one permission, CAMERA.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(ask.requestedPermissions));
        // The grant is set on the shadow application before the result callback, so any permission
        // check the screen makes there also sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        car.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // The camera intent comes wrapped as EXTRA_INTENT inside a chooser; peek leaves the
        // request queued for receiveResult below.
        Intent chooser = shadowOf(car).peekNextStartedActivityForResult().intent;
        Intent camera = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to a FileProvider URI; RESULT_OK with null data must still hand
        // exactly that URI to the page's callback.
        assertEquals("com.ralrilio.user.fileprovider", photo.getAuthority());
        shadowOf(car).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(photo), Arrays.asList(picked.get()));
        // 返回 before the page has shown closes the screen
        car.findViewById(R.id.btn_left).performClick();
        // Back with nothing in history closes the screen.
        assertTrue(car.isFinishing());
    }

    @Test
    public void carPageLinkThenBackReturnsToTheFirstPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewCarActivity.start(host, base() + "/hanxun/h5/hanXunApp/car/apply.html");
        WebViewCarActivity car = next(host, WebViewCarActivity.class);
        WebView webView = car.findViewById(R.id.webView);
        String first = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).pushEntryToHistory(first);
        String link = base() + "/hanxun/h5/hanXunApp/car/list.html";
        // false: the car screen leaves a same-site link for the WebView itself to load rather than
        // reloading it.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        shadowOf(webView).pushEntryToHistory(link);
        // Back is consumed and returns to the first page instead of finishing.
        assertTrue(car.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(car.isFinishing());
        assertEquals(first, shadowOf(webView).getLastLoadedUrl());
    }

    /** Opens a link as the app does: WebUtil decodes it into the "data" bundle. */
    private static WebViewActivity open(Activity from, String link) {
        // The decoded link goes into the data extra, which is how the screen receives the page and
        // its cmd: part.
        Intent intent = new Intent(from, WebViewActivity.class).putExtra("data", WebUtil.urlDecode(link));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_center_txt)).getText().toString();
    }

    /** Calls a bridge method as the WebView does: only @JavascriptInterface ones, on its own thread. */
    private static void js(WebView webView, String name, String method, Object... args) throws Exception {
        // Only methods declared on the bridge's own class are searched, so inherited ones are
        // never found; a missing name ends in AssertionError.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        List<Throwable> failed = new ArrayList<>();
        // The first declared method with the name and the @JavascriptInterface annotation is used;
        // if the arguments do not fit it, invoke throws and that is recorded as a failure.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                Thread thread = new Thread(() -> {
                    try {
                        m.invoke(bridge, args);
                    } catch (Exception e) {
                        failed.add(e);
                    }
                });
                thread.start();
                // join() both waits for the call and makes the worker's write to failed visible
                // here before it is checked.
                thread.join();
                assertTrue(failed.toString(), failed.isEmpty());
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }
}
