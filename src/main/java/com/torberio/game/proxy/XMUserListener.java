/*
 * Hears a login, with the user id and the caller's parameter, and a logout.
 */
package com.torberio.game.proxy;

public interface XMUserListener {

    void onLoginSuccess(String userId, String param);

    void onLogout(String param);
}
