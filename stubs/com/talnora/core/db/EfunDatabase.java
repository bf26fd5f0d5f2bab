/*
 * Stand-in for the Efun core's local store: named SharedPreferences files ("Efun.db", ...).
 * Values keep their type; the readers convert what they find, and a missing string reads as ""
 * because callers switch on it.
 */
package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class EfunDatabase {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).commit();
    }

    /** Saves each entry with its own type: Boolean; anything else as text. */
    public static void saveExtraInfo(Context context, String file, Map<String, Object> values) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v == null) editor.remove(e.getKey());
            else editor.putString(e.getKey(), String.valueOf(v));
        }
        editor.commit();
    }

    private static Object read(Context context, String file, String key) {
        return prefs(context, file).getAll().get(key);
    }

    /** The stored text ("" when missing); a value of another type reads as its text form. */
    public static String getSimpleString(Context context, String file, String key) {
        Object v = read(context, file, key);
        return v == null ? "" : String.valueOf(v);
    }

    public static boolean getSimpleBoolean(Context context, String file, String key) {
        return getSimpleBoolean(context, file, key, false);
    }

    public static boolean getSimpleBoolean(Context context, String file, String key, boolean defValue) {
        Object v = read(context, file, key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof String && !((String) v).isEmpty()) return Boolean.parseBoolean((String) v);
        return defValue;
    }

    /** The stored number (0 when missing or not a number). */
    public static long getSimpleLong(Context context, String file, String key) {
        Object v = read(context, file, key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String) {
            try {
                return Long.parseLong((String) v);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }
}
