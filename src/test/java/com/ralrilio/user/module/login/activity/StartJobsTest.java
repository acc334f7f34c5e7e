/*
 * Drives the app from launch to the main tabs against the shared test server: the launch screen's
 * consent dialog, the login screen with its server picker, password and code login, and the tabs
 * shown afterwards. Launch decisions are read from the activity the launch screen starts next,
 * through startedBy. State carries between screens and launches through the PlayerPrefs
 * preferences, DataModule and SharedUtil, which tests set directly to start past earlier steps.
 * Refusals the form makes itself are checked with assertToast after one idle, and server answers
 * with waitFor.
 */
package com.ralrilio.user.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.base.fragment.AddressPhoneFragment;
import com.ralrilio.user.base.fragment.EnginFragment;
import com.ralrilio.user.base.fragment.HomeFragment;
import com.ralrilio.user.base.fragment.MineFragment;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.data.SharedUtil;
import com.ralrilio.user.common.pub.TimeUtil;
import com.ralrilio.user.module.mine.activity.UpdataPassWordActivity;
import com.ralrilio.user.module.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import backend.BackendServer;

public class StartJobsTest extends JobHarness {

    @Test
    public void consentThenLoginThenMainTabs() {
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        findText(consent.getWindow().getDecorView(), "同意").performClick();
        // Agreeing stores the flag in the file prefs reads, which later tests write directly to
        // start past this dialog.
        assertTrue(prefs().getBoolean("PrivacyAccepted", false));
        LoginActivity login = next(open, LoginActivity.class);
        // the server list (510) arrives; pick the first server
        pickServer(login);
        // The field shows the server's display name, while the URL saved below is base plus
        // /app-service/api.
        assertEquals("本机测试服务器", text(login, R.id.edittext_service));
        // the choice is kept and shown on the next start
        assertEquals(base() + "/app-service/api", DataModule.getInstance().getServiceUrl());
        // A fresh login screen reads the saved choice, proving it is persisted and not just held
        // by this activity.
        assertEquals("本机测试服务器", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.edittext_service));
        type(login, R.id.edittext_username, "zhangsan");
        type(login, R.id.edittext_password, "123456");
        ((CheckBox) login.findViewById(R.id.checkbox_ys)).setChecked(true);
        // The agreement box was ticked above; without it the button only toasts, as
        // loginFormRefusals shows.
        login.findViewById(R.id.login_btn).performClick();
        MainTabActivity main = next(login, MainTabActivity.class);
        assertTrue(DataModule.getInstance().getLoginStatus());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // the first branch office is chosen
        assertEquals("汉迅枢纽一分公司", DataModule.getInstance().getLoginUserInfo().getChooseFJXX());
        assertEquals("B01", DataModule.getInstance().getBranch().getBranchOfficeId());
    }

    @Test
    public void declinedConsentEndsTheApp() {
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝").performClick();
        // Refusing kills the app's own process, as ShadowProcess records, and leaves the consent
        // flag unset.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(prefs().getBoolean("PrivacyAccepted", false));
        // Idling runs anything posted to the main looper, so a start queued after the refusal
        // would show up in the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void loginOlderThanSevenDaysIsLoggedOutAtLaunch() throws Exception {
        prefs().edit().putBoolean("PrivacyAccepted", true).commit();
        DataModule.getInstance().setLoginStatus(true);
        // 7 * 24 * 60 - 1 = 10079 minutes ago is one minute inside seven days, so the launch goes
        // to the main tabs and keeps the login.
        SharedUtil.setString("now_time", timeAgo(7 * 24 * 60 - 1));
        assertEquals(MainTabActivity.class.getName(), startedBy(Robolectric.buildActivity(OpenActivity.class).setup().get()));
        assertTrue(DataModule.getInstance().getLoginStatus());
        // 10081 minutes ago is one minute past seven days: the launch logs out and opens the login
        // screen.
        SharedUtil.setString("now_time", timeAgo(7 * 24 * 60 + 1));
        assertEquals(LoginActivity.class.getName(), startedBy(Robolectric.buildActivity(OpenActivity.class).setup().get()));
        assertFalse(DataModule.getInstance().getLoginStatus());
        // The launch rewrote now_time; only the first ten characters, the yyyy-MM-dd date, are
        // compared, so seconds passing between the two reads don't matter.
        assertEquals(TimeUtil.getInstance().getTime().substring(0, 10), SharedUtil.getString("now_time", "").substring(0, 10));
    }

    @Test
    public void failedInitIsShownAndGoesOn() throws Exception {
        prefs().edit().putBoolean("PrivacyAccepted", true).commit();
        // Port 0 binds any free port; once the socket closes at the end of the block nothing
        // listens there, so the saved URL refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            DataModule.getInstance().saveServiceUrl("http://127.0.0.1:" + closed.getLocalPort() + "/app-service/api");
        }
        assertEquals(LoginActivity.class.getName(), startedBy(Robolectric.buildActivity(OpenActivity.class).setup().get()));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void backOnLaunchAndLoginScreensExits() {
        prefs().edit().putBoolean("PrivacyAccepted", true).commit();
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
        open.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        LoginActivity login = loginScreen();
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFormRefusals() {
        prefs().edit().putBoolean("PrivacyAccepted", true).commit();
        // Built directly, the login screen has no server picked, which both login and code sending
        // refuse before their other checks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittext_username, "zhangsan");
        type(login, R.id.edittext_password, "123456");
        ((CheckBox) login.findViewById(R.id.checkbox_ys)).setChecked(true);
        assertToast("请选择服务器", login, R.id.login_btn);
        // login_message toggles the login mode, here into code login where the send button
        // applies; the same click below turns it back.
        login.findViewById(R.id.login_message).performClick();
        type(login, R.id.edittext_username, "13800000001");
        assertToast("请选择服务器", login, R.id.button_sendvcode);
        login.findViewById(R.id.login_message).performClick();
        pickServer(login);
        ((CheckBox) login.findViewById(R.id.checkbox_ys)).setChecked(false);
        assertToast("请阅读勾选用户协议与隐私政策", login, R.id.login_btn);
        ((CheckBox) login.findViewById(R.id.checkbox_ys)).setChecked(true);
        // an all-digit name must be a phone number: 1 and ten more digits
        for (String name : new String[]{"12345", "1380000000", "138000000012", "23800000001"}) {
            type(login, R.id.edittext_username, name);
            type(login, R.id.edittext_password, "123456");
            assertToast("请输入正确的手机号", login, R.id.login_btn);
        }
        type(login, R.id.edittext_username, "13800000001");
        // A password of only spaces counts as missing.
        type(login, R.id.edittext_password, "  ");
        assertToast("请输入密码", login, R.id.login_btn);
        // a phone number passes the form; the server's message is shown
        type(login, R.id.edittext_password, "000000");
        login.findViewById(R.id.login_btn).performClick();
        // This refusal comes from the server, so it is awaited rather than read after one idle as
        // assertToast does.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(DataModule.getInstance().getLoginStatus());
    }

    @Test
    public void codeLogin() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_message).performClick();
        Button send = login.findViewById(R.id.button_sendvcode);
        assertEquals(View.VISIBLE, send.getVisibility());
        type(login, R.id.edittext_username, "13800000001");
        send.performClick();
        // The button disables once the code request succeeds, so it is awaited; the count then
        // starts at 60 seconds.
        waitFor(() -> !send.isEnabled());
        assertEquals("60秒后可重发", send.getText().toString());
        // idleFor advances the paused main looper's clock and runs the countdown's ticks: 10
        // seconds take 60 down to 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50秒后可重发", send.getText().toString());
        // 51 more seconds make 61 in all, one past the countdown, so the last tick has run and the
        // button is reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
        // leaving code login mid-countdown and coming back gives the button back
        send.performClick();
        waitFor(() -> !send.isEnabled());
        // Two clicks leave code login and return to it; the countdown does not survive the switch.
        login.findViewById(R.id.login_message).performClick();
        login.findViewById(R.id.login_message).performClick();
        assertTrue(send.isEnabled());
        ((CheckBox) login.findViewById(R.id.checkbox_ys)).setChecked(true);
        // In code login the password field takes the code, so a wrong code first draws the
        // server's refusal.
        type(login, R.id.edittext_password, "000000");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // lastCode gives the code the test server issued for that number, which then logs in as
        // zhangsan, the user the number belongs to.
        type(login, R.id.edittext_password, server.lastCode("13800000001"));
        login.findViewById(R.id.login_btn).performClick();
        next(login, MainTabActivity.class);
        assertEquals("zhangsan", DataModule.getInstance().getLoginUserInfo().getUserName());
    }

    @Test
    public void forcedPasswordChangeThenNewPasswordLogsIn() throws Exception {
        // the change is for good: a server of its own keeps the shared one's wangwu as seeded
        BackendServer own = BackendServer.start(0);
        DataModule.getInstance().saveServiceUrl("http://127.0.0.1:" + own.getPort() + "/app-service/api");
        try {
            LoginActivity login = loginScreen();
            type(login, R.id.edittext_username, "wangwu");
            type(login, R.id.edittext_password, "111111");
            ((CheckBox) login.findViewById(R.id.checkbox_ys)).setChecked(true);
            login.findViewById(R.id.login_btn).performClick();
            // The expired-password answer arrives as a dialog after a round trip, so the test
            // waits until one is showing.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(findText(prompt, "您的密码已过期，请修改密码后重新登录") != null);
            assertFalse(DataModule.getInstance().getLoginStatus());
            findText(prompt, "确定").performClick();
            UpdataPassWordActivity change = next(login, UpdataPassWordActivity.class);
            type(change, R.id.edit_oldpsw, "111111");
            type(change, R.id.edit_newpsw, "222222");
            type(change, R.id.edit_newpswagain, "222222");
            change.findViewById(R.id.button_save).performClick();
            // Saving succeeds on the server before the change screen finishes; the login screen
            // stays open beneath it for the retry.
            waitFor(change::isFinishing);
            assertFalse(login.isFinishing());
            type(login, R.id.edittext_password, "222222");
            login.findViewById(R.id.login_btn).performClick();
            next(login, MainTabActivity.class);
            assertEquals("wangwu", DataModule.getInstance().getLoginUserInfo().getUserName());
        } finally {
            own.stop();
        }
    }

    @Test
    public void agreementPagesAndServiceNumbers() {
        LoginActivity login = loginScreen();
        // the pages come from the server chosen in the picker
        DataModule.getInstance().savePageUrl("");
        pickServer(login);
        login.findViewById(R.id.tv_yhxy).performClick();
        assertTrue(loadedUrl(next(login, WebViewActivity.class)).startsWith(base() + "/hanxun-shuniu/hxpage/mzjlyhxy.html"));
        login.findViewById(R.id.tv_yszc).performClick();
        assertTrue(loadedUrl(next(login, WebViewActivity.class)).startsWith(base() + "/hanxun-shuniu/hxpage/mzjlyszc.html"));
        String[] tells = login.getResources().getStringArray(R.array.kefu_tells);
        // The help dialog is reopened for every number, and each pick must start ACTION_DIAL with
        // that number as a tel: URI.
        for (String tell : tells) {
            login.findViewById(R.id.login_help).performClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tell).performClick();
            Intent dial = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + tell, dial.getDataString());
        }
    }

    @Test
    public void mainTabsOpenOnHomeAndSwitch() {
        MainTabActivity main = login("zhangsan", "123456");
        HomeFragment home = (HomeFragment) shown(main);
        assertEquals("汉迅枢纽一分公司", ((TextView) home.getView().findViewById(R.id.tv_office)).getText().toString());
        main.findViewById(R.id.tab_engin).performClick();
        assertTrue(shown(main) instanceof EnginFragment);
        // The engine and address tabs load server pages with the user's name and role in the
        // query.
        assertTrue(loadedUrl(shown(main)).startsWith(base() + "/hanxun-shuniu/hxpage/h5/hanXunApp/schedule.html?userName=zhangsan&role=1"));
        main.findViewById(R.id.tab_address).performClick();
        assertTrue(shown(main) instanceof AddressPhoneFragment);
        assertTrue(loadedUrl(shown(main)).startsWith(base() + "/hanxun-shuniu/hxpage/h5/hanXunApp/project/project_index.html?userName=zhangsan&role=1"));
        main.findViewById(R.id.tab_mine).performClick();
        Fragment mine = shown(main);
        assertTrue(mine instanceof MineFragment);
        // The mine tab fills its title after the fragment is shown, hence the wait.
        waitFor(() -> "张三 · 项目经理".equals(((TextView) mine.getView().findViewById(R.id.text_titile)).getText().toString()));
        main.findViewById(R.id.tab_home).performClick();
        // Identity, not type: returning to home shows the same fragment object, so tabs are kept
        // rather than rebuilt.
        assertTrue(shown(main) == home);
    }

    private static android.content.SharedPreferences prefs() {
        // The launch flow keeps its consent flag in this private preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
    }

    /** Picks the replacement server in the picker, opening it again while the list (510) is still empty. */
    private static void pickServer(LoginActivity login) {
        // Each attempt opens the picker afresh; a dialog without the entry is dismissed, so the
        // next attempt's latest dialog is the new one.
        waitFor(() -> {
            login.findViewById(R.id.edittext_service).performClick();
            Dialog servers = ShadowDialog.getLatestDialog();
            View item = findText(servers.getWindow().getDecorView(), "本机测试服务器");
            if (item == null) {
                servers.dismiss();
                return false;
            }
            item.performClick();
            return true;
        });
    }

    private static String startedBy(Activity a) {
        // peek leaves the intent queued until one exists, then get removes it, so a later call on
        // the same activity sees the next start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The time the given minutes ago, as the launch screen stores it. */
    private static String timeAgo(int minutes) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        // The current time is parsed with the same pattern and moved back by minutes * 60 * 1000
        // ms in long arithmetic, e.g. 10079 minutes is 604,740,000 ms.
        return format.format(new Date(format.parse(TimeUtil.getInstance().getTime()).getTime() - minutes * 60 * 1000L));
    }

    private static void assertToast(String toast, Activity a, int button) {
        ShadowToast.reset();
        a.findViewById(button).performClick();
        // One idle runs only work already posted, so this helper suits refusals the form makes
        // without the network.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static Fragment shown(MainTabActivity main) {
        // Idling lets pending fragment transactions from a tab click take effect before visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> visible = main.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).collect(Collectors.toList());
        assertEquals(1, visible.size());
        return visible.get(0);
    }

    private static String loadedUrl(Activity a) {
        // Both overloads read the last URL the shadow recorded for the view with id webView, in an
        // activity or in a fragment.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String loadedUrl(Fragment f) {
        return shadowOf((WebView) f.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

}
