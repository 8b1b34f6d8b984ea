package com.torberio.game.proxy;

/**
 * Sends a message to Unity. Unity hands its implementation to GameProxyU3DStub.init.
 */
public interface XMU3DCaller {

    void callUnity(String callbackName, String message);
}
