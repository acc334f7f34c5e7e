/*
 * Single-method callback that passes one Bundle to its implementer.
 */
package com.ralrilio.user.base.interfaces;

import android.os.Bundle;

public interface OnClickCallBackListener {

    void onClickCallBack(Bundle b);
}
