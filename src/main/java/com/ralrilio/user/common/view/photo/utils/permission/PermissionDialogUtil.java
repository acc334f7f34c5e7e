/*
 * Shows a dialog that cannot be cancelled and explains why a permission is needed. Its positive
 * button opens this app's details page in the system settings through a one-off
 * ActivityResultRegistry registration. On return the permission is checked again, and the outcome
 * goes to PermissionSystemSettingCallback. The activity passed to create is the only state, and it
 * is used both to show the dialog and to launch the settings page.
 */
package com.ralrilio.user.common.view.photo.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * After a refused permission: a dialog that explains why it is needed and leads to the app's page
 * in the system settings. The activity must be a ComponentActivity, as for PermissionUtil.
 */
public class PermissionDialogUtil {

    private ComponentActivity activity;

    private PermissionDialogUtil(Activity activity) {
        // The cast throws ClassCastException at once for an Activity that is not a
        // ComponentActivity.
        this.activity = (ComponentActivity) activity;
    }

    public static PermissionDialogUtil create(Activity activity) {
        return new PermissionDialogUtil(activity);
    }

    /**
     * "去设置" opens the settings page; on return, callback.onSuccess if permission is granted by
     * then, else onFail. "取消" gives onFail.
     */
    public void startSystemPermissionSetting(String title, String message, final String permission,
                                             final PermissionSystemSettingCallback callback) {
        // Because setCancelable is false, the dialog can be left only through its two buttons, and
        // both paths end in onSuccess or onFail.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSetting(permission, callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFail();
                    }
                })
                .show();
    }

    private void openSetting(final String permission, final PermissionSystemSettingCallback callback) {
        // A one-element array lets the anonymous callback reach the launcher, because register
        // returns the launcher only after the callback has been created.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry without a lifecycle owner works even though the activity is
        // already running. Such a registration has to be unregistered by hand.
        launcher[0] = activity.getActivityResultRegistry().register("PermissionDialogUtil",
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Unregistering first frees the fixed key for the next call, and it does
                        // so whatever the outcome is.
                        launcher[0].unregister();
                        // The result from the settings page is not used; the permission's state at
                        // this moment decides success.
                        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                });
        // The "package" URI with this app's package name selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The callback above runs once the user comes back from the settings page.
        launcher[0].launch(intent);
    }
}
