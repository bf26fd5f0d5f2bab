/*
 * Drives command 104 (inherit code) and command 101 (account reset) through the Host, as the game
 * would, after a device login from JobBase. Each test checks the pages shown, the result string
 * for each command, the toasts, the requests the LoginServer received, and the values left in
 * Efun.db. Each test starts from the fresh server and activity that JobBase.startGame builds. Any
 * state carried between steps inside one test, such as a failure path switched on and then
 * cleared, is part of what is checked.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.R;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Inherit-code generation (command 104) and account reset (command 101). */
public class InheritCodeAndResetTest extends JobBase {
    /**
     * The application context, used to read Efun.db and the string resources the pages show.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the string saved under key in Efun.db, where the SDK keeps the login state.
     */
    private String stored(String key) {
        return EfunDatabase.getSimpleString(app, "Efun.db", key);
    }

    @Test
    public void generatedCodeIsShown() throws Exception {
        String uid = deviceLogin();
        host.request("{\"cmd\":104}");
        // The "null" result for 104 is already there once the explanation page opens, before any
        // code is generated.
        assertEquals("null", host.result(104));
        assertTrue(host.page().startsWith("InheriCodeExplanationFragment"));
        assertTrue(host.texts().contains(app.getResources().getStringArray(R.array.ja_jp_inheri_code_explanation)[0]));

        host.tap("btnInheri");
        // The code is read back from the server by uid, so the display page must show exactly what
        // the server holds for this account.
        String code = server.inheritCodeOf(uid);
        assertTrue(host.page().startsWith("InheriCodeDisplayFragment"));
        assertTrue(host.texts().contains(code));
        host.tap("btnOk");
        assertTrue(host.top() instanceof AppActivity);
    }

    @Test
    public void resetReportsFailureThenResetsTheStoreOnSuccess() throws Exception {
        deviceLogin();
        // First round: the unbind endpoint answers with an error body, whose message must reach
        // the toast.
        server.failPath("third_unbindThird.shtml", "{\"code\":\"1003\",\"message\":\"failed here\"}");
        host.request("{\"cmd\":101}");
        assertTrue(host.page().startsWith("DeleteConfirmFragment"));
        host.tap("btnOk");
        assertTrue(host.page().startsWith("DeleteConfirmAgainFragment"));
        host.tap("btnOk");
        // Passing both confirmation pages still ends with "null" when the unbind fails, and
        // already_agree stays set.
        assertEquals("null", host.result(101));
        assertEquals("failed here", host.newToast());
        assertTrue(host.top() instanceof AppActivity);
        assertTrue(EfunDatabase.getSimpleBoolean(app, "Efun.db", "already_agree"));

        // Second round, with failures cleared: the same two taps now give errno 21, clear the
        // agreement, set the login type back to mac and empty the third-party id.
        server.clearFailures();
        host.request("{\"cmd\":101}");
        host.tap("btnOk");
        host.tap("btnOk");
        assertEquals("{\"errno\":21}", host.result(101));
        assertEquals("アカウントの連携を解除しました", host.newToast());
        assertTrue(host.top() instanceof AppActivity);
        assertFalse(EfunDatabase.getSimpleBoolean(app, "Efun.db", "already_agree", true));
        assertEquals("mac", stored("login_type_key"));
        assertEquals("", stored("thirdLoginId"));
    }

    @Test
    public void codeNeedsALogin() throws Exception {
        // There is no deviceLogin here, so the uid that JobBase cleared is still null and the
        // button only shows the login reminder.
        host.request("{\"cmd\":104}");
        host.tap("btnInheri");
        assertEquals(app.getString(R.string.ja_jp_toast_remind_login), host.newToast());
        assertTrue(host.page().startsWith("InheriCodeExplanationFragment"));
        // The reminder is shown before any network call, so the alias endpoint was never
        // requested.
        assertNull(server.lastRequest("third_alias.shtml"));
    }

    @Test
    public void thirdPartyLoginTypeIsRefusedBothJobs() throws Exception {
        deviceLogin();
        // What a twitter login or bind stores as the last login type.
        EfunDatabase.saveSimpleInfo(app, "Efun.db", "login_type_key", "twitter");
        host.request("{\"cmd\":104}");
        host.tap("btnInheri");
        assertEquals(app.getString(R.string.ja_jp_generate_code_refused), host.newToast());
        assertTrue(host.page().startsWith("InheriCodeExplanationFragment"));
        assertNull(server.lastRequest("third_alias.shtml"));
        // Leaves the explanation page so that command 101 can open its own pages.
        host.back();

        host.request("{\"cmd\":101}");
        host.tap("btnOk");
        host.tap("btnOk");
        // For 101 the refusal comes only after both confirmations. The second page stays open, no
        // unbind request is sent, and no result at all is reported ("none").
        assertEquals(app.getString(R.string.ja_jp_unbind_not_allow), host.newToast());
        assertTrue(host.page().startsWith("DeleteConfirmAgainFragment"));
        assertNull(server.lastRequest("third_unbindThird.shtml"));
        assertEquals("none", host.result(101));
    }

    @Test
    public void cancelOnEitherResetPageClosesAndReportsFailure() throws Exception {
        deviceLogin();
        host.request("{\"cmd\":101}");
        host.tap("btnCancel");
        assertEquals("null", host.result(101));
        assertTrue(host.top() instanceof AppActivity);

        // The first round's result is cleared so that the "null" checked below can only come from
        // the second round.
        host.results.clear();
        host.request("{\"cmd\":101}");
        host.tap("btnOk");
        // Cancel on the second page also closes everything with "null", and neither way of
        // cancelling calls the unbind endpoint.
        host.tap("btnCancel");
        assertEquals("null", host.result(101));
        assertTrue(host.top() instanceof AppActivity);
        assertNull(server.lastRequest("third_unbindThird.shtml"));
    }
}
