/*
 * One-method contract through which a caller hands a Bundle to whatever implements it.
 */
package com.ralrilio.user.base.interfaces;

import android.os.Bundle;

public interface OnConnectFragmentActivityListener {


    void notifyFragment(Bundle b);
}
