/*
 * Request codes for permission requests, one per feature, so a result can be traced back to the
 * action that asked: 21 for checking permission state, 30, 32 to 34 and 38 for logins, 31, 35 to
 * 37 and 39 for bindings.
 */
package com.talnora.os.jp.constant;

public class PermissionConstant {

    public static final int REQUEST_PERMISSIONS_STATE_REQUEST_CODE = 21;            //sdk中查看权限的状态


    /**
     * The codes must stay distinct; a duplicate would make two features' results
     * indistinguishable.
     */
    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_MAC_LOGIN = 30;       //基础功能 mac登陆

    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_MAC_BIND = 31;         //绑定功能        -bind

    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_FB_LOGIN = 32;        //基础功能 fb登陆

    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_TWITTER_LOGIN = 33;   //基础功能 twitter登陆

    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_GOOGLE_LOGIN = 34;    //基础功能 GOOGLE登陆


    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_BIND_FB = 35;         //绑定功能        -bind

    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_BIND_TWITTER = 36;    //绑定功能        -bind

    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_BIND_GOOGLE = 37;     //绑定功能        -bind

    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_VK = 38;     //登陆功能        -VK

    public static final int REQUEST_PERMISSION_FUNCTION_EFUN_BIND_VK = 39;     //绑定功能        -VK
}
