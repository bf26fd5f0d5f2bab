// Stand-in for the outside push service's entry (com.talnora.interfaces.feature.push.EfunPush).
// There is no push service here: onLogin records what it is given (store and user id) and logs it.
package com.talnora.interfaces.feature.push;

import android.content.Context;
import android.util.Log;

import com.talnora.sdk.entrance.entity.EfunPushEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EfunPush {
    private static final String TAG = "EfunPushStandIn";

    /** Every onLogin call, as "onLogin:store=<store>,userId=<uid>". Tests read and clear it. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public void onLogin(Context context, EfunPushEntity entity) {
        String line = "onLogin:store=" + (entity == null ? null : entity.getStore())
                + ",userId=" + (entity == null ? null : entity.getUserId());
        RECORDED.add(line);
        Log.i(TAG, line);
    }
}
