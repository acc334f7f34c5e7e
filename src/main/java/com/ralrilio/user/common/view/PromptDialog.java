/*
 * Builds and shows a Dialog entirely in code. The Builder only collects settings, and show() turns
 * them into a white panel with rounded corners: an optional title, an optional message, an
 * optional scrolling list and a row of up to two equal-width buttons, then sizes the window. Each
 * part is added only when its setting is present. Taps reach the caller through OnClickListener
 * with the dialog and a which value, which is either a list position or a DialogInterface button
 * constant.
 */
package com.ralrilio.user.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrilio.user.R;

import java.util.List;

/**
 * Prompt dialog built by its Builder. View style 2 shows the message with button1 and, when its
 * text is not empty, button2; view style 4 shows the data list, and a tap on item i calls the item
 * listener with which = i. The listeners dismiss the dialog themselves.
 */
public class PromptDialog {

    /**
     * which is 0 or more for a list item, and BUTTON_POSITIVE or BUTTON_NEGATIVE (both below zero)
     * for the buttons, so one listener can serve both and tell them apart.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int which);
    }

    /**
     * Nothing is built until show(), and every show() makes a new Dialog from the current field
     * values, so the same Builder can be shown again after a change.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        /**
         * Stays 0 unless set, and then no list is shown; show() compares it only with 4.
         */
        private int viewStyle;
        /**
         * True by default, so the back key can close the dialog without any OnClickListener being
         * called.
         */
        private boolean cancelable = true;
        private String button1Text;
        private OnClickListener button1Listener;
        private String button2Text;
        private OnClickListener button2Listener;
        /**
         * Sets only the horizontal alignment of list texts; show() always adds CENTER_VERTICAL to
         * it.
         */
        private int listTextGravity = Gravity.CENTER;
        private List<String> dataList;
        private OnClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Unlike setTitle and setCancelable, these setters return nothing, so they cannot be
         * chained.
         */
        public void setViewStyle(int viewStyle) {
            this.viewStyle = viewStyle;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setButton1(String text, OnClickListener listener) {
            button1Text = text;
            button1Listener = listener;
        }

        public void setButton2(String text, OnClickListener listener) {
            button2Text = text;
            button2Listener = listener;
        }

        public void setListTextGravity(int gravity) {
            listTextGravity = gravity;
        }

        public void setDataList(List<String> dataList) {
            this.dataList = dataList;
        }

        public void setOnItemClickListener(OnClickListener listener) {
            itemClickListener = listener;
        }

        public Dialog show() {
            // The dialog is created first so the item and button listeners built below can capture
            // it and pass it on.
            final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            root.setBackground(background);
            root.setPadding(dp(16), dp(16), dp(16), dp(8));

            // TextUtils.isEmpty treats null and "" alike, so an unset title or message adds no
            // view at all.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle.setTextColor(Color.BLACK);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setPadding(0, 0, 0, dp(12));
                root.addView(tvTitle);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView tvMessage = new TextView(context);
                tvMessage.setText(message);
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvMessage.setTextColor(Color.DKGRAY);
                tvMessage.setGravity(Gravity.CENTER);
                tvMessage.setPadding(0, 0, 0, dp(12));
                root.addView(tvMessage);
            }
            // Both conditions are needed. A style-4 dialog whose list is empty still gets an empty
            // scroll view of wrap-content height.
            if (viewStyle == 4 && dataList != null) {
                // The list scrolls inside at most half the screen height.
                LinearLayout items = new LinearLayout(context);
                items.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < dataList.size(); i++) {
                    // A final copy of the loop index, so each anonymous listener keeps its own
                    // position.
                    final int which = i;
                    TextView item = new TextView(context);
                    item.setText(dataList.get(i));
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    item.setTextColor(Color.BLACK);
                    item.setGravity(listTextGravity | Gravity.CENTER_VERTICAL);
                    item.setPadding(dp(8), dp(12), dp(8), dp(12));
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onClick(dialog, which);
                        }
                    });
                    items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                ScrollView scroll = new ScrollView(context);
                scroll.addView(items);
                int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
                // The list height is estimated at 45 dp per item. Example at density 2 on a 1920
                // px tall screen: maxHeight is 960. Eleven items give 990 px, which is more than
                // 960, so the list is fixed at 960 and scrolls. Ten items give 900 px, so the list
                // wraps its content.
                int height = dataList.size() * dp(45) > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
                root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // A null or empty text leaves the button out, and its listener is then never used.
            if (!TextUtils.isEmpty(button1Text)) {
                buttons.addView(button(dialog, button1Text, button1Listener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (!TextUtils.isEmpty(button2Text)) {
                buttons.addView(button(dialog, button2Text, button2Listener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // With no button text set, no empty row is added below the content.
            if (buttons.getChildCount() > 0) {
                root.addView(buttons);
            }

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.show();
            // Most of the screen width, whatever the style's window size.
            int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            // Example: a screen 1080 px wide gives a window 864 px wide, while the height follows
            // the content.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /**
         * The button passes its click on to the listener and does not close the dialog itself.
         */
        private Button button(final Dialog dialog, String text, final OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
            return button;
        }

        /**
         * The pixel value is cut toward zero. At density 2.75, dp(8) gives 22 and dp(45) gives 123
         * (123.75 cut down).
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
