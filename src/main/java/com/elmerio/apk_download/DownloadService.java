/*
 * Runs a single OBB download through a lazily created singleton. Init binds a Context and a
 * Handler on the caller's Looper. startDownload then spawns an InitThread, which asks the server
 * for the file length, preallocates the target file and posts MSG_INIT or MSG_RETRY back through
 * the Handler. The handler either starts a DownloadTask or broadcasts a RETRY action for receivers
 * to act on. initThreadName marks the newest InitThread, and results from older ones are dropped.
 * Mutable state is read and changed under the DownloadService.class lock.
 */
package com.elmerio.apk_download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService {
    /**
     * Intent actions broadcast through the bound Context: STATE when a download starts and RETRY
     * when the length lookup fails.
     */
    public static final String ACTION_STATE = "STATE";
    public static final String ACTION_RETRY = "RETRY";
    public static final String ACTION_UPDATE = "UPDATE";

    public static final int MSG_INIT = 0;
    public static final int MSG_RETRY = 1;

    /**
     * Decremented once per MSG_RETRY and sent as the "count" extra; neither Init nor clear changes
     * it, so the first retry reports 1 and the second 0.
     */
    private int retryCnt = 2;
    private boolean isInit = false;

    /**
     * Name of the most recently started InitThread; only that thread's results reach the handler.
     */
    private String initThreadName;
    private DownloadTask mTask;
    private Context mContext;
    private Handler mHandler;

    private static DownloadService instance;

    public static DownloadService getInstant() {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    /**
     * Calling Init again stops the current task and discards pending messages before rebinding.
     * The Handler uses the Looper of the calling thread.
     */
    public void Init(Context ct) {
        synchronized (DownloadService.class) {
            // 下载过程中反复触发，则重新初始化
            if (isInit) clear();
            mContext = ct;
            mHandler = new Handler(new MHandlerCallback());
            isInit = true;
        }
    }

    class MHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages handled after clear are ignored.
            if (!isInit) return false;
            switch (msg.what) {
                case MSG_INIT:
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    Intent intent = new Intent(ACTION_STATE);
                    sendBroadcast(intent);
                    // The FileInfo arrives with its length already set by InitThread.
                    mTask = new DownloadTask(fileInfo);
                    mTask.download();
                    break;
                case MSG_RETRY:
                    // The task is paused and dropped here rather than restarted; restarting is
                    // left to whoever receives the RETRY broadcast.
                    retryCnt--;
                    // 中断当前下载任务
                    if (mTask != null) {
                        mTask.setPause(true);
                        mTask = null;
                    }
                    // 重新发起一个下载请求
                    Intent retry = new Intent(ACTION_RETRY);
                    retry.putExtra("count", retryCnt);
                    sendBroadcast(retry);
                    break;
            }
            return true;
        }
    }

    public void startDownload(FileInfo fileInfo) {
        synchronized (DownloadService.class) {
            if (!isInit) return;
            // A task that is running makes this call a no-op. A paused or finished one is marked
            // paused and replaced by a fresh length lookup.
            if (mTask == null || mTask.isPause() || mTask.isFinished()) {
                if (mTask != null) {
                    mTask.setPause(true);
                }
                InitThread thread = new InitThread(fileInfo);
                // Recording the name makes every older InitThread stale.
                initThreadName = thread.getName();
                thread.start();
            }
        }
    }

    public void stopDownload() {
        synchronized (DownloadService.class) {
            if (mTask != null && !mTask.isPause() && !mTask.isFinished())
                mTask.setPause(true);
        }
    }

    /**
     * Silently drops the message when Init has not run or clear has been called.
     */
    void sendMessage(int what, Object obj) {
        if (!isInit) return;
        if (mHandler != null) mHandler.obtainMessage(what, obj).sendToTarget();
    }

    void sendBroadcast(Intent intent) {
        if (!isInit) return;
        if (mContext != null) mContext.sendBroadcast(intent);
    }

    public void clear() {
        synchronized (DownloadService.class) {
            if (!isInit) return;
            isInit = false;
            // isInit is already false here, but stopDownload does not check it, so the task is
            // still paused; the nested lock on the same class is reentrant.
            stopDownload();
            mContext = null;
            mTask = null;
            // Drops queued MSG_INIT and MSG_RETRY so no stale result starts a task after clearing.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private class InitThread extends Thread {
        private FileInfo mFileInfo;

        private InitThread(FileInfo fileInfo) {
            this.mFileInfo = fileInfo;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                URL url = new URL(ObbHelper.getInstance().getURL());
                conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 3 s; the resulting exception becomes
                // MSG_RETRY.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod("GET");
                long length = -1;
                // Only a 200 response sets a length. Any other code leaves -1, which leads to a
                // retry below.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    length = conn.getContentLength();
                    // 文件发现异常
                    if (length <= 0) length = ObbHelper.getInstance().getObbSize();
                }
                synchronized (DownloadService.class) {
                    // A thread superseded by a newer startDownload quits before touching the file.
                    if (!getName().equals(initThreadName)) return;
                }
                if (length <= 0) {
                    sendMessageFromThreadName(MSG_RETRY, null, getName());
                    return;
                }

                if (mContext != null) {
                    File dir = mContext.getObbDir();
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                }
                File file = new File(ObbHelper.getInstance().getObbPath());
                if (!file.exists()) {
                    file.createNewFile();
                }
                // setLength preallocates or truncates the file to the full size, so a content
                // length of 1048576 yields a 1 MiB file before any data is written.
                raf = new RandomAccessFile(file, "rwd");
                raf.setLength(length);
                mFileInfo.setLength(length);

                sendMessageFromThreadName(MSG_INIT, mFileInfo, getName());
            } catch (Exception e) {
                e.printStackTrace();
                sendMessageFromThreadName(MSG_RETRY, null, getName());
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The name check and the send share the startDownload lock, so a thread superseded after
         * the earlier check still cannot deliver.
         */
        private void sendMessageFromThreadName(int code, Object obj, String threadName) {
            synchronized (DownloadService.class) {
                if (threadName.equals(initThreadName)) {
                    sendMessage(code, obj);
                }
            }
        }
    }

}
