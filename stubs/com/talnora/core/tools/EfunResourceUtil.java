/*
 * Stand-in for the Efun core's resource lookup: resource ids and strings by name, looked up in
 * the app's own package (Resources.getIdentifier). A missing string reads as "", a missing id as 0.
 */
package com.talnora.core.tools;

import android.content.Context;

public class EfunResourceUtil {

    private static int id(Context context, String name, String type) {
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String findStringByName(Context context, String name) {
        int id = id(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    public static int findStringIdByName(Context context, String name) {
        return id(context, name, "string");
    }

    public static int findDrawableIdByName(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static int findColorIdByName(Context context, String name) {
        return id(context, name, "color");
    }

    public static int findArrayIdByName(Context context, String name) {
        return id(context, name, "array");
    }

    public static int findLayoutIdByName(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int findViewIdByName(Context context, String name) {
        return id(context, name, "id");
    }
}
