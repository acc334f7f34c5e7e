/*
 * Holds the HTTP method choices and the single loading dialog all requests share, which stays null
 * until setDialog is called.
 */
package com.rh.android.network_common.constant;

import com.rh.android.network_common.Interface.ILoadinDialog;

public class NetworkConstant {

    /**
     * 请求方式
     */
    public enum HttpMethod {
        GET, POST
    }

    /**
     * 加载对话框, shared by all requests
     */
    private static ILoadinDialog dialog;

    public static ILoadinDialog getDialog() {
        return dialog;
    }

    public static void setDialog(ILoadinDialog dialog) {
        NetworkConstant.dialog = dialog;
    }
}
