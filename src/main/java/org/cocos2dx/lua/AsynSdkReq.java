/*
 * Defines the shape of the game's SDK bridge. A subclass implements init and doSdkReq, uses
 * parseReq to pull the command number into mSdkCmd, and reports each outcome through setRet.
 * setRet forwards the outcome to one static ResultListener. The lifecycle hooks are empty, so a
 * subclass overrides only those it needs; AppActivity calls them after init.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

/**
 * Base of the game's SDK bridge. The game hands JSON requests to doSdkReq; each request names its
 * command under "cmd", and every result goes back to the game through setRet.
 */
public abstract class AsynSdkReq {
    private static final String TAG = "AsynSdkReq";

    /**
     * Receives every result handed back to the game: the command number and the JSON data (null
     * when the command reports none).
     */
    public interface ResultListener {
        void onResult(int cmd, String data);
    }

    /**
     * One listener for the whole process, shared by every bridge instance; results are dropped
     * while it is null.
     */
    private static ResultListener sResultListener;

    protected Activity curActivity;
    protected boolean isSdkInit;
    /**
     * Command of the last accepted request; a rejected request leaves it unchanged, so after a
     * null return it still holds the previous command.
     */
    protected int mSdkCmd;

    public static void setResultListener(ResultListener listener) {
        sResultListener = listener;
    }

    public abstract void init(Activity inActivity);

    public abstract void doSdkReq(JSONObject sdkJsonReq);

    public abstract int GetWebViewBgRes();

    public abstract int GetWebViewBtnRes();

    /**
     * Reads the command number into mSdkCmd. Returns the request, or null when it is null or has
     * no usable "cmd".
     */
    protected JSONObject parseReq(JSONObject sdkJsonReq) {
        // has is checked first because optInt would also give the fallback for a missing key, and
        // the two cases log differently.
        if (sdkJsonReq == null || !sdkJsonReq.has("cmd")) {
            Log.w(TAG, "request without cmd: " + sdkJsonReq);
            return null;
        }
        // optInt coerces numbers and numeric strings, so "8" or 8.9 both give 8. A non-numeric
        // value gives the MIN_VALUE fallback, which is why that value cannot serve as a real
        // command.
        int cmd = sdkJsonReq.optInt("cmd", Integer.MIN_VALUE);
        if (cmd == Integer.MIN_VALUE) {
            Log.w(TAG, "request with a bad cmd: " + sdkJsonReq);
            return null;
        }
        mSdkCmd = cmd;
        return sdkJsonReq;
    }

    /**
     * Hands a result to the game. a, b and c are the engine's call arguments (always 1, 2, 0
     * here); only the data and the command number reach the listener.
     */
    protected void setRet(int a, int b, int c, String json, int cmd) {
        Log.i(TAG, "setRet cmd=" + cmd + " data=" + json);
        // Read once into a local, so a concurrent setResultListener(null) cannot clear it between
        // the check and the call.
        ResultListener listener = sResultListener;
        if (listener != null) {
            listener.onResult(cmd, json);
        }
    }

    /**
     * The game's quit: the activity is finished. The result is reported by the caller.
     */
    protected void doSdkQuit(JSONObject jsonReq) {
        // The guard makes a repeated quit, or one before any activity is set, do nothing.
        if (curActivity != null && !curActivity.isFinishing()) {
            curActivity.finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onResume() {
    }

    protected void onStart() {
    }

    protected void onRestart() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
