/*
 * Two-callback contract: one method takes three Bundles at once, the other takes a single Bundle
 * of arguments.
 */
package com.ralrilio.user.base.interfaces;

import android.os.Bundle;

/**
 * @Desc：内容更新
 */
public interface OnDataSetChangedListener {
    /**
     * 数据集更新后更新UI
     */
    void onDataSetChaned(Bundle bundle, Bundle bundle2, Bundle bundle3);

    void onRefreshUI(Bundle args);
}
