package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.R;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;

import example.Host;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** Third-party login, inherit-code login and the DMM platform login (command 1). */
public class ThirdLoginTest extends JobBase {

    @After
    public void clearAppPlatform() {
        // The app platform is static, so without this the DMM platform set by
        // onTheDmmPlatformLoginRunsWithoutPages would carry over into the tests that run after it.
        EfunResConfiguration.setAppPlatform(null);
    }

    @Test
    public void aBoundGoogleIdLogsInThroughTheSuccessPage() throws Exception {
        // LoginTest.account gives the uid that the Google id G-1 must reach, and the success page
        // and the answer are both checked against it.
        String uid = LoginTest.account("google", "G-1");
        GoogleSignIn.setIdentity("G-1");
        openDescPage();
        host.tap("btn_third_login_desc_third");
        assertEquals("ThirdLoginFragment (thirdLogin)", host.page());
        assertTrue(host.texts().contains("3.0.0"));
        host.tap("iv_third_login_google");
        assertEquals("ThirdLoginSuccessFragment (thirdLoginSuccess)", host.page());
        assertTrue(host.texts().contains(uid));
        assertEquals("G-1", db("thirdLoginId"));
        assertEquals("google", db("login_type_key"));
        // Reaching the success page answers nothing yet; command 1 gets its answer only once the
        // confirm button is tapped.
        assertEquals("none", host.result(1));
        host.tap("btn_third_login_success_confirm");
        JSONObject ret = new JSONObject(host.result(1));
        assertEquals(1, ret.getInt("errno"));
        assertEquals(uid, ret.getString("uid"));
        // After the confirm tap the SDK pages are gone and the game's AppActivity is on top again.
        assertTrue(host.top() instanceof AppActivity);

        // DMM from this page logs in with the DMM id, with no binding check.
        EfunDmmProxy.setIdentity("D-1");
        openDescPage();
        host.tap("btn_third_login_desc_third");
        host.tap("iv_third_login_dmm");
        assertEquals("ThirdLoginSuccessFragment (thirdLoginSuccess)", host.page());
        // Here the uid is looked up on the server by login type and id, rather than taken from an
        // account made first as for Google.
        assertTrue(host.texts().contains(server.uidOf("dmm", "D-1")));
    }

    @Test
    public void anUnboundIdOrAFailedSignInShowsTheFailurePage() throws Exception {
        EfTwitterProxy.setIdentity("T-unbound");
        openDescPage();
        host.tap("btn_third_login_desc_third");
        host.tap("iv_third_login_twitter");
        // An unbound id gives a toast and the failure page, yet the id that was tried is still
        // saved as thirdLoginId.
        assertEquals("このアカウントはまだ連携されていません", host.newToast());
        assertEquals("ThirdLoginFailedFragment (thirdLoginFailed)", host.page());
        assertEquals("T-unbound", db("thirdLoginId"));
        // Back returns to the provider choice page, so the same flow can go on to try another
        // provider.
        host.tap("btn_third_login_failed_back");
        assertEquals("ThirdLoginFragment (thirdLogin)", host.page());

        host.tap("iv_third_login_google"); // no Google identity: the sign-in fails
        assertEquals("googleログイン失敗", host.newToast());
        assertEquals("ThirdLoginFailedFragment (thirdLoginFailed)", host.page());
        // Neither failure above answered command 1.
        assertEquals("none", host.result(1));
    }

    @Test
    public void anInheritCodeLogsInToTheAccountItWasMadeFor() throws Exception {
        String uid = LoginTest.account("mac", "old-device");
        // third_alias.shtml issues an inherit code for the uid, and the code is read from the
        // answer's "message" field.
        String code = new JSONObject(LoginTest.get("third_alias.shtml?userId=" + uid)).getString("message");
        openDescPage();
        host.tap("btn_third_login_desc_code");
        assertEquals("InheriLoginFragment (inheritLogin)", host.page());
        // OK only moves to the confirm page; the login itself happens on the confirm tap.
        host.type("etInheriCode", code);
        host.tap("btnOk");
        assertEquals("InheritConfirmFragment (inheritConfirm)", host.page());
        host.tap("btn_inherit_confirm_login_ok");
        JSONObject ret = new JSONObject(host.result(1));
        assertEquals(1, ret.getInt("errno"));
        assertEquals(uid, ret.getString("uid"));
        // The code is saved, and login_type_key takes the original account's type, mac, not a type
        // of its own for the code.
        assertEquals(code, db("inherit_code"));
        assertEquals("mac", db("login_type_key"));

        // The code page opens prefilled with the saved code.
        openDescPage();
        host.tap("btn_third_login_desc_code");
        assertTrue(host.texts().contains("[" + code + "]"));
    }

    @Test
    public void aWrongOrEmptyCodeShowsAToastAndStays() throws Exception {
        openDescPage();
        host.tap("btn_third_login_desc_code");
        // An empty field gives the empty-code toast and the code page stays open.
        host.tap("btnOk");
        assertEquals(host.top().getString(R.string.ja_jp_toast_error_empty_code), host.newToast());
        assertEquals("InheriLoginFragment (inheritLogin)", host.page());

        host.type("etInheriCode", "WRONGCODE1");
        host.tap("btnOk");
        // A wrong code still reaches the confirm page and is rejected only on the confirm tap,
        // which leaves that page open for another try.
        host.tap("btn_inherit_confirm_login_ok");
        assertEquals("引き継ぎコードが正しくありません。もう一度ご確認ください", host.newToast());
        assertEquals("InheritConfirmFragment (inheritConfirm)", host.page());
        assertEquals("none", host.result(1));
    }

    @Test
    public void onTheDmmPlatformLoginRunsWithoutPages() throws Exception {
        // The game starts again as a DMM build (app platform e00003).
        EfunResConfiguration.setAppPlatform("e00003");
        // RECORDED is static and fills up across tests, so it is cleared before the relaunch so
        // that the size check below counts only this launch.
        EfunDmmProxy.RECORDED.clear();
        host = new Host();
        host.launch();
        // Launching as a DMM build must make exactly one DMM proxy call.
        assertEquals(1, EfunDmmProxy.RECORDED.size());

        host.request("{\"cmd\":1}"); // no DMM id: nothing is sent
        assertNull(server.lastRequest("third_login.shtml"));
        assertEquals("none", host.result(1));

        EfunDmmProxy.setIdentity("D-1");
        // With a DMM id set, command 1 logs in at once with no SDK page shown, and the answer's
        // uid must match the one kept in EfunLoginPlatform.mUid.
        host.request("{\"cmd\":1}");
        assertTrue(host.top() instanceof AppActivity);
        JSONObject ret = new JSONObject(host.result(1));
        assertEquals(1, ret.getInt("errno"));
        assertEquals(server.uidOf("dmm", "D-1"), ret.getString("uid"));
        assertEquals(ret.getString("uid"), EfunLoginPlatform.mUid);
        assertEquals("dmm", db("login_type_key"));
    }

    // ---- helpers ----

    private String db(String key) {
        // Reads what the SDK saved in the Efun.db store of the top activity; with the EfunDatabase
        // used here, a missing key reads as "".
        return EfunDatabase.getSimpleString(host.top(), "Efun.db", key);
    }

    /** Command 1 to the start page, then its third-login button. */
    private void openDescPage() throws Exception {
        LoginTest.openStartPage(host);
        host.tap("btn_login_third_login");
        // The description page's fragment tag is inheritNotice, so this is the page the code
        // button and the third-login button both start from.
        assertEquals("ThirdLoginDescFragment (inheritNotice)", host.page());
    }
}
