/*
 * A small stand-in for xUtils 2's BitmapLoadFrom (com.lidroid.xutils.bitmap.callback): where a
 * bitmap came from. This stand-in has no caches, so always from the URI.
 */
package com.rh.android.network_common.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
