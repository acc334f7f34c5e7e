package com.ralrilio.user.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.MainTabActivity;
import com.ralrilio.user.common.data.DataModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartJobsTest extends JobHarness {

    @Test
    public void consentThenLoginThenMainTabs() {
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        findText(consent.getWindow().getDecorView(), "同意").performClick();
        LoginActivity login = next(open, LoginActivity.class);
        // the server list (510) arrives; pick the first server
        login.findViewById(R.id.edittext_service).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != consent);
        Dialog servers = ShadowDialog.getLatestDialog();
        findText(servers.getWindow().getDecorView(), "本机测试服务器").performClick();
        assertEquals("本机测试服务器", ((EditText) login.findViewById(R.id.edittext_service)).getText().toString());
        ((EditText) login.findViewById(R.id.edittext_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.edittext_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox_ys)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        MainTabActivity main = next(login, MainTabActivity.class);
        assertTrue(DataModule.getInstance().getLoginStatus());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
