/*
 * Drives the main screen's mine tab: each test logs in, switches to the tab with mine(), then
 * checks the header, what a token the server no longer accepts does, where each entry row leads,
 * and what logout does. Rows that open web pages are read through open(), which clicks the row and
 * returns the "content" string of the WebViewActivity intent it started. Native screens are
 * checked with next(). The expected values come from the zhangsan account's branch, role and token
 * as the server returns them.
 */
package com.ralrilio.user.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.login.activity.OpenActivity;
import com.ralrilio.user.module.mine.activity.MySettingsActivity;
import com.ralrilio.user.module.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class MineJobsTest extends JobHarness {

    @Test
    public void headerShowsBranchAndTheServersNameAndAvatar() {
        MainTabActivity main = mine(login("zhangsan", "123456"));
        TextView title = main.findViewById(R.id.text_titile);
        ImageView head = main.findViewById(R.id.ima_mine_head);
        // Title and avatar fill in later, so the test polls until both the name text and a
        // RoundedDrawable from the image loader's rounded displayer are present; the branch name
        // is checked only after that.
        waitFor(() -> "张三 · 项目经理".equals(title.getText().toString())
                && head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertEquals("汉迅枢纽一分公司", ((TextView) main.findViewById(R.id.text_mine_name)).getText().toString());
    }

    @Test
    public void rejectedTokenReturnsToLogin() {
        MainTabActivity main = login("zhangsan", "123456");
        // Reads the server's private token map by reflection and removes every token mapped to
        // zhangsan, so the mine tab's next request carries a token the server no longer knows; the
        // removal runs while holding the server object's monitor.
        Map<String, String> tokens = ReflectionHelpers.getField(server, "tokens");
        synchronized (server) {
            tokens.values().removeIf("zhangsan"::equals);
        }
        // Opening the tab sends that request; the expected outcome is LoginActivity started and
        // the main screen finishing.
        mine(main);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void entriesOpenTheirPages() {
        MainTabActivity main = mine(login("zhangsan", "123456"));
        // Pattern for the query both H5 entries carry: the account's fields, then t= followed by
        // any run of digits, then the stored token; the leading double backslash escapes the
        // literal '?' for String.matches.
        String query = "\\?userName=zhangsan&role=1&roleChild=1&unitId=P1001&branchOfficeId=B01&keyNum=1&carPower=1&payPower=1&t=\\d+&token="
                + DataModule.getInstance().getLoginUserInfo().getToken();
        String h5 = base() + "/hanxun-shuniu/hxpage/";
        assertTrue(open(main, R.id.relative_about).matches(h5 + "h5/hanXunApp/member/about_us.html" + query));
        assertTrue(open(main, R.id.relative_mine_account).matches(h5 + "h5/hanXunApp/member/index_zhxx.html" + query));
        // The two agreement pages open with a bare URL and no query, so they are compared exactly
        // rather than as patterns.
        assertEquals(h5 + "mzjlyhxy.html", open(main, R.id.relative_about2));
        assertEquals(h5 + "mzjlyszc.html", open(main, R.id.relative_about3));
        // Settings is a native screen rather than a WebViewActivity page, so it is checked with
        // next() instead of open().
        main.findViewById(R.id.relative_mine_setting).performClick();
        next(main, MySettingsActivity.class);
    }

    @Test
    public void logoutClosesMainOpensLoginAndNextLaunchGoesToLogin() {
        MainTabActivity main = mine(login("zhangsan", "123456"));
        main.findViewById(R.id.button_out).performClick();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logout also clears the stored login, so a freshly built OpenActivity must then route to
        // LoginActivity.
        assertFalse(DataModule.getInstance().getLoginStatus());
        next(Robolectric.buildActivity(OpenActivity.class).setup().get(), LoginActivity.class);
    }

    /**
     * Clicks the mine tab and drains the main looper so the fragment switch and any work it posted
     * have run before the caller looks up views; returns the same activity so calls can be
     * chained.
     */
    private static MainTabActivity mine(MainTabActivity main) {
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The page an entry opens in WebViewActivity. */
    private static String open(MainTabActivity main, int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each open() call sees only the
        // activity its own click started; the page address travels in the Bundle extra "data"
        // under the key "content".
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("data").getString("content");
    }
}
