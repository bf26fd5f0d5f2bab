// Stand-in for the outside SDK's share callback (com.talnora.sdk.callback.EfunShareCallback):
// the members the game bridge (PfHandlerImp) implements.
package com.talnora.sdk.callback;

import android.os.Bundle;

public interface EfunShareCallback {
    void onShareSuccess(Bundle extras);

    void onShareFail(Bundle extras);
}
