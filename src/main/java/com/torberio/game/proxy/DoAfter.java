/*
 * Callback for an asynchronous result: a value, or an error message and exception.
 */
package com.torberio.game.proxy;

public interface DoAfter<T> {

    void afterSuccess(T result);

    void afterFailed(String err, Exception e);
}
