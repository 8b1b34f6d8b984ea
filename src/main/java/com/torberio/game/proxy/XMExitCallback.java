/*
 * Called when the game should exit.
 */
package com.torberio.game.proxy;

public interface XMExitCallback {

    void onExit();
}
