/*
 * Checks the two web-page tabs of the main screen, EnginFragment on tab_engin and
 * AddressPhoneFragment on tab_address. For each tab it checks the URL loaded for the logged-in
 * user, how the tab's WebViewClient routes links, the logon-failure call on the "android"
 * JavaScript bridge, and reloading by pull-down or by tapping the error view. tab() clicks a tab,
 * idles the looper and finds the fragment, and web() takes that fragment's WebView. userPage()
 * builds the expected URL pattern, and contentOf() reads the page address from a WebViewActivity
 * intent.
 */
package com.ralrilio.user.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.web.WebViewActivity;

import org.junit.Test;

import java.util.Arrays;

public class WebTabsJobsTest extends JobHarness {

    /**
     * Path prefix shared by the H5 pages these tabs load; it is appended to base().
     */
    private static final String H5 = "/hanxun-shuniu/hxpage/h5/hanXunApp/";

    @Test
    public void todoTabShowsUsersScheduleAndKeepsSchedulePages() {
        MainTabActivity main = login("zhangsan", "123456");
        WebView web = web(tab(main, R.id.tab_engin, EnginFragment.class));
        // The failure message is the URL actually loaded, so a mismatch shows what the tab
        // requested.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches(userPage(H5 + "schedule.html")));
        WebViewClient client = shadowOf(web).getWebViewClient();
        String history = base() + H5 + "schedule_history.html?userName=zhangsan";
        // A schedule_history link stays in the same WebView: shouldOverrideUrlLoading returns true
        // and the view's last loaded URL becomes the link itself.
        assertTrue(client.shouldOverrideUrlLoading(web, history));
        assertEquals(history, shadowOf(web).getLastLoadedUrl());
        // A cmd: link carrying only a title loads nothing in the WebView and starts no activity.
        client.shouldOverrideUrlLoading(web, "cmd:{\"title\":\"x\"}");
        assertEquals(history, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());
        String other = base() + H5 + "project/project_detail.html?projectId=P1001";
        // Any other page link is handed to WebViewActivity instead of loading in place.
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        assertEquals(other, contentOf(shadowOf(main).getNextStartedActivity()));
        // A literal '%' with no hex digits after it must pass through unchanged, so the started
        // page equals the given string exactly.
        String rate = other + "&rate=50%";
        assertTrue(client.shouldOverrideUrlLoading(web, rate));
        assertEquals(rate, contentOf(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void projectTabShowsUsersIndexDialsAndOpensLinks() {
        MainTabActivity main = login("zhangsan", "123456");
        WebView web = web(tab(main, R.id.tab_address, AddressPhoneFragment.class));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches(userPage(H5 + "project/project_index.html")));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // On this tab, cmd: JSON with a mobile field becomes an ACTION_DIAL intent whose data is
        // the tel: URI of that number.
        assertTrue(client.shouldOverrideUrlLoading(web, "cmd:{\"mobile\":\"13800000001\"}"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        String other = base() + H5 + "project/project_detail.html?projectId=P1001";
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        assertEquals(other, contentOf(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void pagesLogonFailureReturnsToLogin() {
        // Each bridge object is fetched under the name "android" and cast to that fragment's own
        // JsInteration class; calling LogonFailure() as the page would sends the user to
        // LoginActivity and finishes the main screen.
        MainTabActivity main = login("zhangsan", "123456");
        ((EnginFragment.JsInteration) shadowOf(web(tab(main, R.id.tab_engin, EnginFragment.class)))
                .getJavascriptInterface("android")).LogonFailure();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // A second login gives a live main screen for the other tab, since the first one is
        // already finishing.
        MainTabActivity again = login("zhangsan", "123456");
        ((AddressPhoneFragment.JsInteration) shadowOf(web(tab(again, R.id.tab_address, AddressPhoneFragment.class)))
                .getJavascriptInterface("android")).LogonFailure();
        next(again, LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void pullDownAndErrorViewReloadBothTabs() {
        MainTabActivity main = login("zhangsan", "123456");
        // The same checks run for both tabs, and the tab id is picked from the fragment class.
        for (Class<? extends Fragment> cls : Arrays.asList(EnginFragment.class, AddressPhoneFragment.class)) {
            Fragment tab = tab(main, cls == EnginFragment.class ? R.id.tab_engin : R.id.tab_address, cls);
            WebView web = web(tab);
            String page = shadowOf(web).getLastLoadedUrl();
            // Loading about:blank first means the startsWith checks below can pass only if a real
            // reload happened.
            web.loadUrl("about:blank");
            SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipe_container);
            pullDown(swipe);
            // The reload is compared only up to "&t=" because the t value is a run of digits that
            // can differ between loads; for …payPower=1&t=123&token=abc only the part before
            // &t=123 must match.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page.substring(0, page.indexOf("&t="))));
            // a failed load shows the error view; a tap on it loads the page again
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", page);
            View error = tab.getView().findViewById(R.id.load_error);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(View.GONE, web.getVisibility());
            error.performClick();
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page.substring(0, page.indexOf("&t="))));
            // After the tap the error view is INVISIBLE, not GONE, and the WebView has loaded the
            // page again.
            assertEquals(View.INVISIBLE, error.getVisibility());
        }
    }

    /** pageUrl + path + the user's query, as a pattern. */
    private static String userPage(String path) {
        // The \Q…\E blocks quote the literal parts so dots, '?' and the token match as plain text;
        // only the t value between \E and \Q is a pattern, one or more digits. The token is read
        // from DataModule, so a login must come before the call.
        return "\\Q" + base() + path + "?userName=zhangsan&role=1&roleChild=1&unitId=P1001&branchOfficeId=B01"
                + "&keyNum=1&carPower=1&payPower=1&t=\\E\\d+\\Q&token=" + DataModule.getInstance().getLoginUserInfo().getToken() + "\\E";
    }

    /**
     * Clicks the tab and drains the main looper so the fragment is attached and has its view, then
     * returns the first current fragment of the requested class; if there is none, the test fails.
     */
    private static <T extends Fragment> T tab(MainTabActivity main, int tabId, Class<T> cls) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static WebView web(Fragment tab) {
        // Needs the fragment's view to exist, so tab() must already have shown that fragment.
        return tab.getView().findViewById(R.id.webView);
    }

    private static String contentOf(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("data").getString("content");
    }
}
