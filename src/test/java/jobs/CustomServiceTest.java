/*
 * Exercises the customer service page through the real web view, calling its bridge object as the
 * page's script would. Tests check the URL the page loads and that close returns to the game. They
 * also cover the image pick-and-upload round trip, including the exact JPEG sent and the script
 * call made back. The last test covers fetching a missing stored URL from the switch endpoint.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.widget.WebViewWithJS;
import com.talnora.os.jp.utils.JpPlatformNative2JS;

import loginserver.LoginServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class CustomServiceTest extends JobBase {

    @Test
    public void pageLoadsTheStoredUrlWithLoginAndRoleAndItsScriptClosesIt() throws Exception {
        String uid = deviceLogin();
        host.openCustomService("role");
        assertEquals("CustomServiceFragment (customService)", host.page());
        // The loaded URL joins the stored login data (uid, timestamp, sign), the game code
        // resource, and the server and role values that host.openCustomService passes.
        assertEquals(LoginServer.baseUrl() + "cs.html?uid=" + uid + "&timestamp=" + EfunLoginPlatform.mTimestamp
                + "&loginSign=" + EfunLoginPlatform.mSign + "&gameCode=" + host.top().getString(com.talnora.os.R.string.efunGameCode)
                + "&serverCode=1&serverName=server1&roleId=100&roleName=role", shadowOf(web()).getLastLoadedUrl());
        bridge().close();
        host.settle();
        assertTrue(host.top() instanceof AppActivity);

        // A name with a space, an ampersand and Japanese reaches the page whole.
        host.openCustomService("勇者 A&B");
        Uri url = Uri.parse(shadowOf(web()).getLastLoadedUrl());
        // getQueryParameter decodes the value, so equality shows the name was encoded whole and
        // not split at the ampersand or space.
        assertEquals("勇者 A&B", url.getQueryParameter("roleName"));
        assertEquals("100", url.getQueryParameter("roleId"));
    }

    @Test
    public void pickedImageIsUploadedAndItsUrlOrTheFailureGoesBackToThePage() throws Exception {
        deviceLogin();
        host.openCustomService("role");
        Intent picker = pick();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        File file = new File(host.top().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 image is sent without scaling, as the size checks below confirm.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI takes resolveFile's path branch, so no cache copy is made.
        Intent picked = new Intent().setData(Uri.fromFile(file));
        shadowOf(host.top()).receiveResult(picker, Activity.RESULT_OK, picked);
        // The test server answers the upload with images/1.jpg under its base URL.
        assertEquals("javascript:onImageUploaded(\"" + LoginServer.baseUrl() + "images/1.jpg\")", awaitPageCall());
        // The server gets the image as hex text; rebuilding two digits per byte restores the JPEG,
        // so "ff" becomes 255 and casts to byte -1.
        String hex = server.lastRequest("image_uploadByChar.shtml").get("imgStr");
        byte[] jpeg = new byte[hex.length() / 2];
        for (int i = 0; i < jpeg.length; i++) jpeg[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(40, sent.getWidth());
        assertEquals(30, sent.getHeight());

        // With the upload endpoint failing, the same picked file now ends in the failure call with
        // no argument.
        server.failPath("image_uploadByChar.shtml", null);
        shadowOf(host.top()).receiveResult(pick(), Activity.RESULT_OK, picked);
        assertEquals("javascript:onImageUploadFailed()", awaitPageCall());
    }

    @Test
    public void withoutStoredUrlTheSwitchIsAskedAndAnEmptyUrlOpensNothing() throws Exception {
        // Clearing the stored URL makes the page request it from switch_init with typeNames
        // service.
        ProxyManager.getInstance().setServiceUrl(null);
        host.openCustomService("role");
        assertEquals("service", server.lastRequest("switch_init.shtml").get("typeNames"));
        assertTrue(shadowOf(web()).getLastLoadedUrl().startsWith(LoginServer.baseUrl() + "cs.html?uid="));
        bridge().close();
        host.settle();

        ProxyManager.getInstance().setServiceUrl(null);
        // A switch reply with an empty URL opens no page, leaving the game activity on top.
        server.failPath("switch_init.shtml", "{\"code\":\"e1000\",\"data\":{\"service\":{\"url\":\"\"}}}");
        host.openCustomService("role");
        assertTrue(host.top() instanceof AppActivity);
    }

    /** The page's script asks for an image: the picker intent the app started. */
    private Intent pick() {
        bridge().pickImage();
        host.settle();
        // Each pick records one intent; taking the last keeps repeated picks apart.
        return host.otherIntents.remove(host.otherIntents.size() - 1);
    }

    private WebViewWithJS web() {
        return (WebViewWithJS) host.find("js_web");
    }

    /** The bridge object as the page's script sees it (window.JpPlatform). */
    private JpPlatformNative2JS bridge() {
        return (JpPlatformNative2JS) shadowOf(web()).getJavascriptInterface(WebViewWithJS.JS_BRIDGE_NAME);
    }

    /** Waits for the app's next call into the page (a javascript: URL), as the upload answers. */
    private String awaitPageCall() {
        String before = shadowOf(web()).getLastLoadedUrl();
        // The upload runs on a worker thread, so this polls up to 100 settles for a new
        // javascript: URL. After that it returns whatever was last loaded, and the caller's
        // assertion shows the mismatch.
        for (int i = 0; i < 100; i++) {
            host.settle();
            String url = shadowOf(web()).getLastLoadedUrl();
            // The URL argument is a JSON-quoted JS string ("\/" is "/" to the script).
            if (url.startsWith("javascript:") && !url.equals(before)) return url.replace("\\/", "/");
        }
        return shadowOf(web()).getLastLoadedUrl();
    }
}
