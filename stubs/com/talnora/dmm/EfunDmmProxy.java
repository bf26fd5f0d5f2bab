// Stand-in for the outside DMM platform proxy (com.talnora.dmm.EfunDmmProxy). No DMM service
// here: init signs in the identity set by setIdentity (the example or a test sets it);
// getDmmId answers it, or "" when none was signed in. Each init is recorded and logged.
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

    private String dmmId = "";

    public static synchronized EfunDmmProxy getInstance() {
        if (instance == null) instance = new EfunDmmProxy();
        return instance;
    }

    /** The DMM id the next init signs in; null or "" signs in none. */
    public static void setIdentity(String id) {
        identity = id;
    }

    public void init(Context context) {
        String id = identity;
        dmmId = TextUtils.isEmpty(id) ? "" : id;
        String line = "init:" + (TextUtils.isEmpty(dmmId) ? "none" : dmmId);
        RECORDED.add(line);
        Log.i(TAG, line);
    }

    /** The signed-in DMM id, or "" before init or when none was signed in. */
    public String getDmmId() {
        return dmmId;
    }
}
