/*
 * Stores download resume progress as one fixed record (an int version followed by a long position
 * and a long size) in a file named download.db inside the app's OBB directory. onCreate must run
 * before any other instance method, because it sets the static path that upgrade and getFileInfo
 * open. upgrade overwrites the whole record, and getFileInfo reads it back as a FileInfo. When the
 * file is missing, both recreate it as an all-zero record. CheckInfo decides whether a saved
 * record can be resumed for a given version code.
 */
package com.elmerio.apk_download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

// 用于读取断点进度
public class DBHelper {
    private static final String DB_NAME = "/download.db";
    private static DBHelper instance;
    /**
     * Null until onCreate runs, so every file operation depends on onCreate having been called
     * first.
     */
    private static String dbFileStr;

    public DBHelper() {

    }

    public static String getDbPath() {
        return dbFileStr;
    }

    public static DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public void onCreate(Context context) {
        File obbdir = context.getObbDir();
        // The directory is created only when external storage is mounted, but the db path is still
        // built from it either way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 外部存储已挂载
            // A mismatch is only logged and the path is used anyway.
            if (!obbdir.getName().equals(context.getPackageName())) {
                Log.e("DbHelper", "obb path can not exists:" + obbdir + " pcakge name:" + context.getPackageName());
            }
            if (!obbdir.exists()) {
                obbdir.mkdirs();
            }
        }
        // Joins the directory's path text with "/download.db".
        dbFileStr = obbdir + DB_NAME;
        File file = new File(dbFileStr);
        if (!file.exists()) {
            createDbFile(file);
        }
    }

    /**
     * A record with zero progress is always accepted. Otherwise the saved version must equal
     * versionCode: progress 500 saved under version 3 and checked against 4 returns false.
     */
    public static boolean CheckInfo(FileInfo fileInfo, int versionCode, String obbName) {
        // 如果进度为0，返回true
        if (fileInfo.getProgress()==0) return true;

        if (fileInfo.getVersion() != versionCode) {
            return false;
        }
        return true;
    }

    public synchronized void upgrade(int version, long position, long size) {
        File checkFile = new File(dbFileStr);
        DataOutputStream dos = null;
        try {
            if (!checkFile.exists()) {
                createDbFile(checkFile);
            }
            // FileOutputStream without append truncates first, so the file always holds exactly
            // one record, never a history.
            dos = new DataOutputStream(new FileOutputStream(checkFile.getAbsolutePath()));
            // Write order must match the read order in getFileInfo: 4 bytes for the int plus 8 for
            // each long gives 20 bytes.
            dos.writeInt(version);
            dos.writeLong(position);
            dos.writeLong(size);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.flush();
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized FileInfo getFileInfo() {
        File checkFile = new File(dbFileStr);
        DataInputStream dis = null;
        try {
            if (!checkFile.exists()) {
                createDbFile(checkFile);
                // A freshly created file holds only zeros, so this matches what reading it would
                // give.
                return new FileInfo(0,0,0);
            }
            dis = new DataInputStream(new FileInputStream(checkFile.getAbsolutePath()));
            // A file shorter than 20 bytes throws EOFException, which is an IOException, so the
            // method ends up returning null.
            int version = dis.readInt();
            long progress = dis.readLong();
            long size = dis.readLong();
            return new FileInfo(version, progress, size);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, so callers get null rather than a zero record.
        return null;
    }

    // 重新创建db文件
    private synchronized void createDbFile(File checkFile) {
        DataOutputStream dos = null;
        try {
            // Any existing file is deleted first; if deleting or creating fails the method returns
            // silently and leaves no zero record.
            if (checkFile.exists() && !checkFile.delete()) return;
            if (!checkFile.createNewFile()) return;
            dos = new DataOutputStream(new FileOutputStream(checkFile.getAbsolutePath()));
            dos.writeInt(0);
            dos.writeLong(0);
            dos.writeLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.flush();
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
