/*
 * Sends JSON commands to the game's bridge through host.request. For each command it checks the
 * recorded SDK calls and the result string the game receives, read back by command number. The
 * EfunSDK record lists and the toast are shared statics, so clearRecords empties them before each
 * test; indexes such as SHARES.get(0) then refer to this test's calls.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

import loginserver.LoginServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The other bridge commands, each through AppActivity's PfHandlerImp. */
public class CommandsTest extends JobBase {
    @Before
    public void clearRecords() {
        EfunSDK.TRACKED_EVENTS.clear();
        EfunSDK.SHARES.clear();
        EfunSDK.LOCAL_PUSHES.clear();
        EfunSDK.OPENED_PAGES.clear();
        // Called for its effect, so later newToast checks compare only against toasts from this
        // test.
        host.newToast();
    }

    @Test
    public void logoutReportsErrno21() throws Exception {
        host.request("{\"cmd\":8}");
        // Logout returns an error object with errno 21 rather than null data.
        assertEquals("{\"errno\":21}", host.result(8));
    }

    @Test
    public void quitFinishesTheGameThenReports() throws Exception {
        AppActivity game = (AppActivity) host.top();
        // Quit must both finish the activity and still deliver a result; null data reads back as
        // the text null.
        host.request("{\"cmd\":3}");
        assertTrue(game.isFinishing());
        assertEquals("null", host.result(3));
    }

    @Test
    public void trackEventCarriesTheRequestFields() throws Exception {
        // Every request field must land in the matching tracking-entity field; joining them into
        // one string shows all fields when one mismatches.
        host.request("{\"cmd\":5,\"event\":\"level_up\",\"userId\":\"u1\",\"roleId\":\"r1\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"server1\"}");
        EfunTrackingEventEntity event = EfunSDK.TRACKED_EVENTS.get(0);
        assertEquals("level_up u1 r1 hero 3 s1 server1", event.getEvent() + " " + event.getUserId() + " " + event.getRoleId()
                + " " + event.getRoleName() + " " + event.getRoleLevel() + " " + event.getServerId() + " " + event.getServerName());
        assertEquals("null", host.result(5));
    }

    @Test
    public void shareSendsTheEventThenSharesByType() throws Exception {
        // No screenshot yet: the Facebook picture is null, as the empty path gives, and fails.
        host.request("{\"cmd\":7,\"event\":\"share\"}");
        assertNull(EfunSDK.SHARES.get(0).getBitmaps()[0]);
        assertEquals("シェア失敗", host.newToast());

        // Writes an 8 by 8 PNG into the app's files directory, where the share command finds the
        // screenshot.
        writeScreenshot();
        // pfType 0 shares the local picture through Facebook, now decoded from the written
        // screenshot.
        host.request("{\"cmd\":7,\"pfType\":0,\"event\":\"share\"}");
        EfunShareEntity picture = EfunSDK.SHARES.get(1);
        assertEquals(EfunShareEntity.FACEBOOK_LOCAL_PICTURE, picture.getShareType());
        assertNotNull(picture.getBitmaps()[0]);

        // pfType 2 shares a link, carrying URL, picture URL, caption and description unchanged.
        host.request("{\"cmd\":7,\"pfType\":2,\"event\":\"share\",\"shareUrl\":\"https://a.example/s\","
                + "\"sharePicUrl\":\"https://a.example/p.png\",\"caption\":\"cap\",\"description\":\"desc\"}");
        EfunShareEntity link = EfunSDK.SHARES.get(2);
        assertEquals("facebook_online https://a.example/s https://a.example/p.png cap desc", link.getShareType()
                + " " + link.getUrl() + " " + link.getPicUrl() + " " + link.getCaption() + " " + link.getDescription());
        assertEquals("シェア成功", host.newToast());

        // pfType 1 goes to Twitter with a copy of the screenshot in an external storage folder;
        // equal file lengths show the copy is whole.
        host.request("{\"cmd\":7,\"pfType\":1,\"event\":\"share\",\"shareUrl\":\"https://a.example/s\",\"description\":\"d\"}");
        EfunShareEntity tweet = EfunSDK.SHARES.get(3);
        assertEquals(EfunShareEntity.TWITTER, tweet.getShareType());
        File copy = new File(tweet.getPicturePath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "lhsgz/screenShot"), copy.getParentFile());
        assertEquals(new File(host.top().getFilesDir(), "screenshot.png").length(), copy.length());

        // Every share request, the failed first one included, tracks its event and reports null
        // data once under command 7.
        assertEquals(4, EfunSDK.TRACKED_EVENTS.size());
        assertEquals(4, host.results.stream().filter(r -> r.equals("7 null")).count());
    }

    @Test
    public void announcementReportsWhenItCloses() throws Exception {
        // The announcement reports nothing until its page closes; host.result shows none for 102
        // before the tap and the errno 1001 object after it.
        host.request("{\"cmd\":102}");
        assertEquals("none", host.result(102));
        host.tap("閉じる");
        assertEquals("{\"errno\":1001}", host.result(102));
    }

    @Test
    public void commentOpensThePageForTheBuiltEntity() throws Exception {
        host.request("{\"cmd\":103}");
        // The comment page URL carries role fields the handler builds itself, since the request
        // has none, with the role name percent-encoded.
        assertEquals(LoginServer.baseUrl() + "comment.html?roleId=10234&roleName=%E8%A7%92%E8%89%B2%E5%90%8D"
                + "&serverCode=1002&roleLevel=20", EfunSDK.OPENED_PAGES.get(0));
        assertEquals("null", host.result(103));
    }

    @Test
    public void localPushIsScheduled() throws Exception {
        // Command 105 schedules a fixed push, key1 with a wait time of 10, whatever the request
        // contains.
        host.request("{\"cmd\":105}");
        EfunPushEntity push = EfunSDK.LOCAL_PUSHES.get(0);
        assertEquals("key1 key1推送 测试的key1推送内容 10", push.getKey() + " " + push.getTitle() + " "
                + push.getBody() + " " + push.getWaitTime());
        assertEquals("null", host.result(105));
    }

    @Test
    public void openUrlStartsAViewIntent() throws Exception {
        // The URL is handed to another app through a view intent, which the host records instead
        // of starting.
        host.request("{\"cmd\":106,\"url\":\"https://a.example/news\"}");
        Intent intent = host.otherIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://a.example/news", intent.getDataString());
        assertEquals("null", host.result(106));
    }

    @Test
    public void unknownCommandReportsUnderItsNumberAndNoNumberNothing() throws Exception {
        // An unknown number still gets a null result under that number; a request without cmd
        // fails parseReq and adds no result.
        host.request("{\"cmd\":999}");
        assertEquals("null", host.result(999));
        int count = host.results.size();
        host.request("{\"event\":\"x\"}");
        assertEquals(count, host.results.size());
    }

    private void writeScreenshot() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(host.top().getFilesDir(), "screenshot.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
