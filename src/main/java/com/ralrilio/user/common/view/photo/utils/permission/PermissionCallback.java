package com.ralrilio.user.common.view.photo.utils.permission;

/**
 * Answers of PermissionUtil, on the main thread.
 */
public interface PermissionCallback {
    /** The request was broken off without an answer. */
    void onClose();

    /** Called with true when every permission was already granted, so no request was made. */
    void onFinish(boolean requestAgain);

    /** The user refused permission, the position-th one asked for. */
    void onDeny(String permission, int position);

    /**
     * The user granted permission, the position-th one asked for; finalResult is true on the last
     * one when all of them were granted.
     */
    void onGuarantee(String permission, int position, boolean finalResult);
}
