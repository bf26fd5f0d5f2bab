/*
 * Stand-in for the Efun core's marker interface of SDK callbacks.
 */
package com.talnora.core.callback;

public interface EfunCallBack {
}
