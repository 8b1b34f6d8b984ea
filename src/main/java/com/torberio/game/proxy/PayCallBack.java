/*
 * Hears the outcome of a payment, with a message either way.
 */
package com.torberio.game.proxy;

public interface PayCallBack {

    void onSuccess(String msg);

    void onFail(String msg);
}
