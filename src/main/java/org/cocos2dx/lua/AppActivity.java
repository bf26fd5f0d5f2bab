/*
 * Hosts the game as the launcher activity and owns one PfHandlerImp. onCreate records the activity
 * as the static context, builds the handler and calls init before any lifecycle forward. Each
 * later lifecycle callback and activity result goes to the handler after the framework's own
 * handling. onDestroy swaps the static context for the application context, so the destroyed
 * activity is not kept reachable.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The game's launcher activity. It holds the game's screen (a plain layout here; the engine is not
 * part of this build), starts the SDK bridge and forwards the lifecycle to it. The game sends its
 * requests through getSdkHandler().doSdkReq.
 */
public class AppActivity extends Activity {
    /**
     * Written only by onCreate and onDestroy, which run on the main thread.
     */
    private static Context sContext;
    private PfHandlerImp mSdkHandler;

    /**
     * The running game activity, or the application context once it is destroyed. Null before the
     * first onCreate.
     */
    public static Context getContext() {
        return sContext;
    }

    public PfHandlerImp getSdkHandler() {
        return mSdkHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new FrameLayout(this));
        mSdkHandler = new PfHandlerImp();
        // init sets the bridge's activity, which every lifecycle forward below uses.
        mSdkHandler.init(this);
        mSdkHandler.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSdkHandler.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSdkHandler.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSdkHandler.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSdkHandler.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSdkHandler.onStop();
    }

    @Override
    protected void onDestroy() {
        // The handler is told first, while the static context and the activity are still live,
        // before super.onDestroy.
        mSdkHandler.onDestroy();
        // A newer instance may have set the context already, as on recreation; the check keeps the
        // older one's onDestroy from overwriting it.
        if (sContext == this) {
            sContext = getApplicationContext();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this activity reach the SDK only through this
        // forward.
        mSdkHandler.onActivityResult(requestCode, resultCode, data);
    }
}
