/*
 * Abstract hooks for reporting registration and login events, each tagged with an integer type.
 */
package com.talnora.os.jp.control;

import android.content.Context;

public abstract class AdsEventListener {
    public abstract void registerEvent(Context context, int registerType);

    public abstract void loginEvent(Context context, int loginType);
}
