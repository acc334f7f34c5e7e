package com.ralrilio.user.common.view.photo.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action sheet laid over the activity's content (not a window of its own, so the back key still
 * reaches the activity, which asks isShowing and dismisses it). showAlertSheet takes the cancel
 * button first: it sits apart at the bottom, and on a cancelable sheet a tap on the dimmed area
 * counts as a tap on it. Any tap closes the sheet and then calls the button's listener.
 */
public class PromptDialog {

    private Activity activity;
    private FrameLayout overlay;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlertSheet(String title, boolean cancelable, final PromptButton... buttons) {
        dismiss();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x80000000);
        overlay.setClickable(true);
        if (cancelable) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(buttons[0]);
                }
            });
        }

        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFEFEFF4);
        // Taps on the sheet itself do not reach the dimmed area.
        sheet.setClickable(true);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = row(title, Color.GRAY);
            sheet.addView(tvTitle, rowParams(0));
        }
        for (int i = 1; i < buttons.length; i++) {
            sheet.addView(button(buttons[i]), rowParams(1));
        }
        sheet.addView(button(buttons[0]), rowParams(dp(8)));
        overlay.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private void click(PromptButton button) {
        dismiss();
        button.listener.onClick(button);
    }

    private TextView button(final PromptButton button) {
        TextView tv = row(button.text, button.textColor);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(button);
            }
        });
        return tv;
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(0, dp(14), 0, dp(14));
        return tv;
    }

    /** A full-width row, topMargin apart from the one above it. */
    private LinearLayout.LayoutParams rowParams(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
