/*
 * Registers a new account starting from the login screen: the test fills the registration form,
 * asks for an SMS code and reads it back from the harness's server, submits, then signs in with
 * the new name and password to confirm the account exists with the given mobile number.
 */
package com.ralrilio.user.module.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.module.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterJobsTest extends JobHarness {

    @Test
    public void registerFromLoginThenLogIn() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_register).performClick();
        RegistInformationActivity regist = next(login, RegistInformationActivity.class);
        type(regist, R.id.et_name, "zhaoliu");
        type(regist, R.id.et_phone, "13800000066");
        regist.findViewById(R.id.button_sendvcode).performClick();
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this number; by then the send button shows a 60-second countdown.
        waitFor(() -> server.lastCode("13800000066") != null);
        assertEquals("60秒后可重发", ((Button) regist.findViewById(R.id.button_sendvcode)).getText().toString());
        type(regist, R.id.et_code, server.lastCode("13800000066"));
        type(regist, R.id.et_pass1, "abc123");
        type(regist, R.id.et_pass2, "abc123");
        type(regist, R.id.et_name_zhen, "赵六");
        regist.findViewById(R.id.btn_regist).performClick();
        waitFor(regist::isFinishing);
        assertEquals("用户注册成功!", ShadowToast.getTextOfLatestToast());
        // A non-null result from the harness's login means the new credentials were accepted; the
        // stored user info must carry the registered mobile.
        assertNotNull(login("zhaoliu", "abc123"));
        assertEquals("13800000066", DataModule.getInstance().getLoginUserInfo().getMobile());
    }

}
