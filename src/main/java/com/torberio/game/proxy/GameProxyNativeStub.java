package com.torberio.game.proxy;

/**
 * The native side of the proxy. GameProxyU3DStub locks on this class while it creates its
 * instance.
 */
public class GameProxyNativeStub {
}
