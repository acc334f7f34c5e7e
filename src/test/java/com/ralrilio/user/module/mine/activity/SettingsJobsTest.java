/*
 * Drives the settings screen end to end on Robolectric through the JobHarness base class. Each
 * test reaches MySettingsActivity through settings(), which signs in, dismisses the start-up
 * update prompt and walks through the mine tab, then clicks one row and checks the toasts, started
 * intents and files that follow. The update test changes the static GlobeConfig.versionCode and
 * the saved service URL, so it puts the version code back to 0 in a finally block and stops its
 * own local HTTP server when done.
 */
package com.ralrilio.user.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.data.DataModule;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SettingsJobsTest extends JobHarness {

    @Test
    public void cacheShownThenCleared() throws Exception {
        // The file is written before the screen is opened, so the cache size it shows already
        // counts it; 4096 bytes make the figure end in KB rather than be empty.
        File page = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        Files.write(page.toPath(), new byte[4096]);
        MySettingsActivity settings = settings();
        TextView size = settings.findViewById(R.id.text_cache);
        assertTrue(size.getText().toString().endsWith("KB"));
        // The first click deletes the cache file and blanks the size label, which the next three
        // assertions check.
        settings.findViewById(R.id.relative_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(page.exists());
        assertEquals("", size.getText().toString());
        // A second click, with the cache already empty, must report that there is no cache instead
        // of clearing again.
        settings.findViewById(R.id.relative_cache).performClick();
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckDownloadsAndInstalls() throws Exception {
        MySettingsActivity settings = settings();
        settings.findViewById(R.id.text_version_updating).performClick();
        // The update check replies asynchronously, so the test polls until the dialog with the
        // server's release notes is on screen.
        waitFor(() -> shown("1. 首页动态加载更快\n2. 修复已知问题") != null);
        shown("立即更新").performClick();
        // Accepting the update is expected to finish the screen and kill the process, with the
        // install intent for the package archive left queued on the activity's shadow.
        waitFor(settings::isFinishing);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // an up-to-date app gets the server's message
        Field code = GlobeConfig.class.getDeclaredField("versionCode");
        code.setAccessible(true);
        code.set(null, 20);
        try {
            settings.findViewById(R.id.text_version_updating).performClick();
            waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            code.set(null, 0);
        }
        // so does a reply of 1 that says isUpdate 0
        HttpServer latest = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        latest.createContext("/", ex -> {
            byte[] reply = "{\"code\":1,\"errMsg\":\"\",\"update\":{\"isUpdate\":0,\"isMust\":0}}".getBytes();
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        latest.start();
        try {
            DataModule.getInstance().saveServiceUrl("http://127.0.0.1:" + latest.getAddress().getPort() + "/");
            // The previous step left the same toast text behind, so without the reset the wait
            // below would pass at once.
            ShadowToast.reset();
            settings.findViewById(R.id.text_version_updating).performClick();
            waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // stop(0) closes the server with no grace delay for open exchanges.
            latest.stop(0);
        }
    }

    @Test
    public void aboutUsNumbersOpenTheDialer() {
        MySettingsActivity settings = settings();
        settings.findViewById(R.id.text_aboutus).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        about.findViewById(R.id.tv_number).performClick();
        assertDial(about, "tel:010-12345678");
        about.findViewById(R.id.text_phone_number).performClick();
        shown("400-123-4567").performClick();
        assertDial(about, "tel:400-123-4567");
    }

    /** Settings as the user opens them: start-up update prompt put off, mine tab, 设置. */
    private static MySettingsActivity settings() {
        MainTabActivity main = login("lisi", "654321");
        // The update prompt appears on its own after sign-in and has to be dismissed before the
        // tabs can be used.
        waitFor(() -> shown("下次再说") != null);
        shown("下次再说").performClick();
        main.findViewById(R.id.tab_mine).performClick();
        // The mine tab fills its content asynchronously, so the settings row may not exist yet
        // right after the tab click.
        waitFor(() -> main.findViewById(R.id.relative_mine_setting) != null);
        main.findViewById(R.id.relative_mine_setting).performClick();
        return next(main, MySettingsActivity.class);
    }

    /**
     * Takes the next started intent off the activity's shadow, so each call consumes exactly one;
     * it must be an ACTION_DIAL whose data is the given tel: URI.
     */
    private static void assertDial(Activity from, String tel) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel, dial.getDataString());
    }
}
