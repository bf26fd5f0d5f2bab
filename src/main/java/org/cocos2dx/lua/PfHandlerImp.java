/*
 * Bridges game-side JSON requests to a third-party SDK for login, logout, payment, sharing, web
 * pages, push, tracking and account unbinding. doSdkReq runs parseReq on each request, then
 * switches on the command number in mSdkCmd and hands the parsed JSON to one handler. Each handler
 * reports back through setRet, tagged with the same command number, either at once or later from
 * an SDK callback. init must run first, because every SDK call passes curActivity. The Activity
 * lifecycle hooks forward each event to the SDK with that same activity.
 */
package org.cocos2dx.lua;

import SolreLin.japan.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunTwitterShare;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunUnbindAccountCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PfHandlerImp extends AsynSdkReq {

    /**
     * Command numbers 101 to 106 for the extra features; the dispatch switch mixes these with
     * plain literals 1, 2, 3, 5, 7 and 8 for login, pay, quit, data, share and logout, so a new
     * command must not reuse any of those values.
     */
    private static final int SDK_REQ_UNBINDACCOUNT = 101;
    private static final int SDK_REQ_ADSWALL = 102; //广告墙
    private static final int SDK_REQ_COMMENT = 103;
    private static final int SDK_REQ_GETGAMEINHERTITCODE = 104;
    private static final int SDK_REQ_LOCAL_PUSH = 105;
    private static final int SDK_REQ_OPEN_FB_URL = 106;
    /**
     * Sent as errno by the announcement page's close callback, so the game can tell a closed page
     * apart from the other results of command 102.
     */
    private static final int RET_CLOSE_WEBVIEW = 1001;
    /**
     * Values of the "pfType" field read by doSdkShare, where 0 is also the default when the field
     * is missing.
     */
    private static final int FACE_BOOK_PIC = 0;

    private static final int TWITTER = 1;
    private static final int FACE_BOOK_URL = 2;

    @Override
    public void init(Activity inActivity) {
        // curActivity is stored before the SDK is initialised because every later SDK call and
        // lifecycle forward passes it; isSdkInit is set only after initial returns.
        curActivity = inActivity;
        EfunSDK.getInstance().initial(curActivity);
        isSdkInit=true;
    }

    @Override
    public void doSdkReq(JSONObject sdkJsonReq) {
        // parseReq yields null for a request it rejects, and then nothing is reported; otherwise
        // the switch reads mSdkCmd, which is expected to be set by the time parseReq returns.
        JSONObject jsonReq = parseReq(sdkJsonReq);
        if (jsonReq == null)
            return;
        switch (mSdkCmd) {
            case SDK_REQ_GETGAMEINHERTITCODE: //請求游戏传承
                doSdkGameInhertitCode();
                break;
            case SDK_REQ_LOCAL_PUSH: //请求本地推送
                doSdkLocalPush();
                break;
            case SDK_REQ_OPEN_FB_URL:
                openUrl(jsonReq);
                break;
            case SDK_REQ_COMMENT:
                doSdkComment(jsonReq);
                break;
            case 1:
                doSdkLogin(jsonReq);
                break;
            case 8:
                doSdkLogout();
                break;
            case 2:
                doSdkPay(jsonReq);
                break;
            case 3:
                doSdkQuit(jsonReq);
                break;
            case SDK_REQ_ADSWALL:
                doSdkAdsWall();
                break;
            case 5:
                sendSdkData(jsonReq);
                break;
            case 7:
                doSdkShare(jsonReq);
                break;
            case SDK_REQ_UNBINDACCOUNT:
                doSdkUnbindAccount();
                break;
            default:
                // An unknown command still gets a reply with a null payload, so the game side
                // always gets a result back.
                setRet(1, 2, 0, null, mSdkCmd);
                break;
        }
    }

    /**
     * 发送数据
     * @param jsonReq
     */
    private void sendSdkData(JSONObject jsonReq) {
        // The tracking event is sent first, and the null-payload result for command 5 is reported
        // right after the call, without waiting on the SDK.
        sendSdkEvent(jsonReq);
        setRet(1, 2, 0, null, 5);
    }

    /**
     * 構建track event
     * @param jsonReq
     */
    private void sendSdkEvent(JSONObject jsonReq) {
        // Every field is read with optString, so a missing key becomes an empty string rather than
        // an exception; "event" names the event and the rest fill the user, role and server
        // details.
        EfunTrackingEventEntity eventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(jsonReq.optString("event"))
                .setUserId(jsonReq.optString("userId"))
                .setRoleInfo(jsonReq.optString("roleId"),jsonReq.optString("roleName"),jsonReq.optString("roleLevel"))
                .setServerInfo(jsonReq.optString("serverId"),jsonReq.optString("serverName"))
                .build();
        EfunSDK.getInstance().efunTrackEvent(curActivity,eventEntity);
    }
    /**
     * 游戏传承
     */
    private void doSdkGameInhertitCode() {
        // The result is reported at once with a null payload; whatever the SDK shows for this call
        // is not waited on.
        EfunSDK.getInstance().getGameInhertitCode(curActivity);
        setRet(1, 2, 0, null, SDK_REQ_GETGAMEINHERTITCODE);

    }

    /**
     * 本地推送
     */
    private void doSdkLocalPush() {

        // The push uses fixed key, title, body and a wait time of 10, none of them read from the
        // request.
        EfunPushEntity entity = new EfunPushEntity.BuildPushScheduleLocal()
                .setKey("key1")
                .setTitle("key1推送")
                .setBody("测试的key1推送内容")
                .setWaitTime(10)
                .build();

        // Command 105 is answered right after scheduling, regardless of whether the push fires.
        EfunSDK.getInstance().efunPushScheduleLocal(curActivity, entity);
        setRet(1, 2, 0, null, SDK_REQ_LOCAL_PUSH);
    }


    /**
     * 应用内评论
     * @param jsonReq
     */
    private void doSdkComment(JSONObject jsonReq) {
        EfunWebviewCallback callback = new EfunWebviewCallback() {
            @Override
            public void onFinish() {
            }
        };
       // The page values here are fixed strings; the request object passed in is not read, and the
       // empty onFinish callback means closing the page sends nothing back.
       EfunWebPageEntity entity=EfunWebPageEntity.getAppCommentEntity("10234","角色名","1002","20",callback);
        EfunSDK.getInstance().efunOpenWebPage(curActivity,entity);
        setRet(1, 2, 0, null, SDK_REQ_COMMENT);
    }


    /**
     * fb & tw 分享
     * @param jsonReq
     */
    private void doSdkShare(JSONObject jsonReq) {

        // A missing pfType falls back to the Facebook picture share; an unknown value matches no
        // case, so nothing is shared but the event is still tracked and command 7 is still
        // answered.
        int pfType = jsonReq.optInt("pfType",FACE_BOOK_PIC);
        sendSdkEvent(jsonReq);
        switch (pfType){
            case FACE_BOOK_PIC: //facebook 图片分享
                facebookLocalPicShare();
                break;
            case FACE_BOOK_URL: //facebook 网络链接分享
                facebookOnlineShare(jsonReq);
                break;
            case TWITTER: //twitter 分享
                twitterShare(jsonReq);
                break;

        }

        // The result is reported as soon as the share is started, not when it ends; the outcome
        // reaches the player only as a toast from the share callbacks.
        setRet(1, 2, 0, null, 7);
    }

    /**
     * 截图复制到SD卡后分享到facebook
     */
    private void facebookLocalPicShare() {
        // The success and failure callbacks show a toast and do not call setRet.
        EfunShareCallback shareCallback = new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle extras) {
                EfunToast.showS(curActivity, "シェア成功");
            }

            @Override
            public void onShareFail(Bundle extras) {
                EfunToast.showS(curActivity, "シェア失敗");
            }
        };
        // The screenshot is first copied under a unique millisecond file name, then decoded; when
        // the copy returns "" the decode gets an empty path, the open fails and the array holds
        // one null bitmap.
        Bitmap[] bitmaps = {
                getLoacalBitmap(covertImgToSdCard(System.currentTimeMillis() + ".png"))};
        EfunShareEntity shareEntity = EfunFacebookShare.getFBLocalPicShareEntity(bitmaps, shareCallback);
        EfunSDK.getInstance().efunShare(curActivity, shareEntity);
    }

    /**
     * 网络链接分享
     * @param jsonReq
     */
    private void facebookOnlineShare(JSONObject jsonReq) {
        EfunShareCallback shareCallback = new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle extras) {
                EfunToast.showS(curActivity,"シェア成功");
            }

            @Override
            public void onShareFail(Bundle extras) {
                EfunToast.showS(curActivity,"シェア失敗");
            }
        };
        // Missing fields default to empty strings, so the share entity is always built even from
        // an empty request.
        String shareUrl=jsonReq.optString("shareUrl","");
        String sharePicUrl = jsonReq.optString("sharePicUrl","");
        String caption=jsonReq.optString("caption","");
        String description=jsonReq.optString("description","");

        EfunShareEntity shareEntity = EfunFacebookShare.getFBOnlineShareEntity(shareUrl, sharePicUrl, caption, description, shareCallback);

        EfunSDK.getInstance().efunShare(curActivity, shareEntity);
    }

    /**
     * 推特分享
     * @param jsonReq
     */
    private void twitterShare(JSONObject jsonReq) {
        // The copy runs before the callback is built; if it fails, path is "" and is passed to the
        // Twitter entity as is.
        String path=covertImgToSdCard(System.currentTimeMillis() + ".png");
        EfunShareCallback shareCallback = new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle extras) {
                EfunToast.showS(curActivity, "シェア成功");
            }

            @Override
            public void onShareFail(Bundle extras) {
                EfunToast.showS(curActivity, "シェア失敗");
            }
        };
        String url=jsonReq.optString("shareUrl","");
        String description=jsonReq.optString("description","");
        EfunShareEntity shareEntity = EfunTwitterShare.getTwitterShareEntity(url, path, description, shareCallback);
        EfunSDK.getInstance().efunShare(curActivity, shareEntity);
    }

    /**
     * 广告
     */
    private void doSdkAdsWall() {
        // 开启公告页面
        EfunWebviewCallback callback = new EfunWebviewCallback() {
            // Command 102 is answered only from this callback, when the announcement page closes,
            // never right after opening it; the payload carries errno 1001.
            @Override
            public void onFinish() {
                JSONObject jsonRet = new JSONObject();
                try {
                    // A JSONException would leave jsonRet empty, and setRet still runs with "{}".
                    jsonRet.put("errno", RET_CLOSE_WEBVIEW);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setRet(1, 2, 0, jsonRet.toString(), SDK_REQ_ADSWALL);
            }
        };
        EfunWebPageEntity entity = EfunWebPageEntity.getAnnounceEntity(callback);

        EfunSDK.getInstance().efunOpenWebPage(curActivity, entity);
    }

    /**
     * 把应用目录中的截图复制到SD卡中
     * @param filename
     * @return 复制后的路径，截图不存在、SD卡不可用或复制失败时为空字符串
     */
    public static String covertImgToSdCard(String filename) {
        // Copies filesDir/screenshot.png to external storage. Returns "" when external storage is
        // not mounted, the source file does not exist or the copy fails.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 创建目录文件夹
            String dir = Environment.getExternalStorageDirectory()
                    + "/lhsgz/screenShot/";

            // The result of mkdirs is not checked; if the folder can't be made, the later
            // FileOutputStream throws and the catch returns "".
            File mSaveDir = new File(dir);
            if (!mSaveDir.exists()) {
                mSaveDir.mkdirs();
            }
            // dir already ends with "/", so the filename is appended directly, for example
            // ".../lhsgz/screenShot/1700000000000.png".
            String filepath = dir+filename;

            // The source is always screenshot.png in the app's private files folder, read through
            // the static AppActivity context, so this works only once that context exists.
            String screenshotPath = AppActivity.getContext().getFilesDir().toString()+"/screenshot.png";
            File screenshotFile = new File(screenshotPath);
                try {
                    if(screenshotFile.exists()){

                        // Both streams close on every path, also when a read or write fails.
                        try (InputStream input = new FileInputStream(screenshotFile);
                             FileOutputStream fileOutputStream = new FileOutputStream(filepath)) {
                            byte[] buf = new byte[1024];

                            int ch = -1;
                            // read returns -1 at end of file; with a 1024-byte buffer it never
                            // returns 0, so the loop stops only at the end, writing just the ch
                            // bytes read each time, e.g. 1024, 1024, then 300 for a 2348-byte
                            // file.
                            while ((ch = input.read(buf)) > 0) {
                                fileOutputStream.write(buf, 0, ch);
                            }
                        }
                    }else{
                        return "";
                    }
                } catch (Exception e) {
                    // A failed copy leaves no whole file to share, so the path is empty too.
                    e.printStackTrace();
                    return "";
                }
            return filepath;
        }
        return "";
    }

    /**
     * Returns null when the file can't be opened, including for the empty path from a failed copy;
     * BitmapFactory.decodeStream itself also returns null when the bytes are not an image.
     */
    public static Bitmap getLoacalBitmap(String path) {
        try (FileInputStream fis = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开网页（用手机默认的浏览器）
     * @param jsonReq
     */
    private void openUrl(JSONObject jsonReq){
        String uriUrl;
        // optString gives "" when "url" is absent, and that empty string is still parsed and sent
        // as a view intent.
        uriUrl = jsonReq.optString("url");

        Intent intent= new Intent();
        // This string is the standard view action, so the system picks the default app for the
        // URL, usually the browser for http links.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(uriUrl));
        curActivity.startActivity(intent);
        // Command 106 is answered once the activity start has been requested.
        setRet(1, 2, 0, null, SDK_REQ_OPEN_FB_URL);
    }

    private void doSdkLogin(JSONObject jsonReq) {
        EfunLoginEntity efunLoginEntity = new EfunLoginEntity(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters loginParameters) {
                // 登录结果逻辑处理
                JSONObject loginInfo = new JSONObject();
                // Codes 1000 and 1006 both lead to the same reply; codes other than these and 1101
                // produce no reply at all, so the game gets nothing for command 1.
                if ("1000".equals(loginParameters.getCode())
                        || "1006".equals(loginParameters.getCode())) {

                    String sign = loginParameters.getSign();
                    String uid =  loginParameters.getUserId() + "";
                    String timeStamp = loginParameters.getTimestamp() + "";
                    String fb = loginParameters.getFbId();
                    String icon = loginParameters.getUserIconUrl();
                    // loadFromSDFile may return null; the org.json put then drops the "uuid" key
                    // instead of storing a null.
                    String uuid = loadFromSDFile();
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("timestamp", timeStamp);
                        extra.put("uuid", uuid);

                        loginInfo.put("errno", 1);
                        loginInfo.put("uid", uid);
                        loginInfo.put("sign", sign);
                        // extra goes in as a JSON string, not a nested object, so the reader must
                        // parse it a second time.
                        loginInfo.put("extra", extra.toString());
                        setRet(1, 2, 0, loginInfo.toString(), 1);

                    } catch (JSONException e) {
                        // If any put throws, setRet has not run yet, so no login reply is sent.
                        e.printStackTrace();
                    }

                } else if("1101".equals(loginParameters.getCode())){
                    // 询问是否退出游戏

                    AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
                    builder.setTitle("確認");
                    // The dialog cannot be dismissed by back or outside taps, so the player must
                    // pick one of the two buttons.
                    builder.setCancelable(false);
                    builder.setMessage("ゲームを終了しますか？");
                    builder.setPositiveButton("はい",
                            (dialog, id) -> {
                                //  Action for 'Yes' Button
                                curActivity.finish();
                            }).setNeutralButton("いいえ", (dialog, id) -> {
                                   // "No" answers command 1 with errno 2 and no user data; "Yes"
                                   // closes the activity and sends nothing.
                                   try {
                                       loginInfo.put("errno", 2);
                                       setRet(1, 2, 0, loginInfo.toString(), 1);
                                   }
                                       catch (JSONException e) {
                                        e.printStackTrace();
                                       }
                        //  Action for 'Cancel' Button
                        dialog.dismiss();

                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                }

            }
        });

        // Auto login is turned off, so the SDK is asked for its login flow rather than a silent
        // login.
        efunLoginEntity.setAutoLogin(false);

        EfunSDK.getInstance().efunLogin(curActivity,efunLoginEntity);
    }

    /**
     * 帐号登出
     */
    private void doSdkLogout() {
        EfunLogoutEntity efunLogoutEntity = new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
            }
        });
        // afterLogout is empty, and the errno 21 reply below is sent right after the call, without
        // waiting for the logout to finish.
        EfunSDK.getInstance().efunLogout(curActivity, efunLogoutEntity);

        JSONObject loginInfo = new JSONObject();
        try {
            loginInfo.put("errno", 21);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setRet(1, 2, 0, loginInfo.toString(), 8);
    }

    /**
     * 支付
     * @param jsonReq
     */
    private void doSdkPay(JSONObject jsonReq) {
        // Integer.parseInt throws NumberFormatException for a non-integer string such as "1.5";
        // nothing here catches it, so it reaches the caller.
        int productPrice = Integer.parseInt(jsonReq.optString("productPrice","0"));
        int itemNum = jsonReq.optInt("itemNum",1);
        int price = productPrice*itemNum;

        EfunPayType type = EfunPayType.PAY_GOOGLE;
        String userId = jsonReq.optString("userId","0");
        String serverId = jsonReq.optString("serverId","0");
        String roleId = jsonReq.optString("roleId","0");
        String roleName = jsonReq.optString("roleName","");
        String roleLevel = jsonReq.optString("roleLevel","1");
        String orderId = jsonReq.optString("orderId","0");
        String productId = jsonReq.optString("productId","0");
        // The product name is a fixed string; the request has no field for it here.
        String productName= "100";
        String productPrice1 = String.format("%.2f",(float)price);
        // Command 2 is answered only from the callbacks, errno 11 on success and 13 on failure,
        // never at the time efunPay is called.
        EfunPayEntity efunPayEntity = new EfunPayEntity(
                type, userId, serverId, roleId, roleName, roleLevel, orderId, productId, productName, productPrice1, new EfunPayCallBack() {
            @Override
            public void onPaySuccess(Bundle extras) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errno", 11);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setRet(1, 2, 0, jsonObject.toString(), 2);
            }

            @Override
            public void onPayFailure(Bundle extras) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errno", 13);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setRet(1, 2, 0, jsonObject.toString(), 2);
            }
        });

        EfunSDK.getInstance().efunPay(curActivity, efunPayEntity);
    }

    @Override
    protected void doSdkQuit(JSONObject jsonReq) {

        // The base class quit handling runs first; command 3 is then answered with a null payload.
        super.doSdkQuit(jsonReq);
        setRet(1, 2, 0, null, 3);
    }

    private void doSdkUnbindAccount() {
        // Success answers command 101 with errno 21, the same number logout uses, and failure
        // answers with a null payload; the code and message from the SDK are not passed on.
        EfunUnbindAccountEntity efunUnbindAccountEntity = new EfunUnbindAccountEntity(new EfunUnbindAccountCallback() {
            @Override
            public void onUnbindSuccess(int code, String message) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errno",21);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                setRet(1, 2, 0, json.toString(),SDK_REQ_UNBINDACCOUNT);
            }

            @Override
            public void onUnbindFailed(String message) {
                setRet(1, 2, 0, null,SDK_REQ_UNBINDACCOUNT);
            }
        });

        EfunSDK.getInstance().efunUnbindAccount(curActivity, efunUnbindAccountEntity);
    }

    /**
     * Each lifecycle hook forwards to the SDK with curActivity, so init must have set it before
     * the host activity starts calling these.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EfunSDK.getInstance().onCreate(curActivity, savedInstanceState);
    }

    @Override
    protected void onResume() {
        EfunSDK.getInstance().onResume(curActivity);
    }

    @Override
    protected void onStart() {
        EfunSDK.getInstance().onStart(curActivity);
    }

    @Override
    protected void onRestart() {
        EfunSDK.getInstance().onRestart(curActivity);
    }

    @Override
    protected void onPause() {
        EfunSDK.getInstance().onPause(curActivity);
    }

    @Override
    protected void onStop() {
        EfunSDK.getInstance().onStop(curActivity);
    }

    @Override
    protected void onDestroy() {
        EfunSDK.getInstance().onDestroy(curActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        EfunSDK.getInstance().onActivityResult(curActivity, requestCode, resultCode, data);
    }


    private String loadFromSDFile() {
        String ret = null;
        // The uuid file lives at a fixed path under external storage, outside this app's own
        // folders.
        String path = Environment.getExternalStorageDirectory().toString() + "/android/data/efun/efundata-uuid.txt";

        try {
            File f = new File(path);
            // A missing or empty file returns null, which the login reply turns into an extra
            // without a "uuid" key.
            if (!f.exists() || f.length() <= 0)
                return ret;

            // The buffer is sized from the file length cast to int, and the text is decoded as
            // UTF-8 with any trailing newline kept.
            byte[] buffer = new byte[(int) f.length()];
            try (FileInputStream fis = new FileInputStream(f)) {
                fis.read(buffer);
            }
            ret = new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Any failure is printed and null or the text decoded so far is returned, so a caller
            // never sees an exception from here.
            e.printStackTrace();
        }
        return ret;
    }
    @Override
    public int GetWebViewBgRes() {
        // Drawable ids the base class asks for when it styles its web view background and button.
        return R.mipmap.web_bg;
    }

    @Override
    public int GetWebViewBtnRes() {
        return R.mipmap.web_bt;
    }

}
