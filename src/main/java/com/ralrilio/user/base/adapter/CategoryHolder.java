/*
 * View holder that caches a row's name TextView in the row's tag.
 */
package com.ralrilio.user.base.adapter;

import android.widget.TextView;

public class CategoryHolder {
    public TextView tv_name;

}
