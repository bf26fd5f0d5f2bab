/*
 * Stand-in for the Efun core's runtime-permission helper.
 */
package com.talnora.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean hasSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when storage access is already granted; otherwise asks the system for it (the answer
     * comes to the activity's onRequestPermissionsResult with this request code) and returns false.
     */
    public static boolean requestPermissions_STORAGE(Activity activity, int requestCode) {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean granted = true;
        for (String p : storage) granted &= hasSelfPermission(activity, p);
        if (!granted) activity.requestPermissions(storage, requestCode);
        return granted;
    }
}
