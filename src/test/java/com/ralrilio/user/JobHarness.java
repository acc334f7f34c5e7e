package com.ralrilio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.bumptech.glide.Glide;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.pub.activity.ScanQRCodeActivity;

import com.rh.android.network_common.Management.BaseManagment;
import com.rh.android.network_common.Management.VolleyManagement;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the job tests share: the replacement server of stubs/ on 127.0.0.1 and a free port, the
 * app's settings pointed at it, and the host's part (waiting for the network, starting the
 * screens the app asks for).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobHarness {

    protected static BackendServer server;

    /** The threads there were when the test started: the others are the test's own. */
    private static Set<Thread> threadsBefore;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        freshProcess();
        String base = base();
        DataModule.getInstance().saveServiceUrl(base + "/app-service/api");
        DataModule.getInstance().savePageUrl(base);
        DataModule.getInstance().saveServerListUrl(base + "/example-service/snym");
    }

    /**
     * Process-wide state (DataModule, the cached user, FileProvider's roots, requests in flight,
     * Volley's request queue, the image loaders and their caches): each test starts as a fresh
     * process would.
     */
    public static void freshProcess() throws Exception {
        clear(DataModule.class, "instance");
        clear(BaseManagment.class, "requestSet");
        clear(VolleyManagement.class, "requestQueue");
        clear(GlobeConfig.class, "patient");
        clear(FileProvider.class, "sCache");
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        Glide.tearDown();
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    @After
    public void endThreads() throws InterruptedException {
        settle();
    }

    /**
     * Nothing of a test reaches the next one: Volley's dispatchers quit, and each other thread the
     * test started runs out or waits idle (the JVM's and the renderer's own are daemons). What they
     * posted to the main looper is dropped with it when the test ends.
     */
    public static void settle() throws InterruptedException {
        List<Thread> busy = new ArrayList<>();
        for (int i = 0, quiet = 0; quiet < 3; i++) {
            if (i == 500) {
                fail("threads of the test still running: " + busy);
            }
            Thread.sleep(20);
            busy.clear();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof NetworkDispatcher) {
                    ((NetworkDispatcher) thread).quit();
                } else if (thread instanceof CacheDispatcher) {
                    ((CacheDispatcher) thread).quit();
                }
                Thread.State state = thread.getState();
                if (!threadsBefore.contains(thread) && !thread.isDaemon()
                        && state != Thread.State.WAITING && state != Thread.State.TIMED_WAITING
                        && state != Thread.State.TERMINATED) {
                    busy.add(thread);
                }
            }
            quiet = busy.isEmpty() ? quiet + 1 : 0;
        }
    }

    private static void clear(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else if (value instanceof Set) {
            ((Set<?>) value).clear();
        } else {
            field.set(null, null);
        }
    }

    protected static String base() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Lets background threads run and the main looper deliver what they post, until done. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The next screen the activity started, checked for its class and started as the host would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in through the login screen on the replacement server (consent given, server chosen). */
    protected static MainTabActivity login(String name, String password) {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.edittext_username)).setText(name);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox_ys)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return next(login, MainTabActivity.class);
    }

    /** The login screen after consent, with the replacement server chosen earlier. */
    protected static LoginActivity loginScreen() {
        DataModule.getInstance().saveUrlName("本机测试服务器");
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("PrivacyAccepted", true).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The first visible view under root whose text is text. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The view with this text in the newest dialog still showing that has one. */
    protected static View shown(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? findText(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The home tab's scan: the capture screen hands back the text it read. */
    protected static void scan(MainTabActivity main, String text) {
        main.findViewById(R.id.linear_code).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanQRCodeActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, request.requestCode);
        shadowOf(main).getNextStartedActivity();
        Intent data = new Intent().putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** The pull-down gesture's result: the refresh listener runs. */
    protected static void pullDown(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }
}
