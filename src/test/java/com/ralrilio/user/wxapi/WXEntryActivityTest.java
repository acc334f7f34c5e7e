/*
 * Checks how WXEntryActivity handles share and login replies: each test sets the static
 * currentAction, builds the activity and passes a response object straight to onResp. The share
 * test runs three error codes, each on a fresh activity, and expects one toast per code and the
 * screen to finish. The login test reuses one activity for several replies through respond(), and
 * restores currentAction to WX_SHARE in finally, since a static value would otherwise carry into
 * other tests.
 */
package com.ralrilio.user.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrilio.user.JobHarness;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat itself is not here: opensdk's handleIntent refuses the intent the test starts the screen
 * with, so each test gives the response to onResp as handleIntent would.
 */
public class WXEntryActivityTest extends JobHarness {

    @Test
    public void shareResultShownThenClosed() {
        WXEntryActivity.currentAction = WXEntryActivity.WX_SHARE;
        // codes and texts are paired by index, one toast text per error code.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        String[] texts = {"分享成功", "分享已取消", "分享失败"};
        for (int i = 0; i < codes.length; i++) {
            // A new activity per code, because each reply finishes the screen it reaches.
            WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            wx.onResp(resp);
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(wx.isFinishing());
        }
    }

    @Test
    public void loginResultShownOrCodeExchanged() {
        WXEntryActivity.currentAction = WXEntryActivity.WX_QUICKLOGIN;
        try {
            WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            assertEquals("微信授权被拒绝", respond(wx, BaseResp.ErrCode.ERR_AUTH_DENIED));
            assertEquals("微信登录失败", respond(wx, BaseResp.ErrCode.ERR_SENT_FAILED));
            // OK: the helper's exchange is refused by the sign-in stand-in; a second one runs too
            for (int i = 0; i < 2; i++) {
                // Reset so each round's wait cannot be met by the toast left from the round
                // before.
                ShadowToast.reset();
                respond(wx, BaseResp.ErrCode.ERR_OK);
                waitFor(() -> "微信登录服务不可用".equals(ShadowToast.getTextOfLatestToast()));
            }
            // Denied, failed and OK replies all leave the screen open; only the cancel reply below
            // finishes it.
            assertFalse(wx.isFinishing());
            assertEquals("已取消微信登录", respond(wx, BaseResp.ErrCode.ERR_USER_CANCEL));
            assertTrue(wx.isFinishing());
        } finally {
            WXEntryActivity.currentAction = WXEntryActivity.WX_SHARE;
        }
    }

    private static String respond(WXEntryActivity wx, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // A non-empty code is set so an OK reply has something to exchange.
        resp.code = "authcode";
        wx.onResp(resp);
        // Idling the main looper runs work the activity posted, so the toast is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
