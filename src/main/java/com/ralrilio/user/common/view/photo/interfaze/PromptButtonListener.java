package com.ralrilio.user.common.view.photo.interfaze;

import com.ralrilio.user.common.view.photo.widget.PromptButton;

/**
 * Called with the button of the action sheet that was tapped.
 */
public interface PromptButtonListener {
    void onClick(PromptButton promptButton);
}
