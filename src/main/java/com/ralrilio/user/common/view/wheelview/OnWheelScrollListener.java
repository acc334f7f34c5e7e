package com.ralrilio.user.common.view.wheelview;

/**
 * Called when a drag on a WheelView starts and when it ends.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
