/*
 * Drives the social-account bind flow end to end through EfunLoginPlatform.socialAccountBind, with
 * a recording callback, against the test login server. Each test logs in by device, prepares
 * server or sign-in state, opens the bind page and taps through it. It then checks the page shown,
 * the server's bindings, the stored login type and id, and exactly what reached the callback.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.jp.callback.EfunBindCallback;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BindTest extends JobBase {
    /**
     * Records every callback call in order, so a test can assert both what was reported and that
     * nothing else was; JUnit builds a new instance per test, so it starts empty.
     */
    private final List<String> reported = new ArrayList<>();

    @Test
    public void bindsGoogleThenReportsIt() throws Exception {
        String uid = deviceLogin();
        // Gives the account an inherit code first, to show that such a code does not count as a
        // binding and every platform stays offered.
        LoginTest.get("third_alias.shtml?userId=" + uid); // an inherit code: "alias" does not count
        GoogleSignIn.setIdentity("G1");
        openBind();
        assertEquals("BindFragment (bind)", host.page());
        TextView firstLine = (TextView) ((ViewGroup) host.find("ll_bind_content")).getChildAt(0);
        // The first explanation line must match the first entry of the string array and use the
        // red text color.
        assertEquals(host.top().getResources().getStringArray(com.talnora.os.R.array.ja_jp_bind_explanation)[0], firstLine.getText().toString());
        assertEquals(host.top().getResources().getColor(com.talnora.os.R.color.japan_ui_text_red), firstLine.getCurrentTextColor());
        for (String id : new String[]{"iv_bind_twitter", "iv_bind_line", "iv_bind_google", "iv_bind_dmm", "btn_bind_cancel"}) {
            assertTrue(id, host.find(id).isClickable());
        }
        // The close icon appears only for an account that is already bound, as the next test
        // checks.
        assertNull(host.find("iv_bind_close"));

        host.tap("iv_bind_google");
        // The confirmation page names the chosen platform before anything is sent.
        assertTrue(host.texts().contains("google"));
        host.tap("btn_bind_confirm_confirm");
        assertEquals("BindSuccessFragment (bindSuccess)", host.page());
        assertTrue(host.texts().contains(uid));
        // After confirming, the server maps Google id G1 to this user, and the local store
        // switches the login type to google with that id.
        assertEquals(uid, server.uidOf("google", "G1"));
        assertEquals("google", EfunDatabase.getSimpleString(host.top(), "Efun.db", "login_type_key"));
        assertEquals("G1", EfunDatabase.getSimpleString(host.top(), "Efun.db", "thirdLoginId"));
        host.tap("btn_bind_success_back");
        // The success reaches the callback, with platform and id, only once back is tapped, and
        // the page closes to the game.
        assertEquals(List.of("onSuccess google G1"), reported);
        assertTrue(host.top() instanceof AppActivity);
    }

    @Test
    public void boundAccountShowsOnlyItsPlatformsUnclickableAndCloseEndsThePage() throws Exception {
        String uid = deviceLogin();
        // Binds Twitter id T1 on the server before the page opens, so the page shows the bound
        // state.
        LoginTest.get("third_bindThird.shtml?userId=" + uid + "&thirdPlate=twitter&thirdId=T1");
        openBind();
        assertFalse(host.find("iv_bind_twitter").isClickable());
        // For a bound account the other platforms and the cancel button are absent, not merely
        // disabled.
        for (String id : new String[]{"iv_bind_line", "iv_bind_google", "iv_bind_dmm", "btn_bind_cancel"}) {
            assertNull(id, host.find(id));
        }
        assertTrue(host.texts().contains(host.top().getString(com.talnora.os.R.string.ja_jp_third_bind_not_allow_bind_desc)));
        host.tap("iv_bind_close");
        assertTrue(host.top() instanceof AppActivity);
        assertTrue(reported.isEmpty());
    }

    @Test
    public void googleIdOfAnotherAccountFailsAndReportsOnFailed() throws Exception {
        // Registering G1 to another account first makes the bind request for it fail.
        LoginTest.account("google", "G1"); // another account owns G1
        String uid = deviceLogin();
        GoogleSignIn.setIdentity("G1");
        openBind();
        host.tap("iv_bind_google");
        host.tap("btn_bind_confirm_confirm");
        assertEquals("BindFailedFragment (bindFailed)", host.page());
        // On failure the stored login type stays mac, and the server mapping still belongs to the
        // other account.
        assertEquals("mac", EfunDatabase.getSimpleString(host.top(), "Efun.db", "login_type_key"));
        assertNotEquals(uid, server.uidOf("google", "G1"));
        host.tap("btn_bind_failed_back");
        assertEquals(List.of("onFailed"), reported);
        assertTrue(host.top() instanceof AppActivity);
    }

    private void openBind() {
        EfunLoginPlatform.socialAccountBind(host.top(), new EfunBindCallback() {
            @Override
            public void onSuccess(String platform, String id) {
                reported.add("onSuccess " + platform + " " + id);
            }

            @Override
            public void onFailed() {
                reported.add("onFailed");
            }
        });
        // settle is called so the bind page is in place before the first assertion.
        host.settle();
    }
}
