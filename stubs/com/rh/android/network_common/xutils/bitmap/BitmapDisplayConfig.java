/*
 * A small stand-in for xUtils 2's BitmapDisplayConfig (com.lidroid.xutils.bitmap): handed to
 * the load callbacks as upstream does. This stand-in keeps the display settings in BitmapUtils,
 * so it carries nothing itself.
 */
package com.rh.android.network_common.xutils.bitmap;

public class BitmapDisplayConfig {
}
