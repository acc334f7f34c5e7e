/*
 * View holder with left, middle and right text views for one row.
 */
package com.ralrilio.user.base.adapter;

import android.widget.TextView;

public class ValueHolder {

    public TextView tv_left;
    public TextView tv_middle;
    public TextView tv_right;
}
