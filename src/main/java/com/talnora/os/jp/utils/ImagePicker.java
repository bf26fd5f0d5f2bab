/*
 * Runs the image round trip for the customer service page in a fixed order. startPicker records
 * the web view and launches the system chooser, and the fragment's onActivityResult passes the
 * result to onActivityResult here. A worker thread then resolves the URI to a file, compresses and
 * hex-encodes it and uploads it through RequestManager. callPage posts the outcome back to the
 * page on the main thread. The single instance keeps only the latest web view, weakly, so results
 * go to whichever page picked last.
 */
package com.talnora.os.jp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.control.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Picks an image for the customer service page, compresses it, uploads it and hands the image URL
 * to the page: javascript onImageUploaded(url) on success, onImageUploadFailed() when the image
 * cannot be read or the upload fails. A cancelled pick tells the page nothing.
 */
public class ImagePicker {
    /**
     * Request code put on the chooser intent; onActivityResult ignores results with any other
     * code, so the same fragment can run other requests.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 2020;
    /**
     * Names of global functions the page must define; callPage calls one of them with the outcome.
     */
    public static final String JS_ON_UPLOADED = "onImageUploaded";
    public static final String JS_ON_UPLOAD_FAILED = "onImageUploadFailed";

    /**
     * Created lazily under the class lock in getInstance and never cleared.
     */
    private static ImagePicker sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a pending upload does not keep a closed page's view alive; it starts empty, so a
     * result arriving before any startPicker is only logged.
     */
    private WeakReference<WebView> mWebView = new WeakReference<WebView>(null);

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    /**
     * Starts the system picker from the fragment, whose onActivityResult hands the result back
     * here. The web view receives the upload result.
     */
    public void startPicker(Fragment fragment, WebView webView) {
        // Replaced on every pick, so an upload still in flight answers the page that picked most
        // recently.
        mWebView = new WeakReference<WebView>(webView);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the chooser to sources whose URIs can be opened as streams,
        // which resolveFile relies on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return;
        }
        // A cancel, or an OK result without a URI, ends here with only a log line; the page gets
        // no callback.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            EfunLogUtil.logD("image pick cancelled");
            return;
        }
        // The application context outlives the activity, so the worker can still read the URI and
        // reach the cache directory after the page closes.
        final Context appContext = context.getApplicationContext();
        final Uri uri = data.getData();
        // Reading and compressing the file is slow, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                upload(appContext, uri);
            }
        }.start();
    }

    private void upload(Context context, Uri uri) {
        // Each failing step, whether an unreadable URI, data that gives no image or a failed
        // upload, ends in the same onImageUploadFailed call.
        String path = resolveFile(context, uri);
        if (TextUtils.isEmpty(path)) {
            EfunLogUtil.logD("picked image cannot be read: " + uri);
            callPage(JS_ON_UPLOAD_FAILED, null);
            return;
        }
        // The result is bounded by the side and byte limits in Constants; the check below treats
        // an empty result as a file that did not decode as an image.
        ByteArrayOutputStream image = RequestManager.getCompressedBitmap(path,
                Constants.IMAGE_UPLOAD_MAX_SIDE_LENGTH, Constants.IMAGE_UPLOAD_MAX_BYTE_LENGTH);
        if (image.size() == 0) {
            EfunLogUtil.logD("picked file is not an image: " + path);
            callPage(JS_ON_UPLOAD_FAILED, null);
            return;
        }
        // The current time in milliseconds serves as the image name sent to the server.
        String imgName = String.valueOf(System.currentTimeMillis());
        // The bytes travel as hex text, two characters per byte, so a 50,000-byte JPEG is sent as
        // 100,000 characters. Because callPage posts to the main looper, these callbacks need not
        // run on it.
        RequestManager.uploadImage(context, imgName, RequestManager.byte2hex(image.toByteArray()),
                new RequestManager.UploadImageCallback() {
                    @Override
                    public void success(String url) {
                        EfunLogUtil.logD("image uploaded: " + url);
                        callPage(JS_ON_UPLOADED, url);
                    }

                    @Override
                    public void fail() {
                        EfunLogUtil.logD("image upload failed");
                        callPage(JS_ON_UPLOAD_FAILED, null);
                    }
                });
    }

    /**
     * A file:// (or plain path) URI gives its path; any other is copied to a cache file.
     */
    private String resolveFile(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A URI with no scheme is treated as a bare path; it and file URIs are read in place
        // without copying.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        // A content URI has no readable path, so its bytes are copied into the app cache under a
        // time-stamped name and that path is returned.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null; that counts as unreadable, and upload then reports
            // failure.
            if (input == null) {
                return null;
            }
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // With a non-empty buffer, read returns at least one byte or -1 at the end, so the
            // loop stops only at end of stream.
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the page's function on the main thread, with the URL as a quoted string argument.
     */
    private void callPage(final String function, final String url) {
        // loadUrl must be called on the main thread, so both the worker thread and the upload
        // callbacks hand off through this handler.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view is looked up only when the post runs, so a page closed during the
                // upload loses the result after a log line.
                WebView webView = mWebView.get();
                if (webView == null) {
                    EfunLogUtil.logD("no web view for the upload result");
                    return;
                }
                String argument = url == null ? "" : JSONObject.quote(url);
                webView.loadUrl("javascript:" + function + "(" + argument + ")");
            }
        });
    }
}
