// Stand-in for Firebase's token refresh service base (com.google.firebase.iid.FirebaseInstanceIdService);
// no registry serves Firebase here. A plain android.app.Service whose onTokenRefresh() subclasses
// override. The FirebaseInstanceId stand-in, when it makes a new token, creates each service of
// this kind that the app's manifest declares, gives it the application context and calls
// onTokenRefresh() on the main thread (see FirebaseInstanceId).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when a new token was made. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Creates the service class with its no-arg constructor and attaches the context to it. */
    static FirebaseInstanceIdService create(Class<? extends FirebaseInstanceIdService> type,
                                            Context context) throws Exception {
        // Built by reflection and onCreate is never called, unlike a service Android starts
        // itself.
        FirebaseInstanceIdService service = type.getDeclaredConstructor().newInstance();
        service.attachBaseContext(context);
        return service;
    }
}
