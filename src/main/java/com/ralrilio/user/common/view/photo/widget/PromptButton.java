package com.ralrilio.user.common.view.photo.widget;

import android.graphics.Color;

import com.ralrilio.user.common.view.photo.interfaze.PromptButtonListener;

/**
 * One button of the PromptDialog action sheet: an id for the listener to switch on, its text and
 * its text colour (black unless set).
 */
public class PromptButton {

    private int id;
    String text;
    int textColor = Color.BLACK;
    PromptButtonListener listener;

    public PromptButton(int id, String text, PromptButtonListener listener) {
        this.id = id;
        this.text = text;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
