// Stand-in for the outside Facebook proxy (com.facebook.efun.EfunFacebookProxy). The project only
// stores an instance (old Controls class) and calls none of its methods, so this holds just the
// identity rule of the other sign-in stand-ins: setIdentity (example or test) and the id it gives
// (null when none).
package com.facebook.efun;

import android.text.TextUtils;

public class EfunFacebookProxy {
    private static volatile String identity;

    public EfunFacebookProxy() {
    }

    /** The Facebook id this stand-in signs in; null or "" means none. */
    public static void setIdentity(String id) {
        identity = id;
    }

    /** The signed-in Facebook id, or null when none is set. */
    public String getFacebookId() {
        String id = identity;
        return TextUtils.isEmpty(id) ? null : id;
    }
}
