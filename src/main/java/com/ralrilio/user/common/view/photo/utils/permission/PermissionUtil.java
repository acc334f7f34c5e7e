package com.ralrilio.user.common.view.photo.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests. The activity must be a ComponentActivity (BaseActivity is): the
 * request goes through its ActivityResultRegistry, which asks with ActivityCompat.requestPermissions
 * and gets the answer from the activity's onRequestPermissionsResult, so the activity needs no
 * code of its own for it.
 */
public class PermissionUtil {

    private ComponentActivity activity;

    private PermissionUtil(Activity activity) {
        this.activity = (ComponentActivity) activity;
    }

    public static PermissionUtil create(Activity activity) {
        return new PermissionUtil(activity);
    }

    public void checkCameraePermission(PermissionCallback callback) {
        check(new String[]{Manifest.permission.CAMERA}, callback);
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        check(new String[]{permission}, callback);
    }

    /**
     * All granted already: onFinish(true). Otherwise the missing ones are asked for, and each
     * answer gets onGuarantee or onDeny, in order; no answer at all gets onClose.
     */
    private void check(String[] permissions, final PermissionCallback callback) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish(true);
            return;
        }
        final String[] requested = missing.toArray(new String[0]);
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("PermissionUtil",
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        if (result.isEmpty()) {
                            callback.onClose();
                            return;
                        }
                        boolean allGranted = !result.containsValue(false);
                        for (int i = 0; i < requested.length; i++) {
                            if (Boolean.TRUE.equals(result.get(requested[i]))) {
                                callback.onGuarantee(requested[i], i, allGranted && i == requested.length - 1);
                            } else {
                                callback.onDeny(requested[i], i);
                            }
                        }
                    }
                });
        launcher[0].launch(requested);
    }
}
