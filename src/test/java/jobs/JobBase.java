package jobs;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.sdk.pay.BillingStandIn;

import example.Host;
import loginserver.LoginServer;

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
}
