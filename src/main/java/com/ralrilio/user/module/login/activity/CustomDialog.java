package com.ralrilio.user.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralrilio.user.common.view.PromptDialog;

/**
 * The consent dialog of the launch screen, a PromptDialog: title, an optional warning line, the
 * info text and a cancel and a confirm button. Each button closes the dialog and then runs its
 * listener. Back and outside taps do not close it, so it always ends with one of the two answers.
 */
public class CustomDialog {

    public static class Builder extends PromptDialog.Builder {

        private String warning;
        private String info;

        public Builder(Context context) {
            super(context);
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setButtonCancel(String text, View.OnClickListener listener) {
            setButton1(text, close(listener));
        }

        public void setButtonConfirm(String text, View.OnClickListener listener) {
            setButton2(text, close(listener));
        }

        /**
         * Shows the dialog and returns it.
         */
        public Dialog create() {
            setViewStyle(2);
            setMessage(TextUtils.isEmpty(warning) ? info : warning + "\n" + info);
            setCancelable(false);
            return show();
        }

        private PromptDialog.OnClickListener close(final View.OnClickListener listener) {
            return new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                    listener.onClick(dialog.getWindow().getDecorView());
                }
            };
        }
    }
}
