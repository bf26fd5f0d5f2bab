/*
 * Fingerprints a directory tree and deletes cached files. doMd5ByDict fills the static list
 * through SearchFile with each regular file's path relative to the root. It sorts the list with
 * Realize_Comparator, joins the per-file MD5 strings in that order and hashes the result once. The
 * Delete helpers remove whole subtrees, except for one named top-level entry.
 */
package com.solririo.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class CheckMD5 {
    private static ArrayList<String> fileList = new ArrayList<>(10);

    public static String doMd5ByDict(String dict) {
        fileList.clear();
        File dic = new File(dict);
        // A missing directory yields an empty string, the same as a directory with no readable
        // files.
        if (!dic.exists()) return "";
        SearchFile(dic.listFiles(), dict);
        Collections.sort(fileList, new Realize_Comparator());
        String md5Str = "";
        for (int i = 0; i < fileList.size(); i++) {
            // Rebuilds the full path by prefixing the root onto the relative path that SearchFile
            // produced.
            String path = dict + fileList.get(i);
            File file = new File(path);
            try {
                String s = MD5Util.getFileMD5String(file);
                // Files whose digest is empty or whose read fails are left out of the combined
                // hash.
                if (!s.equals("")) md5Str += s;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The final value is the MD5 of the concatenated digests, so both file contents and sorted
        // order affect it.
        if (md5Str != "") md5Str = MD5Util.getMD5String(md5Str);
        return md5Str;
    }

    public static void SearchFile(File[] files, String dict) {
        for (File file : files) {
            if (file.isDirectory()) {
                SearchFile(file.listFiles(), dict);
            } else if (file.isFile()) {
                // Removes every occurrence of the root text, leaving a path relative to the root.
                String path = file.getPath().replace(dict, "");
                fileList.add(path);
            }
        }
    }

    public static void DeleteCache(String root, String except) {
        File dic = new File(root);
        File[] fileList = dic.listFiles();
        // A root that does not exist yet holds nothing to delete.
        if (fileList == null) return;
        for (int i = 0; i < fileList.length; i++) {
            // Only the top-level entry whose name equals except survives; nested entries with that
            // name are still deleted.
            if (!fileList[i].getName().equals(except)) {
                Delete(fileList[i]);
            }
        }
    }

    /**
     * Deletes children before their directory, because File.delete fails on a non-empty directory.
     */
    public static void Delete(File f) {
        if (f.isFile()) {
            // 最底层文件
            f.delete();
            return;
        }
        if (f.isDirectory()) {
            // 目录，取当前目录下文件目录的所有文件
            File[] subFile = f.listFiles();
            if (subFile == null || subFile.length == 0) {
                // 最底层目录，删除
                f.delete();
                return;
            }
            // 递归
            for (int i = 0; i < subFile.length; i++) {
                Delete(subFile[i]);
            }
            f.delete();
        }
    }

    public static void DeleteByPath(String path) {
        File file = new File(path);
        // Directories at this path are left untouched.
        if (file.exists() && file.isFile()) {  //判断是否文件是否存在，并且是否为文件
            file.delete();
        }
    }
}
