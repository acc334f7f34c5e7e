package com.ralrilio.user.common.view.photo.utils.permission;

/**
 * Outcome of PermissionDialogUtil.startSystemPermissionSetting.
 */
public interface PermissionSystemSettingCallback {
    /** The permission is granted on return from the settings page. */
    void onSuccess();

    /** The user declined to go to the settings, or came back without granting it. */
    void onFail();
}
