/*
 * Exercises ClientUpgrade.downloadApk against the server that base() points to. The download runs
 * behind a progress dialog, and its outcome reaches the caller through a ClientUpgradeCallback.
 * callback() turns each event into a word appended to a StringBuilder. On success the saved file
 * is handed to the package installer through a FileProvider URI. A second download, of a file the
 * server lacks, checks the failure path.
 */
package com.ralrilio.user.common.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.module.pub.util.FilePathUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The update's download itself; the screens that offer it are tested with them (settings, home). */
public class ClientUpgradeTest extends JobHarness {

    @Test
    public void apkDownloadShowsProgressAndGoesToInstallerThroughProvider() throws Exception {
        // A bare Activity is enough to host the dialog and to capture the installer intent.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder result = new StringBuilder();
        new ClientUpgrade(screen).downloadApk(base() + "/files/user-3.3.0.apk", callback(result));
        // The dialog is taken straight after the call, before waiting, as the latest dialog
        // ShadowDialog has seen.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The outcome arrives later, so the test polls until the callback has written a word.
        waitFor(() -> result.length() > 0);
        assertEquals("success", result.toString());
        // When the download finishes, the bar reads 100, the title shows the 100% text and the
        // dialog is closed.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("正在下载：100%", ((TextView) progress.findViewById(R.id.update_tv_title)).getText().toString());
        assertFalse(progress.isShowing());

        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI's authority is the app's FileProvider, and the read-grant flag lets the
        // installer open the file.
        assertEquals("com.ralrilio.user.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the installer is given, through the provider, the file the server sent
        byte[] saved = Files.readAllBytes(new File(FilePathUtil.getDownloadPath(), "user-upgrade.apk").toPath());
        assertEquals("PK", new String(saved, 0, 2, "US-ASCII"));
        // Querying the content URI returns the display name and size through OpenableColumns,
        // which ties the provider's file to the bytes read above.
        try (Cursor c = screen.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("user-upgrade.apk", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        // a file the server does not have: the dialog closes, the caller is told, nothing installs
        result.setLength(0);
        new ClientUpgrade(screen).downloadApk(base() + "/files/user-9.9.9.apk", callback(result));
        Dialog failed = ShadowDialog.getLatestDialog();
        waitFor(() -> result.length() > 0);
        assertEquals("failed", result.toString());
        assertFalse(failed.isShowing());
        // The earlier getNextStartedActivity removed the installer intent, so null here means the
        // failed download started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Each event appends one word; the tests never expect "cancel".
     */
    private static ClientUpgrade.ClientUpgradeCallback callback(StringBuilder result) {
        return new ClientUpgrade.ClientUpgradeCallback() {
            public void onCancel() {
                result.append("cancel");
            }

            public void onSuccess() {
                result.append("success");
            }

            public void onFailed() {
                result.append("failed");
            }
        };
    }
}
