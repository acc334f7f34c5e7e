/*
 * Exercises the account screens reached from the mine tab: deleting an account, changing a
 * password, the change screen's own rules and the basic info page. Tests that change an account
 * first register a user of their own over HTTP, so the seeded users stay as they are. They then
 * check the server's answer to a raw request built by the three-argument login helper and sent by
 * post. Requests are JSON objects whose actId selects the server action.
 */
package com.ralrilio.user.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.module.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AccountJobsTest extends JobHarness {

    @Test
    public void deleteAccountAfterConfirm() throws Exception {
        register("minedel", "13700000091", "del123");
        MainTabActivity main = login("minedel", "del123");
        main.findViewById(R.id.tab_mine).performClick();
        // The mine fragment's view appears after the tab click, so the settings row is awaited.
        waitFor(() -> main.findViewById(R.id.relative_mine_setting) != null);
        main.findViewById(R.id.relative_mine_setting).performClick();
        MySettingsActivity settings = next(main, MySettingsActivity.class);
        settings.findViewById(R.id.delete_account).performClick();
        AccountDeleteActivity delete = next(settings, AccountDeleteActivity.class);
        assertEquals("minedel", ((TextView) delete.findViewById(R.id.current_account_info)).getText().toString());
        delete.findViewById(R.id.click_delete_btn).performClick();
        // Cancel must start no screen; the delete button is then pressed again for a fresh dialog.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        assertNull(shadowOf(delete).peekNextStartedActivity());
        delete.findViewById(R.id.click_delete_btn).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        next(delete, LoginActivity.class);
        assertFalse(DataModule.getInstance().getLoginStatus());
        assertNull(DataModule.getInstance().getLoginUserInfo());
        // Asked directly, the server answers the deleted user's old credentials with the same
        // error as a wrong password.
        assertEquals("用户名或密码错误", post(login("minedel", "del123", 202)).get("errMsg").getAsString());
    }

    @Test
    public void changePasswordOfLoggedInUser() throws Exception {
        register("minepwd", "13700000092", "old123");
        login("minepwd", "old123");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        info.findViewById(R.id.text_change_password).performClick();
        UpdataPassWordActivity pwd = next(info, UpdataPassWordActivity.class);
        save(pwd, "wrong1", "new456", "new456");
        // The wrong old password is refused by the server, so the toast is awaited and the screen
        // stays open.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        save(pwd, "old123", "new456", "new456");
        waitFor(pwd::isFinishing);
        // A code of 1 for the new password confirms the change reached the server.
        assertEquals(1, post(login("minepwd", "new456", 202)).get("code").getAsInt());
    }

    @Test
    public void passwordRulesRefuseBeforeSending() {
        // Built without a login, and each refusal below is read right after the click, so these
        // checks run before anything is sent.
        UpdataPassWordActivity pwd = Robolectric.buildActivity(UpdataPassWordActivity.class).setup().get();
        save(pwd, "", "new456", "new456");
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        // The new password must be 6 to 12 characters; 12345 has five.
        save(pwd, "old123", "12345", "12345");
        assertEquals("请输入6~12位的密码", ShadowToast.getTextOfLatestToast());
        save(pwd, "old123", "new456", "new457");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void accountInfoLeadsToBasicInfo() {
        login("lisi", "654321");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        info.findViewById(R.id.text_basic_info).performClick();
        BasicInfoActivity basic = next(info, BasicInfoActivity.class);
        assertEquals("用户名:lisi", text(basic, R.id.text_username));
        assertEquals("手机号:13800000002", text(basic, R.id.text_phonenumber));
        assertEquals("真实姓名:李四", text(basic, R.id.text_realname));
        assertEquals("分局名称:汉迅枢纽一分公司", text(basic, R.id.text_unitname));
    }

    private static void save(UpdataPassWordActivity pwd, String old, String neu, String again) {
        ((EditText) pwd.findViewById(R.id.edit_oldpsw)).setText(old);
        ((EditText) pwd.findViewById(R.id.edit_newpsw)).setText(neu);
        ((EditText) pwd.findViewById(R.id.edit_newpswagain)).setText(again);
        pwd.findViewById(R.id.button_save).performClick();
    }

    /** A user of this test's own, registered on the server (210 code, then 201). */
    private static void register(String name, String mobile, String password) throws Exception {
        JsonObject code = new JsonObject();
        code.addProperty("actId", 210);
        code.addProperty("userName", name);
        code.addProperty("mobile", mobile);
        // The code request goes first so lastCode holds a code for this mobile when the second
        // request is built.
        post(code);
        // The 201 request reuses the login builder, which for any actId but 202 sends userName and
        // the plain password.
        JsonObject user = login(name, password, 201);
        user.addProperty("mobile", mobile);
        user.addProperty("verifyCode", server.lastCode(mobile));
        assertEquals(1, post(user).get("code").getAsInt());
    }

    private static JsonObject login(String name, String password, int actId) {
        JsonObject req = new JsonObject();
        req.addProperty("actId", actId);
        // Only actId 202 sends the name under mobile and the password Base64-encoded from its
        // UTF-8 bytes, e.g. del123 becomes ZGVsMTIz.
        req.addProperty(actId == 202 ? "mobile" : "userName", name);
        req.addProperty("password", actId == 202 ? Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)) : password);
        return req;
    }

    private static JsonObject post(JsonObject req) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "/app-service/api").openConnection();
        // setDoOutput makes the connection send a body, which turns the request into a POST.
        c.setDoOutput(true);
        // The body stream is closed before the response is read, ending the request.
        try (OutputStream out = c.getOutputStream()) {
            out.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body is read as UTF-8 and must be a single JSON object.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
