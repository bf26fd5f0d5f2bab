/*
 * Stand-in for the Efun core's pay result callback.
 */
package com.talnora.core.callback;

import android.os.Bundle;

public interface EfunPayCallBack extends EfunCallBack {
    void onPaySuccess(Bundle extras);

    void onPayFailure(Bundle extras);
}
