/*
 * Fixed server check URL, version and source tag used by the network code.
 */
package com.solririo.utils;

public class GlobalConst {

    public static final String SERVER = "http://203.0.113.10:5050/check";
    public static final String VERSION = "2.3.0";
    public static final String SOURCE = "jp2_efun-android_20200927";

}
