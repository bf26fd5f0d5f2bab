// Stand-in for Firebase's instance id (com.google.firebase.iid.FirebaseInstanceId); no registry
// serves Firebase here.
//
// How it works, kept plain:
// - getInstance() answers the one instance; getToken() its token: a random id made once and kept
//   (in memory, and in SharedPreferences PREFS once the application context is known, so a
//   restart keeps it).
// - Real Firebase learns the application context by itself at app start; here the SDK facade
//   stand-in (EfunSDK.initial) hands it over with initialize(Context).
// - When a token is new and the context is known, the refresh is started once: every service the
//   app's manifest declares that extends FirebaseInstanceIdService is created, given the
//   application context, and its onTokenRefresh() is called on the main thread (posted). A token
//   kept from an earlier run was already delivered and starts nothing.
// - reset() forgets the in-memory state; only tests call it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String TAG = "FirebaseIidStandIn";
    public static final String PREFS = "firebase_iid_standin";
    public static final String KEY_TOKEN = "token";

    private static Context appContext;
    private static FirebaseInstanceId instance;

    private String token;
    private boolean refreshStarted;

    /** Hands over the application context (what real Firebase finds by itself at start). */
    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        getInstance();
    }

    /**
     * Works before any context is known, keeping the token only in memory; Firebase's own
     * getInstance needs the default FirebaseApp to be initialized and throws IllegalStateException
     * otherwise.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        instance.ensureToken();
        return instance;
    }

    /** Tests only: forgets the context, the instance and its token (not the saved one). */
    public static synchronized void reset() {
        appContext = null;
        instance = null;
    }

    /**
     * The token is made synchronously in getInstance, so this never gives null here; Firebase's
     * getToken can give null while a token is still being fetched.
     */
    public synchronized String getToken() {
        return token;
    }

    private void ensureToken() {
        SharedPreferences sp = appContext == null ? null
                : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (token == null && sp != null) {
            token = sp.getString(KEY_TOKEN, null);
            if (token != null) refreshStarted = true; // delivered in an earlier run
        }
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            Log.i(TAG, "new token " + token);
        }
        if (sp != null && !refreshStarted) {
            sp.edit().putString(KEY_TOKEN, token).commit();
            refreshStarted = true;
            startRefresh(appContext);
        }
    }

    private static void startRefresh(final Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found, no token refresh", e);
            return;
        }
        if (info.services == null) return;
        for (ServiceInfo si : info.services) {
            final Class<? extends FirebaseInstanceIdService> type;
            try {
                Class<?> c = Class.forName(si.name, false, context.getClassLoader());
                if (!FirebaseInstanceIdService.class.isAssignableFrom(c)) continue;
                type = c.asSubclass(FirebaseInstanceIdService.class);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Log.i(TAG, "token refresh -> " + si.name);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        FirebaseInstanceIdService.create(type, context).onTokenRefresh();
                    } catch (Exception e) {
                        Log.w(TAG, "token refresh failed for " + type.getName(), e);
                    }
                }
            });
        }
    }
}
