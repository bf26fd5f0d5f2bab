/*
 * Exercises command 1 from a first launch: the terms and privacy pages, the bind tips dialog,
 * device login from the start page, declining, and resuming a stored third-party login. It also
 * covers failures of the login endpoint, the landscape layout, and the start page's blink
 * animation. Tests set up or check state by reading and writing Efun.db keys directly. The static
 * helpers openStartPage, account and get are package-visible so other job tests can use them.
 * account and get call the LoginServer over HTTP directly, as another device would, without going
 * through Host.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.R;

import example.Host;
import loginserver.LoginServer;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Login (command 1) with terms, privacy, start page, device login, decline, resume. */
public class LoginTest extends JobBase {

    @Test
    public void firstLoginAgreesToTermsAndPrivacyThenLogsInWithTheDevice() throws Exception {
        host.request("{\"cmd\":1}");
        assertEquals("UserProtocolFragment (userAgreement)", host.page());
        // The terms page shows a terms URL built on the server's base address.
        assertTrue(host.texts().contains(LoginServer.baseUrl() + "policy/all/ja_JP/useterms.html"));
        host.tap("btn_user_protocol_ok");
        assertEquals("PrivacyAgreementFragment (privateExplanation)", host.page());
        host.tap("btn_privacy_agreement_ok");
        assertEquals("LoginFragment (login)", host.page());
        // The bind tips dialog shows only on this first login; the second request below checks
        // that it is gone.
        assertNotNull("bind tips", host.dialog());
        host.tap("OK");
        host.tap("rl_login_container");

        JSONObject ret = new JSONObject(host.result(1));
        assertEquals(1, ret.getInt("errno"));
        String uid = ret.getString("uid");
        // The uid must be the one the server holds for platform mac and this device's UUID.
        assertEquals(server.uidOf("mac", EfunLocalUtil.getEfunUUid(host.top())), uid);
        String timestamp = new JSONObject(ret.getString("extra")).getString("timestamp");
        // The stored login info joins uid, sign and the timestamp from extra with underscores; for
        // example, uid 5, sign ab and timestamp 9 give "5_ab_9".
        assertEquals(uid + "_" + ret.getString("sign") + "_" + timestamp, db("efun_login_info"));
        assertEquals("mac", db("login_type_key"));
        assertTrue(host.top() instanceof AppActivity);

        // Later logins open the start page at once, without the tips, and the device keeps its uid.
        host.request("{\"cmd\":1}");
        assertEquals("LoginFragment (login)", host.page());
        assertNull(host.dialog());
        // Counting the results first proves that one tap on the start page gives exactly one new
        // result.
        int before = host.results.size();
        host.tap("rl_login_container");
        assertEquals(before + 1, host.results.size());
        assertEquals(uid, new JSONObject(host.result(1)).getString("uid"));
    }

    @Test
    public void decliningTermsOrPrivacyAsksToQuit() throws Exception {
        host.request("{\"cmd\":1}");
        // Declining the terms returns to the game's activity with a quit prompt, and answering no
        // gives errno 2 for command 1.
        host.tap("btn_user_protocol_cancel");
        assertTrue(host.top() instanceof AppActivity);
        assertTrue(host.texts().contains("ゲームを終了しますか？"));
        host.tap("いいえ");
        assertEquals("{\"errno\":2}", host.result(1));

        host.request("{\"cmd\":1}");
        host.tap("btn_user_protocol_ok");
        host.tap("btn_privacy_agreement_cancel");
        // already_agree is still false after the privacy page is declined, so agreeing to the
        // terms alone is not stored as agreement.
        assertFalse(EfunDatabase.getSimpleBoolean(host.top(), "Efun.db", "already_agree"));
        host.tap("はい");
        assertNull("the game's activity finished", host.top());
        // Answering yes finishes the game's activity and adds no result; the only result is the
        // errno 2 from the first round.
        assertEquals("no second result", 1, host.results.size());
    }

    @Test
    public void resumeChecksTheStoredBindingUnboundFallsBackToTheDevice() throws Exception {
        // An account for google id G-1 is created at the server directly, so its uid differs from
        // the device account's uid.
        String googleUid = account("google", "G-1");

        // 1001: the id is bound to nobody; the stored state is reset and the device logs in.
        storeLastLogin("google", "G-unbound");
        openStartPage();
        host.tap("rl_login_container");
        // The fallback logs in with the device account, and the stored state is reset: the login
        // type goes back to mac and the agreement is cleared.
        String deviceUid = server.uidOf("mac", EfunLocalUtil.getEfunUUid(host.top()));
        assertEquals(deviceUid, new JSONObject(host.result(1)).getString("uid"));
        assertEquals("mac", db("login_type_key"));
        assertFalse(EfunDatabase.getSimpleBoolean(host.top(), "Efun.db", "already_agree"));

        // 1000: the bound id logs in to its own account.
        storeLastLogin("google", "G-1");
        openStartPage();
        host.tap("rl_login_container");
        assertEquals(googleUid, new JSONObject(host.result(1)).getString("uid"));
        assertEquals("google", db("login_type_key"));
    }

    @Test
    public void aFailedDeviceLoginShowsAToastAndStays() throws Exception {
        openStartPage();
        // The login endpoint answers with an error body; its message becomes the toast and the
        // start page stays open.
        server.failPath("third_login.shtml", "{\"code\":\"1002\",\"message\":\"ただいまメンテナンス中です\"}");
        host.tap("rl_login_container");
        assertEquals("ただいまメンテナンス中です", host.newToast());
        assertEquals("LoginFragment (login)", host.page());

        server.failPath("third_login.shtml", null); // no answer
        host.tap("rl_login_container");
        // With no answer at all, the timeout string is shown instead; neither failure sends a
        // result for command 1.
        assertEquals(host.top().getString(R.string.ja_jp_notify_internet_time_out), host.newToast());
        assertEquals("LoginFragment (login)", host.page());
        assertEquals("none", host.result(1));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeStartPagePlacesTheSupportButtonBySetting() throws Exception {
        openStartPage();
        // The button's parent is checked below for the button's position and its layout rules.
        View support = host.find("btn_login_third_support");
        ViewGroup container = (ViewGroup) support.getParent();
        // The shipped setting "2": taken out and added again, last, below the third-login button.
        assertEquals(container.getChildCount() - 1, container.indexOfChild(support));
        // The BELOW rule holds the id of the third-login button.
        assertEquals(R.id.btn_login_third_login,
                ((RelativeLayout.LayoutParams) support.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
    }

    @Test
    public void leavingTheStartPageStopsItsBlink() throws Exception {
        openStartPage();
        // Opening the third-login page first puts the start page on the back stack, so popping it
        // starts the start page, and its blink, again.
        host.tap("btn_login_third_login");
        FragmentManager pages = ((FragmentActivity) host.top()).getSupportFragmentManager();
        // Animations on, as on most devices. The looper is not run while the blink goes, since
        // it would not be idle again: the back key's pop and the next page's start run at once.
        Host.setDurationScale(1f);
        try {
            // The pop runs synchronously, so the blink starts without the looper being run.
            pages.popBackStackImmediate();
            View tapToStart = host.find("iv_login_tap_to_start");
            assertTrue(blinking(tapToStart));
            // The click and executePendingTransactions move to the next page at once, and by then
            // the animator aimed at the old view must be gone.
            host.find("btn_login_third_login").performClick();
            pages.executePendingTransactions();
            assertEquals("ThirdLoginDescFragment (inheritNotice)", host.page());
            assertFalse(blinking(tapToStart));
        } finally {
            Host.setDurationScale(0f);
            host.settle();
        }
    }

    // ---- helpers ----

    /** Whether an animator of the main thread still runs on the view. */
    private static boolean blinking(View view) throws Exception {
        // Reads the private callback list of the AnimationHandler returned by getInstance, by
        // reflection. A running ObjectAnimator targeting the view means its animation has not
        // ended.
        Class<?> handler = Class.forName("android.animation.AnimationHandler");
        Field callbacks = handler.getDeclaredField("mAnimationCallbacks");
        callbacks.setAccessible(true);
        for (Object running : (List<?>) callbacks.get(handler.getMethod("getInstance").invoke(null))) {
            if (running instanceof ObjectAnimator && ((ObjectAnimator) running).getTarget() == view) return true;
        }
        return false;
    }

    private String db(String key) {
        // Reads a string from Efun.db through the activity currently on top.
        return EfunDatabase.getSimpleString(host.top(), "Efun.db", key);
    }

    /** Terms agreed and tips seen, as after a first login; then command 1 opens the start page. */
    private void openStartPage() throws Exception {
        openStartPage(host);
    }

    /**
     * Static so that other job tests can reach the start page. Saving both flags skips the terms
     * pages and the tips dialog.
     */
    static void openStartPage(Host host) throws Exception {
        EfunDatabase.saveSimpleInfo(host.top(), "Efun.db", "already_agree", true);
        EfunDatabase.saveSimpleInfo(host.top(), "Efun.db", "isShowBindTipsDialog", true);
        host.request("{\"cmd\":1}");
        assertEquals("LoginFragment (login)", host.page());
    }

    /**
     * Stores the last login type and third-party id that a resumed login checks with the server.
     */
    private void storeLastLogin(String type, String id) {
        EfunDatabase.saveSimpleInfo(host.top(), "Efun.db", "login_type_key", type);
        EfunDatabase.saveSimpleInfo(host.top(), "Efun.db", "thirdLoginId", id);
    }

    /** Logs in at the server as another device would (platform and id); the account's uid. */
    static String account(String platform, String id) throws Exception {
        // The server's answer carries the account's uid under userid.
        return new JSONObject(get("third_login.shtml?thirdPlate=" + platform + "&loginId=" + id)).getString("userid");
    }

    static String get(String path) throws Exception {
        // A plain GET on the server's base URL plus path. The stream is closed by
        // try-with-resources, and the body is decoded as UTF-8.
        try (InputStream in = new URL(LoginServer.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
