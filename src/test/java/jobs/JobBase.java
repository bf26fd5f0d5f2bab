package jobs;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.sdk.pay.BillingStandIn;

import example.Host;
import loginserver.LoginServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each job test starts as the game does: the server stand-in, then AppActivity, which inits. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
    protected LoginServer server;
    protected Host host;

    @Before
    public void startGame() {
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
        host = new Host();
        host.launch();
    }

    /** A device login through the pages shown (terms, privacy, bind tips); the uid the game got. */
    protected String deviceLogin() throws Exception {
        host.request("{\"cmd\":1}");
        for (String name : new String[] {"btn_user_protocol_ok", "btn_privacy_agreement_ok", "OK"}) {
            if (host.find(name) != null) host.tap(name);
        }
        host.tap("rl_login_container");
        return new JSONObject(host.result(1)).getString("uid");
    }
}
