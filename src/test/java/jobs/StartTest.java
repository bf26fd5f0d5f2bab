/*
 * Checks what init fetched from the LoginServer at launch: the service URL and contact address
 * held by ProxyManager, and the login order setting saved in Efun.db.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.jp.control.ProxyManager;

import loginserver.LoginServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

public class StartTest extends JobBase {
    @Test
    public void initFetchesUrlsAndSwitchesFromTheServer() {
        assertTrue(host.top() instanceof AppActivity);
        assertEquals(LoginServer.baseUrl() + "cs.html", ProxyManager.getInstance().getServiceUrl());
        assertEquals("support@solrelin-game.example.jp", ProxyManager.getInstance().getEmail());
        // Only the opening bracket of the saved array is checked.
        assertTrue(EfunDatabase.getSimpleString(host.top(), "Efun.db", "loginOrderType").startsWith("["));
    }
}
