/*
 * Checks which statistics and push calls the SDK makes on register and login, and what the push
 * token refresh does. The RECORDED lists are static and filled by the called classes, so JobBase's
 * fresh launch is not enough. Each test empties them first, and clearRecords is also called
 * mid-test to look at one step at a time. Events arrive from a login through Host, from a
 * GbUiEvent or KrUiEvent posted on the default EventBus, or from EventListener called directly.
 * Stored times in Efun.db and in the KR preferences are rewritten to move a login into or out of a
 * day window.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.entity.GbUiEvent;
import com.talnora.ads.entity.KrUiEvent;
import com.talnora.core.db.EfunDatabase;
import com.talnora.google.EfunFirebaseInstanceIDService;
import com.talnora.google.EfunGoogleProxy.EfunFirebaseAnalytics;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.kr.adsutil.thirdads.AdjustHelper;
import com.talnora.kr.adsutil.thirdads.FacebookUtil;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;
import com.talnora.kr.adsutil.thirdads.utils.KrAdsHelper;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.os.sdk.listeners.EventListener;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Login and register statistics and the push token refresh. */
public class StatsTest extends JobBase {
    /**
     * One hour in milliseconds, the unit in which the stored login times are shifted.
     */
    private static final long HOUR = 3600000L;
    /**
     * The entry recorded for the registration event, shared by several checks.
     */
    private static final String FB_REG = "efunFbLogRegistrationEvent:efun";
    private static final String NEXT_DAY = "addNextDayLoginEvent";
    private static final String ADJUST_REG = "adjustEventTracking:registration";
    private Context app;

    @Before
    public void clearWhatInitSent() {
        app = RuntimeEnvironment.getApplication();
        clearRecords();
    }

    private void clearRecords() {
        EfunAdsEntrance.RECORDED.clear();
        EfunAdjustProxy.RECORDED.clear();
        EfunFirebaseAnalytics.RECORDED.clear();
        EfunPush.RECORDED.clear();
        FacebookUtil.RECORDED.clear();
        AdjustHelper.RECORDED.clear();
        FirebaseUtil.RECORDED.clear();
        FirebaseMessaging.TOPICS.clear();
        FirebaseMessaging.RECORDED.clear();
        EfunFirebaseFlushManager.RECORDED.clear();
    }

    @Test
    public void newAccountSendsTheRegisterEvent() throws Exception {
        // Init listens on the default bus, built with the index.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
        deviceLogin();
        assertEquals(Collections.singletonList(FB_REG), EfunAdsEntrance.RECORDED);
        // On a new account the registration entry sits between two next-day checks, Firebase gets
        // sign_up, and a positive next-day time is stored.
        assertEquals(Arrays.asList(NEXT_DAY, ADJUST_REG, NEXT_DAY), EfunAdjustProxy.RECORDED);
        assertEquals(Collections.singletonList("sign_up"), EfunFirebaseAnalytics.RECORDED);
        assertTrue(nextDayTime() > 0);
        // Registering makes no push login call.
        assertTrue(EfunPush.RECORDED.isEmpty());
    }

    @Test
    public void knownAccountSendsTheLoginEvent() throws Exception {
        String uid = deviceLogin();
        clearRecords();
        // A second device login keeps the uid and records only login calls: one next-day check and
        // a push login with that uid.
        assertEquals(uid, deviceLogin());
        assertEquals(Collections.singletonList(NEXT_DAY), EfunAdjustProxy.RECORDED);
        assertEquals(Collections.singletonList("onLogin:store=e00001,userId=" + uid), EfunPush.RECORDED);
        assertTrue(EfunAdsEntrance.RECORDED.isEmpty());
        assertTrue(EfunFirebaseAnalytics.RECORDED.isEmpty());
    }

    @Test
    public void nextDayLoginIsSentOnceAndOnlyInsideTheWindow() throws Exception {
        deviceLogin();
        // A first login 49 hours ago is outside the window, so only sign_up is in the list.
        setNextDayTime(49 * HOUR);
        deviceLogin();
        assertEquals(Collections.singletonList("sign_up"), EfunFirebaseAnalytics.RECORDED);
        // At 25 hours next_day_login is sent once; repeating the same setup sends nothing more.
        setNextDayTime(25 * HOUR);
        deviceLogin();
        setNextDayTime(25 * HOUR);
        deviceLogin();
        assertEquals(Arrays.asList("sign_up", "next_day_login"), EfunFirebaseAnalytics.RECORDED);
    }

    @Test
    public void gbUiEventReachesItsHandlerThroughTheIndex() {
        // The saved login response supplies userid 42, which the push login below uses.
        EfunLoginHelper.saveLoginResponse(app, "{\"code\":\"1006\",\"userid\":42}");
        EventBus.getDefault().post(new GbUiEvent("register", "u7"));
        assertEquals(Collections.singletonList(FB_REG), EfunAdsEntrance.RECORDED);
        assertEquals(Arrays.asList(NEXT_DAY, "adjustEventTrackingWithParams:registration:{userid=u7}", NEXT_DAY),
                EfunAdjustProxy.RECORDED);
        clearRecords();
        // A register event with an empty user id records only the next-day check.
        EventBus.getDefault().post(new GbUiEvent("register", ""));
        assertEquals(Collections.singletonList(NEXT_DAY), EfunAdjustProxy.RECORDED);
        clearRecords();
        EventBus.getDefault().post(new GbUiEvent("login", "u7"));
        assertEquals(Collections.singletonList(NEXT_DAY), EfunAdjustProxy.RECORDED);
        // The login event sends the push login with the saved userid 42, not the u7 carried by the
        // event.
        assertEquals(Collections.singletonList("onLogin:store=e00001,userId=42"), EfunPush.RECORDED);
    }

    @Test
    public void krUiEventReachesItsHandlerThroughTheIndex() {
        // A KR register event records the registration event in the ads, Adjust and Firebase
        // classes; the Firebase entry lists five empty values.
        EventBus.getDefault().post(new KrUiEvent("register"));
        assertEquals(Collections.singletonList(FB_REG), EfunAdsEntrance.RECORDED);
        assertEquals(Arrays.asList(NEXT_DAY, ADJUST_REG), EfunAdjustProxy.RECORDED);
        assertEquals(Collections.singletonList("trackingWithEvent:registration:registration:[, , , , ]"),
                FirebaseUtil.RECORDED);
        // Multi-day rule: the first login stores the day; day 1 and day 2 are reported, day 3 not.
        List<String> sent = Arrays.asList(krLoginOnDay(-1), krLoginOnDay(1), krLoginOnDay(2), krLoginOnDay(3));
        // -1 stands for no stored first login: that login only stores the day and sends nothing.
        assertEquals(Arrays.asList("", "next_day_login", "thirdday_login", ""), sent);
    }

    @Test
    public void eventListenerReachesTheSameStandIns() {
        EfunLoginHelper.saveLoginResponse(app, "{\"code\":\"1000\",\"userid\":42}");
        // Called directly, registerEvent records the same entries as the bus path, plus the push
        // login for userid 42.
        new EventListener().registerEvent(app, 1);
        assertEquals(Collections.singletonList(FB_REG), EfunAdsEntrance.RECORDED);
        assertEquals(Arrays.asList(NEXT_DAY, ADJUST_REG), EfunAdjustProxy.RECORDED);
        assertEquals(Collections.singletonList("onLogin:store=e00001,userId=42"), EfunPush.RECORDED);
        clearRecords();
        new EventListener().loginEvent(app, 1);
        assertEquals(Collections.singletonList(NEXT_DAY), EfunAdjustProxy.RECORDED);
        assertEquals(Collections.singletonList("onLogin:store=e00001,userId=42"), EfunPush.RECORDED);
    }

    @Test
    public void tokenRefreshKeepsTheTokenAndSubscribesTheDefaultTopicOnce() {
        newToken();
        SharedPreferences db = app.getSharedPreferences(EfunFirebaseInstanceIDService.DB_NAME, Context.MODE_PRIVATE);
        // The new token is saved under Firebase_Token, and both the base topic and the default
        // topic are subscribed.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), db.getString(EfunFirebaseInstanceIDService.Firebase_Token, ""));
        assertEquals(Arrays.asList("subscribe:solrelinjp", "subscribe:efun_solrelinjp_ja"), FirebaseMessaging.RECORDED);
        // The default topic's name is saved under Firebase_Version3_HasInit, and the flush manager
        // is given both topics.
        assertEquals("efun_solrelinjp_ja", db.getString(EfunFirebaseInstanceIDService.Firebase_Version3_HasInit, ""));
        assertEquals(Collections.singletonList("firebaseReflush:[efun_solrelinjp_ja, solrelinjp]"),
                EfunFirebaseFlushManager.RECORDED);

        // The user leaves the default topic; the next refresh does not subscribe it again.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("efun_solrelinjp_ja");
        clearRecords();
        newToken();
        // Only the base topic is subscribed again, and the flush list shrinks to it.
        assertEquals(Collections.singletonList("subscribe:solrelinjp"), FirebaseMessaging.RECORDED);
        assertEquals(Collections.singletonList("firebaseReflush:[solrelinjp]"), EfunFirebaseFlushManager.RECORDED);
    }

    @Test
    public void tokenRefreshKeepsAnExistingNoticeSetting() {
        // A notice setting that is already saved takes the place of the default topic: only the
        // base topic is subscribed and the setting is kept.
        EfunGroupswitchImpl.saveLocalNotice(app, "important");
        newToken();
        assertEquals(Collections.singletonList("subscribe:solrelinjp"), FirebaseMessaging.RECORDED);
        assertEquals("important", app.getSharedPreferences(EfunFirebaseInstanceIDService.DB_NAME, Context.MODE_PRIVATE)
                .getString(EfunFirebaseInstanceIDService.Firebase_Version3_HasInit, ""));
    }

    private long nextDayTime() {
        // The stored next-day time, in milliseconds since the epoch.
        return EfunDatabase.getSimpleLong(app, "Efun.db", "firebase_loginnextday_time");
    }

    private void setNextDayTime(long ago) {
        // Stores now minus ago, so the next login sees the earlier login as ago milliseconds back.
        EfunDatabase.saveSimpleInfo(app, "Efun.db", "firebase_loginnextday_time", System.currentTimeMillis() - ago);
    }

    /** A Korean login event with the first login days ago (-1: none stored); the multi-day event sent. */
    private String krLoginOnDay(int days) {
        SharedPreferences kr = app.getSharedPreferences(KrAdsHelper.PREFS, Context.MODE_PRIVATE);
        // -1 empties the KR preferences. Otherwise the first login is stored days times 24 hours
        // plus one more hour ago; for example, 2 gives 49 hours, inside day 2 rather than on its
        // boundary.
        if (days < 0) kr.edit().clear().commit();
        else kr.edit().putLong(KrAdsHelper.FIRST_LOGIN_TIME, System.currentTimeMillis() - days * 24 * HOUR - HOUR).commit();
        FacebookUtil.RECORDED.clear();
        AdjustHelper.RECORDED.clear();
        EventBus.getDefault().post(new KrUiEvent("login"));
        // With no Facebook entry no multi-day event was sent, and the joined Adjust entries are
        // returned; in the expected cases this is an empty string.
        if (FacebookUtil.RECORDED.isEmpty()) return String.join(",", AdjustHelper.RECORDED);
        // The event name is the second colon-separated field of the Facebook entry, and Adjust
        // must record the same name.
        String event = FacebookUtil.RECORDED.get(0).split(":")[1];
        assertEquals(Collections.singletonList("trackingWithEvent:" + event + ":" + event + ":[, , , , ]"), AdjustHelper.RECORDED);
        return event;
    }

    /** The Firebase stand-in makes a new token, which starts the token refresh. */
    private void newToken() {
        // Clearing the instance preferences and resetting makes initialize issue a new token.
        // settle then runs the refresh that the new token starts.
        app.getSharedPreferences(FirebaseInstanceId.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        FirebaseInstanceId.reset();
        FirebaseInstanceId.initialize(app);
        host.settle();
    }
}
