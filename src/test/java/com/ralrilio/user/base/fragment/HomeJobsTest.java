/*
 * Robolectric tests of the home tab after logging in on the replacement server: choosing a branch,
 * banners and activity records and their reloads, the links that rows, entries and scanned codes
 * open, the version update dialog, and a rejected token. Each test logs in through
 * JobHarness.login, then uses waitFor with quiet, which looks at the shared loading overlay,
 * together with list and banner counts to know the screen's requests are done. Update tests start
 * a second server from an edited copy of the seed and point the service URL at it, stopping it at
 * the end.
 */
package com.ralrilio.user.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.base.bean.BannerNewBean;
import com.ralrilio.user.base.bean.HomeListBean;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.pub.util.FilePathUtil;
import com.ralrilio.user.module.web.WebViewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Consumer;

import backend.BackendServer;

public class HomeJobsTest extends JobHarness {

    /**
     * zhangsan gets a branch chooser dialog; each choice must be saved and must reload both the
     * list and the banner.
     */
    @Test
    public void firstVisitOffersBranchesAndEachChoiceIsSavedAndReloads() throws Exception {
        MainTabActivity main = login("zhangsan", "123456");
        ListView list = main.findViewById(R.id.recycler);
        Banner banner = main.findViewById(R.id.banner_index);
        // Two rows mean the first load's list reply arrived; quiet also requires the loading
        // overlay to be hidden.
        waitFor(() -> quiet(main) && list.getCount() == 2);
        // every reply of the first load is in before the choice, so none lands after the new ones
        settle();
        // settle only waits for threads; this delivers what they posted to the main looper, so
        // list and dialog are in their final state before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // shown searches the newest showing dialog first, so this clicks the branch entry in the
        // chooser and not in some older dialog.
        shown("汉迅枢纽二分公司").performClick();
        // The choice is in DataModule as soon as the click returns, before the reload finishes.
        assertEquals("B02", DataModule.getInstance().getBranch().getBranchOfficeId());
        assertEquals("汉迅枢纽二分公司", ((TextView) main.findViewById(R.id.tv_office)).getText().toString());
        // Waiting on both counts makes sure the list and the banner each reloaded for B02: one
        // record and one picture.
        waitFor(() -> quiet(main) && list.getCount() == 1 && banner.getRealCount() == 1);
        assertEquals("汉迅枢纽二期工程第2次付款待业主审批", row(list, 0).getDynamicInfo());
        // and again from the bar
        main.findViewById(R.id.linear_service).performClick();
        // The bar's service entry opens the same chooser.
        shown("汉迅枢纽一分公司").performClick();
        assertEquals("B01", DataModule.getInstance().getBranch().getBranchOfficeId());
        // Back on B01 gives two records and two pictures, and the first record changes with it.
        waitFor(() -> quiet(main) && list.getCount() == 2 && banner.getRealCount() == 2);
        assertEquals("张三提交了汉迅枢纽一期工程第3次付款申请", row(list, 0).getDynamicInfo());
    }

    @Test
    public void homeShowsBannersAndRecordsAndReloadsThem() {
        // lisi has a single branch, which login takes without a chooser.
        MainTabActivity main = login("lisi", "654321");
        // a single branch is taken without asking
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> findText(d.getWindow().getDecorView(), "请选择") != null));
        Banner banner = main.findViewById(R.id.banner_index);
        ListView list = main.findViewById(R.id.recycler);
        // lisi's branch has three records and two banner pictures.
        waitFor(() -> quiet(main) && list.getCount() == 3 && banner.getRealCount() == 2);
        // The picture URL starts with base(), so it follows the free port the server took.
        assertEquals(base() + "/files/banner-b01-1.png", ((BannerNewBean) banner.getAdapter().getData(0)).getPicURL());
        // The banner's ViewPager2 keeps its pages in a RecyclerView as first child; the wait ends
        // once the first page's ImageView has a drawable, that is once the picture was fetched and
        // decoded.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        // getView with no recycled view builds row 2 fresh, so its title comes from the adapter's
        // data.
        assertEquals("汉迅枢纽配套道路工程第1次付款已审批通过",
                ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_title)).getText().toString());
        // on resume
        ((ArrayAdapter<?>) list.getAdapter()).clear();
        // Pause, then resume, through Activity's own lifecycle methods, so the screen's resume
        // code runs again without rebuilding the activity.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
        waitFor(() -> quiet(main) && list.getCount() == 3);
        // on pull-down
        ((ArrayAdapter<?>) list.getAdapter()).clear();
        // pullDown calls the layout's refresh listener directly, as the gesture would.
        pullDown(main.findViewById(R.id.swipe_container));
        waitFor(() -> quiet(main) && list.getCount() == 3);
    }

    @Test
    public void rowOpensProjectPage() {
        MainTabActivity main = login("zhangsan", "123456");
        ListView list = main.findViewById(R.id.recycler);
        waitFor(() -> quiet(main) && list.getCount() == 2);
        // The row view is built fresh and clicked; its handler opens the web page.
        list.getAdapter().getView(0, null, list).performClick();
        // The token saved at login; the link ends with it.
        String token = DataModule.getInstance().getLoginUserInfo().getToken();
        // Expected link: projectName goes through Uri.encode and the comma in gchengRoles appears
        // as %2C.
        String url = base() + "/hanxun-shuniu/hxpage/h5/hanXunApp/project/project_detail.html?userName=zhangsan&role=1&roleChild=1"
                + "&unitId=P1001&branchOfficeId=B01&nServerDispose=1&projectId=P1001&nApprovalPayNo=3&napprovalState=1"
                + "&gchengRoles=U2001%2CU2002&projectName=" + Uri.encode("汉迅枢纽一期工程") + "&payNoTime=2024-06-30&token=" + token;
        WebViewActivity page = next(main, WebViewActivity.class);
        // startsWith lets the loaded URL carry more after the token.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().startsWith(url));
        // a name with the link's own characters reaches the page whole
        row(list, 1).setgChengName("一期&二期 #1");
        list.getAdapter().getView(1, null, list).performClick();
        // Parsing the loaded URL decodes the query, so the values compare as plain text.
        Uri link = Uri.parse(shadowOf((WebView) next(main, WebViewActivity.class).findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("一期&二期 #1", link.getQueryParameter("projectName"));
        // The token still being readable proves nothing after the name was cut off.
        assertEquals(token, link.getQueryParameter("token"));
    }

    @Test
    public void targetEntryOpensTargetPage() {
        MainTabActivity main = login("zhangsan", "123456");
        main.findViewById(R.id.linear_jldw).performClick();
        // The page URL is checked as the intent's content extra, before the web view loads it.
        String content = next(main, WebViewActivity.class).getIntent().getBundleExtra("data").getString("content");
        // \Q and \E take the URL literally; only t is matched as any run of digits, since its
        // value is not fixed.
        assertTrue(content, content.matches("\\Q" + base() + "/hanxun-shuniu/hxpage/h5/hanXunApp/target.html?userName=zhangsan&role=1&roleChild=1"
                + "&unitId=P1001&branchOfficeId=B01&keyNum=1&carPower=1&payPower=1&t=\\E\\d+&token="
                + DataModule.getInstance().getLoginUserInfo().getToken()));
    }

    @Test
    public void unopenedEntriesSaySo() {
        MainTabActivity main = login("zhangsan", "123456");
        // Both entries must answer with the same toast.
        for (int id : new int[]{R.id.linear_xcqr, R.id.linear_xcqr2}) {
            // Resetting first makes the wait see this click's toast and not the one left by the
            // previous entry.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            waitFor(() -> "您好，此功能尚未开放!".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndInstalls() throws Exception {
        // Login leads to a version check, and the seed's newest version is offered as an update.
        MainTabActivity main = login("zhangsan", "123456");
        waitFor(() -> shown("版本更新") != null);
        // The release notes are shown as one text with a line break.
        assertNotNull(shown("1. 首页动态加载更快\n2. 修复已知问题"));
        assertNotNull(shown("下次再说"));
        // Updating downloads the apk, then starts the installer.
        shown("立即更新").performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is saved under the app's download path with content in it.
        assertTrue(new File(FilePathUtil.getDownloadPath(), "user-upgrade.apk").length() > 0);
        // Robolectric records the kill: the app ends its process after handing off to the
        // installer.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void updateOpensBrowserWhenAskedAndUpToDateShowsServerMessage() throws Exception {
        // isBrowser set to 1 on the newest version: updating opens the link in a browser instead
        // of downloading.
        BackendServer other = serverWith(v -> v.addProperty("isBrowser", 1));
        MainTabActivity main = login("zhangsan", "123456");
        waitFor(() -> shown("版本更新") != null);
        shown("立即更新").performClick();
        // No wait is needed: the browser intent is started during the click.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The apk link is built from the server that answered the version check.
        assertEquals("http://127.0.0.1:" + other.getPort() + "/files/user-3.3.0.apk", browser.getDataString());
        other.stop();
        // no newer version: the server's message, no dialog
        other = serverWith(v -> v.addProperty("versionCode", 19));
        // Clearing the dialog record makes shown() below ignore the first login's update dialog.
        ShadowDialog.reset();
        MainTabActivity second = login("zhangsan", "123456");
        // With no newer version the server's message is toasted.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Neither an update dialog nor a finishing screen.
        assertTrue(shown("版本更新") == null && !second.isFinishing());
        other.stop();
    }

    @Test
    public void forcedUpdateWhoseDownloadFailsExitsOnExit() throws Exception {
        // isMust makes the update forced; the file path points at an apk whose download fails.
        BackendServer other = serverWith(v -> {
            v.addProperty("isMust", 1);
            v.addProperty("file", "/files/user-9.9.9.apk");
        });
        MainTabActivity main = login("zhangsan", "123456");
        waitFor(() -> shown("版本更新") != null);
        shown("立即更新").performClick();
        // A failed forced download asks whether to retry or exit.
        waitFor(() -> shown("下载失败，是否重试？") != null);
        // The failure alone does not end the process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Exit finishes the screen and kills the process, since a forced update can't be skipped.
        shown("退出").performClick();
        assertTrue(main.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
        other.stop();
    }

    @Test
    public void rejectedTokenReturnsToLogin() {
        MainTabActivity main = login("zhangsan", "123456");
        waitFor(() -> quiet(main) && ((ListView) main.findViewById(R.id.recycler)).getCount() == 2);
        // The server's private map of tokens, reached through reflection.
        Map<String, String> tokens = ReflectionHelpers.getField(server, "tokens");
        synchronized (server) {
            // Every token that maps to zhangsan is removed, so the app's saved token is no longer
            // known to the server.
            tokens.values().removeIf("zhangsan"::equals);
        }
        // The reload sends the stale token; the reply sends the app back to login and the home
        // screen finishes.
        pullDown(main.findViewById(R.id.swipe_container));
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void scannedProjectCodeOpensProjectPage() {
        MainTabActivity main = login("zhangsan", "123456");
        // A project code: SDB followed by five colon-separated fields, the first of them the
        // project id.
        scan(main, "SDB:P1001:a:b:c:d");
        String content = next(main, WebViewActivity.class).getIntent().getBundleExtra("data").getString("content");
        // Unlike a row's link this is the raw content extra: Chinese text and commas unencoded, a
        // different path and no token.
        assertEquals(base() + "/hanxun/h5/hanXunApp/project/project_detail.html?userName=zhangsan&role=1&roleChild=1"
                + "&unitId=P1001&branchOfficeId=B01&projectId=P1001&nApprovalPayNo=3&napprovalState=1"
                + "&gchengRoles=U2001,U2002&projectName=汉迅枢纽一期工程", content);
    }

    @Test
    public void badCodesAreRefused() {
        MainTabActivity main = login("zhangsan", "123456");
        // One field short: refused as a parameter error.
        scan(main, "SDB:P1001:a:b:c");
        assertEquals("参数错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Not an SDB code at all: refused as bad code data.
        scan(main, "SIGNATURE-2024");
        assertEquals("二维码数据异常", ShadowToast.getTextOfLatestToast());
        // Delivers anything still queued, so a late screen start would be seen; none must be.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** No request of the screen is in flight (the shared loading overlay is hidden). */
    private static boolean quiet(Activity a) {
        // A screen without the overlay counts as quiet.
        View overlay = a.findViewById(R.id.dialog_view);
        return overlay == null || overlay.getVisibility() != View.VISIBLE;
    }

    /**
     * The adapter's bean itself, so a test can read or change what the next built row shows.
     */
    private static HomeListBean row(ListView list, int i) {
        return (HomeListBean) list.getAdapter().getItem(i);
    }

    /** A second replacement server whose newest version is edited, the app pointed at it. */
    private static BackendServer serverWith(Consumer<JsonObject> edit) throws Exception {
        // Reads the seed the server starts from; the edit goes to its second version entry.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed.getAsJsonArray("versions").get(1).getAsJsonObject());
        // The edited seed goes to a temp file for the new server.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 picks a free port.
        BackendServer other = BackendServer.start(0, file.toString());
        // Only the service URL moves; the page and server-list URLs stay on the main server.
        DataModule.getInstance().saveServiceUrl("http://127.0.0.1:" + other.getPort() + "/app-service/api");
        return other;
    }
}
