/*
 * Stand-in for the Efun core's device helpers: the device UUID (made once and kept in the app's
 * own preferences), the MAC address and the app's version name.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.UUID;

public class EfunLocalUtil {
    private static final String FILE = "Efun_uuid.db";
    private static final String KEY = "efun_uuid";
    /** What Android answers for the MAC address since version 6 when it is hidden. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /** The device UUID: made on the first call, then the same value for as long as the app's data lives. */
    public static synchronized String getEfunUUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY, uuid).commit();
        }
        return uuid;
    }

    /**
     * Whether the device UUID lives only in the app's private storage, so that no storage
     * permission is needed for it: true from Android 10 (scoped storage) on. Below that the
     * caller asks for the storage permission first.
     */
    public static boolean isPrivateUUID(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The Wi-Fi MAC address, or the placeholder Android gives when it is hidden. */
    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            if (mac != null && !mac.isEmpty()) return mac;
        } catch (RuntimeException ignored) {
            // no Wi-Fi service or no permission: fall through to the placeholder
        }
        return HIDDEN_MAC;
    }

    /** The app's versionName ("" when unknown). */
    public static String getVersionName(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }
}
