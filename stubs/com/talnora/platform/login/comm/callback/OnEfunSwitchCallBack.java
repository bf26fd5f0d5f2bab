/*
 * Stand-in for the Efun platform's switch callback (see EfunSwitchHelper).
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.SwitchParameters;

public interface OnEfunSwitchCallBack {
    /** The switch answer, or null when none came. */
    void switchCallBack(SwitchParameters switchParameters);
}
