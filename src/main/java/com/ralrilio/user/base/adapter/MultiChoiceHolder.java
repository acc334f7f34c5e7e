/*
 * View holder for a multi-choice row: its check box, name text and layout.
 */
package com.ralrilio.user.base.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultiChoiceHolder {
    public CheckBox cb;
    public TextView tv_name;
    public RelativeLayout layout;
}
