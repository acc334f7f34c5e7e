/*
 * Smoke checks for the app's views under Robolectric. Every layout file is inflated against a bare
 * host activity, and a dozen screens are then created after a login. Separate tests cover the
 * turning disc built in code, the loading overlay and the clear icon of the login name field. Each
 * test builds its own host activity or login screen, so they share only the harness.
 */
package com.ralrilio.user.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.module.login.activity.LoginActivity;
import com.ralrilio.user.module.login.activity.LoginWebActivity;
import com.ralrilio.user.module.mine.activity.AboutUsActivity;
import com.ralrilio.user.module.mine.activity.AccountDeleteActivity;
import com.ralrilio.user.module.mine.activity.AccountInfoActivity;
import com.ralrilio.user.module.mine.activity.BasicInfoActivity;
import com.ralrilio.user.module.mine.activity.MySettingsActivity;
import com.ralrilio.user.module.mine.activity.UpdataPassWordActivity;
import com.ralrilio.user.module.pub.activity.PDFActivity;
import com.ralrilio.user.module.register.activity.RegistInformationActivity;
import com.ralrilio.user.module.web.WebViewActivity;
import com.ralrilio.user.module.web.WebViewCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

public class ViewsTest extends JobHarness {

    @Test
    public void everyLayoutInflatesAndEveryScreenFindsItsViews() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The path is relative to the working directory, so the tests must run from the module
        // folder for the layout files to be found.
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            // The resource name is the file name without its extension, so name.xml resolves to
            // the layout called name in the app package.
            int id = host.getResources().getIdentifier(file.replace(".xml", ""), "layout", host.getPackageName());
            // A parent with attachToRoot false lets layout params resolve without attaching the
            // view; the file name is the failure message, so a broken layout names itself.
            assertNotNull(file, LayoutInflater.from(host).inflate(id, new FrameLayout(host), false));
        }
        assertTrue(layouts.length >= 29);
        // logged in (the main tabs built), each screen's onCreate looks its views up
        login("zhangsan", "123456");
        Bundle data = new Bundle();
        data.putString("content", base() + "/");
        data.putString("url", base() + "/files/none.pdf");
        data.putString("title", "测试");
        data.putString("sessionId", "s1");
        for (Class<? extends Activity> cls : List.of(LoginActivity.class, LoginWebActivity.class,
                RegistInformationActivity.class, MySettingsActivity.class, AccountDeleteActivity.class,
                UpdataPassWordActivity.class, BasicInfoActivity.class, AccountInfoActivity.class,
                AboutUsActivity.class, WebViewActivity.class, WebViewCarActivity.class, PDFActivity.class)) {
            Intent intent = new Intent().putExtra("data", data);
            // setup drives create, start and resume, so a non-null window means onCreate found its
            // views without throwing; the class name labels any failure.
            assertNotNull(cls.getName(), Robolectric.buildActivity(cls, intent).setup().get().getWindow());
        }
    }

    @Test
    public void discMadeInCodeTurns() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (DiscView disc : List.of(new DiscView(host), new DiscView(host, null, 0))) {
            disc.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            disc.layout(0, 0, 20, 20);
            disc.setDegree(30f, false);
            float[] values = new float[9];
            disc.getImageMatrix().getValues(values);
            // For a rotation by θ the MSKEW_Y entry is sin θ whatever the pivot, which only moves
            // the translation entries; sin 30° = 0.5, so this holds while no scale is mixed in.
            assertEquals(0.5f, values[Matrix.MSKEW_Y], 0.001f);
        }
    }

    @Test
    public void loadingOverlayIsNotShowingOnceDismissed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DDoctorConnectDialog overlay = DDoctorConnectDialog.getInstanceDialog();
        overlay.showDialog(host, "正在登录");
        assertTrue(overlay.isShow());
        overlay.dismissDialog(host);
        assertFalse(overlay.isShow());
    }

    @Test
    public void clearIconEmptiesTheField() {
        ClearEditText name = loginScreen().findViewById(R.id.edittext_username);
        name.setText("zhangsan");
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // clear icon, present once the field holds text.
        assertNotNull(name.getCompoundDrawables()[2]);
        // a tap left of the icon keeps the text, one on it clears it
        assertTrue(name.getWidth() > 0);
        name.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("zhangsan", name.getText().toString());
        // Width minus 2 falls inside the icon at the right edge, so this tap clears the text, and
        // with the field empty the icon is removed.
        name.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, name.getWidth() - 2, 1, 0));
        assertEquals("", name.getText().toString());
        assertNull(name.getCompoundDrawables()[2]);
    }
}
