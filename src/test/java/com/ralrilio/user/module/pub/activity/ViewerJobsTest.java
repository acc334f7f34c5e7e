/*
 * Checks the image and PDF viewers that the H5 web screen opens. page() builds WebViewActivity on
 * the test server's document page with privacy consent already stored, and link() hands a cmd: URL
 * straight to the screen's WebViewClient as if the page's link had been tapped. The viewer started
 * in response is picked up with next(); the tests then wait for its download, drive taps, long
 * presses and dialog buttons, and read the files written under FilePathUtil's picture and download
 * paths. Helpers at the end read a PhotoView's bitmap width and matrix scale and search a view
 * tree for a Button by its label.
 */
package com.ralrilio.user.module.pub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.component.photoview.PhotoView;
import com.ralrilio.user.module.pub.util.FilePathUtil;
import com.ralrilio.user.module.web.WebUtil;
import com.ralrilio.user.module.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ViewerJobsTest extends JobHarness {

    @Test
    public void imageLinkShowsZoomsAndSaves() throws Exception {
        WebViewActivity web = page();
        // In the cmd JSON, type 1 leads to the photo viewer and type 2 (further down) to the PDF
        // screen, as the activities taken from next() show.
        link(web, "{\"type\":1,\"url\":\"" + base() + "/files/site-photo.png\",\"fileName\":\"site-photo.png\"}");
        PhotoViewActivity viewer = next(web, PhotoViewActivity.class);
        ViewPager pager = viewer.findViewById(R.id.photoview_viewpager);
        // the server's 64x32 image replaces the placeholder
        waitFor(() -> pager.getChildCount() > 0 && width((PhotoView) pager.getChildAt(0)) == 64);
        PhotoView photo = (PhotoView) pager.getChildAt(0);

        // a double tap zooms in to five times
        float before = scale(photo);
        // All four events share one base time: down at t, up at t+50, down at t+150, up at t+200,
        // so the second tap lands well inside the platform's double-tap window.
        long t = SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN);
        touch(photo, t + 50, MotionEvent.ACTION_UP);
        touch(photo, t + 150, MotionEvent.ACTION_DOWN);
        touch(photo, t + 200, MotionEvent.ACTION_UP);
        // Scale is compared with a 0.01 tolerance, since float matrix values are rarely exact.
        assertEquals(before * 5, scale(photo), 0.01f);

        // a long press offers to save it into the picture folder
        photo.performLongClick();
        // The save choice sits in a dialog, so findText searches that dialog's decor view rather
        // than the activity's.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击保存图片").performClick();
        // The expected toast is the knowledge_picSave string formatted with the picture path, so
        // it follows whatever path FilePathUtil returns.
        String saved = viewer.getString(R.string.knowledge_picSave, FilePathUtil.getPicPath());
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        byte[] png = Files.readAllBytes(new File(FilePathUtil.getPicPath(), "site-photo.png").toPath());
        // A PNG file begins with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
        // prove image data, not an error page, was saved.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
    }

    @Test
    public void viewerStartedByItsHelperSavesUnderTheFileName() throws Exception {
        WebViewActivity web = page();
        // The helper gets only a one-item URL list and start index 0, no file names, yet the saved
        // file is expected to carry the URL's last path segment.
        PhotoViewActivity.start(web, new java.util.ArrayList<>(java.util.List.of(base() + "/files/avatar-lisi.png")), 0);
        ViewPager pager = next(web, PhotoViewActivity.class).findViewById(R.id.photoview_viewpager);
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performLongClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击保存图片").performClick();
        File saved = new File(FilePathUtil.getPicPath(), "avatar-lisi.png");
        // Saving runs off the main thread, so the test polls for the file instead of checking
        // once.
        waitFor(saved::exists);
    }

    @Test
    public void pdfLinkShowsAndDownloads() throws Exception {
        WebViewActivity web = page();
        String url = base() + "/files/guide.pdf";
        link(web, "{\"type\":2,\"url\":\"" + url + "\",\"fileName\":\"guide.pdf\"}");
        PDFActivity pdf = next(web, PDFActivity.class);
        // The title bar shows the fileName from the cmd JSON, not the URL.
        assertEquals("guide.pdf", ((TextView) pdf.findViewById(R.id.title_center_txt)).getText().toString());
        ViewPager pages = pdf.findViewById(R.id.pdfViewPager);
        waitFor(() -> pages.getAdapter() != null);
        // The server's guide.pdf renders to a single page in the pager.
        assertEquals(1, pages.getAdapter().getCount());

        pdf.findViewById(R.id.btn_down).performClick();
        // button() rather than findText, because the control needed here is a Button with that
        // exact label.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载文件").performClick();
        // peek leaves the intent in the queue, so the get on the next line still returns it.
        waitFor(() -> shadowOf(pdf).peekNextStartedActivity() != null);
        Intent open = shadowOf(pdf).getNextStartedActivity();
        File file = new File(FilePathUtil.getDownloadPath(), "guide.pdf");
        // The downloaded bytes must start with the %PDF header, proving the file itself was
        // written under the download path with the given name.
        assertEquals("%PDF", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(file.getPath(), open.getData().getPath());
        assertEquals("下载成功" + file.getPath(), ShadowToast.getTextOfLatestToast());
        // After a successful download the download dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An H5 page in WebViewActivity, after consent, as the app opens it. */
    private static WebViewActivity page() {
        // commit() writes synchronously, so consent is stored before the activity is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("PrivacyAccepted", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("data", WebUtil.urlDecode(base() + "/hanxun-shuniu/hxpage/doc.html"));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The page's cmd: link, as the replacement server's page writes it, tapped. */
    private static void link(WebViewActivity web, String json) throws Exception {
        WebView webView = web.findViewById(R.id.webView);
        // The JSON is URL-encoded after ?cmd: so its quotes and braces survive as part of a URL.
        String link = base() + "/hanxun-shuniu/hxpage/doc.html?cmd:" + java.net.URLEncoder.encode(json, "UTF-8");
        // Robolectric's WebView runs no page script, so the client's URL hook is called directly
        // with the link a tap would produce.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
    }

    private static void touch(View view, long time, int action) {
        // The event is placed at (10, 10) with no meta state; recycle() returns it to the
        // MotionEvent pool once dispatched.
        MotionEvent event = MotionEvent.obtain(time, time, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int width(PhotoView photo) {
        // Throws ClassCastException if the current drawable is not a BitmapDrawable.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    private static float scale(PhotoView photo) {
        // getValues fills a 3x3 matrix as nine floats; MSCALE_X is the horizontal scale, so a view
        // shown at twice its base size reads 2.
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        // Depth-first: the loop runs only for ViewGroups, leaves return null at once, and the
        // first match in child order wins; an exact text match is needed.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
