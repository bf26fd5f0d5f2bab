// Stand-in for the outside DMM platform proxy (com.talnora.dmm.EfunDmmProxy). No DMM service
// here: the signed-in DMM user is the identity set by setIdentity (the example or a test sets it,
// also after init); getDmmId answers it, or "" when none is set. Each init is recorded and logged.
package com.talnora.dmm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EfunDmmProxy {
    private static final String TAG = "DmmStandIn";
    private static EfunDmmProxy instance;
    private static volatile String identity;

    /** Every init, as "init:<id>" or "init:none". Tests read and clear it. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized EfunDmmProxy getInstance() {
        if (instance == null) instance = new EfunDmmProxy();
        return instance;
    }

    /** The DMM id the next init signs in; null or "" signs in none. */
    public static void setIdentity(String id) {
        identity = id;
    }

    public void init(Context context) {
        String dmmId = getDmmId();
        String line = "init:" + (dmmId.isEmpty() ? "none" : dmmId);
        RECORDED.add(line);
        Log.i(TAG, line);
    }

    /** The signed-in DMM id, or "" when none is signed in. */
    public String getDmmId() {
        String id = identity;
        return TextUtils.isEmpty(id) ? "" : id;
    }
}
