/*
 * Base class for the job tests. Before each test it starts the local LoginServer with no failure
 * paths and clears the static login and sign-in state left by earlier tests. It also drops the
 * previous UiEventCenter so that init registers a new one, then launches the game through Host.
 * deviceLogin is the shared way to reach a logged-in state, and it returns the uid from command
 * 1's result.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.sdk.pay.BillingStandIn;

import example.Host;
import loginserver.LoginServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Each job test starts as the game does: the server stand-in, then AppActivity, which inits. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
    protected LoginServer server;
    protected Host host;

    @Before
    public void startGame() throws Exception {
        server = LoginServer.start();
        server.reset();
        server.clearFailures();
        // Statics outlive a test in one run: nobody is logged in or signed in at a test's start.
        EfunLoginPlatform.mUid = null;
        EfunLoginPlatform.mLoginType = null;
        GoogleSignIn.setIdentity(null);
        EfTwitterProxy.setIdentity(null);
        EfunDmmProxy.setIdentity(null);
        BillingStandIn.setAnswerPaid(false);
        // The statistics handler of the last test stops listening; init registers its own, as in
        // a new process.
        if (UiEventCenter.isInit()) {
            // The old instance is unregistered from the default bus before its private sInstance
            // field is nulled by reflection. Without this, it would keep receiving posted events
            // next to the one the new init creates.
            EventBus.getDefault().unregister(UiEventCenter.getInstance(null));
            Field instance = UiEventCenter.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        host = new Host();
        host.launch();
    }

    /** A device login through the pages shown (terms, privacy, bind tips); the uid the game got. */
    protected String deviceLogin() throws Exception {
        // Counting the results before the request lets the assertion below prove that exactly one
        // new result arrived.
        int before = host.results.size();
        host.request("{\"cmd\":1}");
        // These pages and the tips dialog appear only on a first login, so each button is tapped
        // only if it is found; later logins go straight to the start page.
        for (String name : new String[] {"btn_user_protocol_ok", "btn_privacy_agreement_ok", "OK"}) {
            if (host.find(name) != null) host.tap(name);
        }
        host.tap("rl_login_container");
        assertEquals("one new result", before + 1, host.results.size());
        // The result for command 1 is JSON, and only its uid field is returned.
        return new JSONObject(host.result(1)).getString("uid");
    }
}
