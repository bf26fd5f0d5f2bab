/*
 * Handles Firebase token refreshes. It reads the new token and keeps it in the private
 * SharedPreferences file Efun_Firebase_DB. It subscribes to the game-code topic. On the first
 * refresh with no stored init flag, it either records an existing notice setting or subscribes to
 * a default topic built from game code and language. Last, it asks EfunFirebaseFlushManager to
 * refresh topics. Each later step has its own try block that swallows both Exception and Error, so
 * one failing step never stops the next.
 */
package com.talnora.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class EfunFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public static final String DB_NAME = "Efun_Firebase_DB";
    private static final String TAG = "efun";
    public static final String Firebase_Token = "Efun_Firebase_Token";
    public static final String Firebase_Version3_HasInit = "version3_hasInit";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        FirebaseInstanceId mFirebaseInstanceId = null;
        // With no FirebaseInstanceId the method returns before anything is stored or subscribed.
        if ((mFirebaseInstanceId = FirebaseInstanceId.getInstance()) == null) {
            return;
        }
        String refreshedToken = mFirebaseInstanceId.getToken();
        EfunLogUtil.logI("Refreshed token: " + refreshedToken);

        // The token is written under Efun_Firebase_Token on every refresh, replacing any earlier
        // value.
        saveLocalCache(this, DB_NAME, Firebase_Token, refreshedToken);
        Log.i(TAG, "firebase成功获取token");

        //第三期，默认打开普通和重要通知的topic
        try {
            // The game-code topic is subscribed on every refresh, apart from and before the
            // once-only default topic below.
            String gamecode = EfunResConfiguration.getGameCode(this);
            FirebaseMessaging.getInstance().subscribeToTopic(gamecode);
        } catch (Exception e) {
        } catch (Error e) {
        }
        try {
            //第三期，默认打开普通和重要通知的topic
            String version3_hasInit = getLocalCache(this, DB_NAME, Firebase_Version3_HasInit);
            // getLocalCache yields an empty string for a missing key, so null or empty means this
            // once-only block has not yet run.
            if (version3_hasInit == null || "".equals(version3_hasInit)) {
                //如果没有默认打开过，就订阅默认topic
                String local = new EfunGroupswitchImpl().getLocalNotice(this);
                if (local != null && !"".equals(local)) {
                    Log.i(TAG, "第三期默认打开功能:已经存在通知开关了");
                    // An existing notice setting is kept: its value becomes the init flag and no
                    // default topic is subscribed.
                    saveLocalCache(this, DB_NAME, Firebase_Version3_HasInit, local);
                } else {
                    // For game code abc and language ja this gives efun_abc_ja.
                    String firebaseTopic = getLocalTopicName(this);
                    FirebaseMessaging.getInstance().subscribeToTopic(firebaseTopic);
                    Log.i(TAG, "第三期默认打开功能:关注默认topic[" + firebaseTopic + "]");
                    // Storing the topic name as the flag makes later refreshes skip this block.
                    saveLocalCache(this, DB_NAME, Firebase_Version3_HasInit, firebaseTopic);
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        try {
            //token刷新了，刷新本地topic
            EfunFirebaseFlushManager.getInstance().firebaseReflush(this);
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
    * Save a value in SharedPreferences
    *
    * @param context
    * @param dbName
    * @param key
    * @param value
    */
    private void saveLocalCache(final Context context, final String dbName, final String key, final String value) {

        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String getLocalCache(final Context context, final String dbName, final String key) {

        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when the key is absent.
        return sp.getString(key, "");
    }

    /**
    * 通过FirebaseInstanceId获取token
    *
    * @param context
    * @return firebase token值，获取失败返回null
    */
    public synchronized static String getToken_2(Context context) {
        // Synchronized on the class, so concurrent callers fetch the token one at a time; the
        // context argument is not used.
        FirebaseInstanceId mFirebaseInstanceId = null;
        if ((mFirebaseInstanceId = FirebaseInstanceId.getInstance()) == null) {
            return null;
        }
        String token = null;
        try {
            // getToken can also return null without throwing, and that null passes straight to the
            // caller.
            token = mFirebaseInstanceId.getToken();
            EfunLogUtil.logI("Refreshed token: " + token);
        } catch (Exception ex) {
            Log.e(TAG, "获取token失败，确认该手机是否支持firebase");
            return null;
        } catch (Error er) {
            Log.e(TAG, "获取token失败，确认该手机是否支持firebase");
            return null;
        }
        return token;
    }

    /**
     * Unlike getToken_2, an exception from getToken is not caught here, and an empty token counts
     * as missing.
     */
    public static boolean hasToken(Context context) {
        FirebaseInstanceId mFirebaseInstanceId = null;
        if ((mFirebaseInstanceId = FirebaseInstanceId.getInstance()) == null) {
            return false;
        }
        String token = mFirebaseInstanceId.getToken();
        if (token == null || "".equals(token)) {
            //google服务原因导致未获取到token
            Log.e(TAG, "firebase没有获取到token，请确认该设备是否有google框架和google商店");
            return false;
        }
        return true;
    }

    private void sendRegistrationToServer(String token) {
    }

    public static String getLocalTopicName(Context context) {
        try {
            String gamecode = EfunResConfiguration.getGameCode(context);
            String language = EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context);
            // Builds efun_<gamecode>_<language>; any exception in either lookup makes the result
            // null.
            return new StringBuffer("efun_").append(gamecode).append("_").append(language).toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
