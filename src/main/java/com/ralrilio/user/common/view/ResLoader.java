/*
 * Static shortcuts that read a string or a drawable resource through the given context.
 */
package com.ralrilio.user.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 资源读取
 */
public class ResLoader {

    public static String String(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static Drawable Drawable(Context context, int resId) {
        // Context.getDrawable resolves the drawable against this context's theme.
        return context.getDrawable(resId);
    }
}
