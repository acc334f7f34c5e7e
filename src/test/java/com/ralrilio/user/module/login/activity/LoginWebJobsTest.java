/*
 * Scanning a code text from the main tabs opens a confirmation screen whose remark depends on the
 * prefix before the colon. Confirming sends the session to the test server, whose stored record is
 * then read back by reflection. Cancel finishes the screen at once, while a code with no session
 * id is refused and the screen stays open.
 */
package com.ralrilio.user.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class LoginWebJobsTest extends JobHarness {

    @Test
    public void scannedWebLoginIsConfirmedOnTheServer() {
        MainTabActivity main = login("zhangsan", "123456");
        // the first visit asks for the branch office
        Dialog chooser = ShadowDialog.getShownDialogs().stream()
                .filter(d -> findText(d.getWindow().getDecorView(), "汉迅枢纽一分公司") != null).findFirst().get();
        findText(chooser.getWindow().getDecorView(), "汉迅枢纽一分公司").performClick();
        // The text before the colon selects the client and its remark; the rest is the session id
        // the server keys its record by.
        LoginWebActivity confirm = confirm(main, "HWEB:pc-session-1");
        assertEquals("即将登录拇指计量pc端\n请确认是否本人登录", ((TextView) confirm.findViewById(R.id.tv_remark)).getText().toString());
        confirm.findViewById(R.id.entre).performClick();
        // Confirming waits on a server round trip, so the finish is awaited rather than checked at
        // once.
        waitFor(confirm::isFinishing);
        Map<String, JsonObject> sessions = ReflectionHelpers.getField(server, "qrSessions");
        JsonObject session;
        // The lookup holds the server object's monitor while it touches a map that belongs to the
        // running server.
        synchronized (server) {
            session = sessions.get("pc-session-1");
        }
        assertEquals("zhangsan", session.get("userName").getAsString());
        // The branch id is the one picked in the chooser above.
        assertEquals("B01", session.get("branchId").getAsString());
        assertEquals("1", session.get("role").getAsString());
        assertEquals("HWEB", session.get("title").getAsString());
    }

    @Test
    public void otherClientsRefusalAndCancel() {
        MainTabActivity main = login("zhangsan", "123456");
        assertEquals("即将登录Smart客户端\n请确认是否本人登录",
                ((TextView) confirm(main, "SMART:s2").findViewById(R.id.tv_remark)).getText().toString());
        LoginWebActivity sign = confirm(main, "SIGN:s3");
        assertEquals("一键签字的二维码登录\n请确认是否本人登录", ((TextView) sign.findViewById(R.id.tv_remark)).getText().toString());
        sign.findViewById(R.id.cancel).performClick();
        assertTrue(sign.isFinishing());
        // a code without a session is refused; the screen stays with the message
        LoginWebActivity refused = confirm(main, "HWEB: ");
        refused.findViewById(R.id.entre).performClick();
        waitFor(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
    }

    /** The confirmation a scanned text opens. */
    private static LoginWebActivity confirm(MainTabActivity main, String text) {
        scan(main, text);
        return next(main, LoginWebActivity.class);
    }
}
