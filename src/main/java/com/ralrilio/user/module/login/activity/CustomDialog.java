package com.ralrilio.user.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilio.user.R;

/**
 * The consent dialog of the launch screen: title, an optional warning line, the info text and a
 * cancel and a confirm button. Each button closes the dialog and then runs its listener. Back and
 * outside taps do not close it, so it always ends with one of the two answers.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String warning;
        private String info;
        private String cancelText;
        private View.OnClickListener cancelListener;
        private String confirmText;
        private View.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setButtonCancel(String text, View.OnClickListener listener) {
            cancelText = text;
            cancelListener = listener;
        }

        public void setButtonConfirm(String text, View.OnClickListener listener) {
            confirmText = text;
            confirmListener = listener;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            root.setBackground(background);
            root.setPadding(dp(16), dp(16), dp(16), dp(8));

            TextView tvTitle = text(title, 18, Color.BLACK);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tvTitle);
            // The warning line shows only when there is one.
            if (!TextUtils.isEmpty(warning)) {
                root.addView(text(warning, 14, Color.RED));
            }
            root.addView(text(info, 15, Color.DKGRAY));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.addView(button(dialog, cancelText, cancelListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(button(dialog, confirmText, confirmListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            dialog.setContentView(root, new ViewGroup.LayoutParams(
                    context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            return dialog;
        }

        private TextView text(String value, int sp, int color) {
            TextView tv = new TextView(context);
            tv.setText(value);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 0, 0, dp(12));
            return tv;
        }

        private Button button(final Dialog dialog, String value, final View.OnClickListener listener) {
            Button button = new Button(context);
            button.setText(value);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
            return button;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
