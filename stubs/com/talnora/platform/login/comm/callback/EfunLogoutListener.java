/*
 * Stand-in for the Efun platform's logout listener.
 */
package com.talnora.platform.login.comm.callback;

public interface EfunLogoutListener {
    void afterLogout();
}
