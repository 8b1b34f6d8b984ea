/*
 * Bridges the static calls of U3DHelper to an XinMeiGameProxy, adding the stored Activity to each
 * proxy call and wrapping results in callbacks that report through one shared XMU3DCommandExecuter
 * built from the given XMU3DCaller. init creates the single instance and getInstance returns it;
 * getInstance throws until init has run, so init must be called first.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

public class GameProxyU3DStub {

    private static GameProxyU3DStub instance;

    public static GameProxyU3DStub getInstance() {
        if (instance == null) {
            throw new IllegalStateException("get instance before init instance");
        }
        return instance;
    }

    /**
     * Double-checked creation: only the first call builds the instance, and later calls, even with
     * other arguments, are ignored.
     */
    public static void init(Activity context, XinMeiGameProxy proxy, XMU3DCaller caller) {
        if (instance == null) {
            synchronized (GameProxyNativeStub.class) {
                if (instance == null) {
                    instance = new GameProxyU3DStub(context, proxy, caller);
                }
            }
        }
    }

    private Activity context;

    private XinMeiGameProxy gameProxy;

    private XMU3DCaller caller;

    /**
     * Shared by the user listener and by every pay and exit callback, so all results reach the
     * same caller.
     */
    private XMU3DCommandExecuter executer;

    private GameProxyU3DStub(Activity context, XinMeiGameProxy gameProxy, XMU3DCaller caller) {
        this.context = context;
        this.gameProxy = gameProxy;
        Log.d("XM", "gameproxy: " + gameProxy);
        this.caller = caller;
        this.executer = new XMU3DCommandExecuter(caller);
    }

    public void setUserListener() {
        Log.d("XM", "gameproxy: " + gameProxy + " context:" + context);
        // Each call registers a new listener with the proxy; all of them wrap the same executer.
        XMUserListener listener = new XMUserListenerU3DImpl(executer);
        gameProxy.setUserListener(context, listener);
    }

    public void login(String param) {
        gameProxy.login(context, param);
    }

    public void logout(String param) {
        gameProxy.logout(context, param);
    }

    public void charge(String itemName, int unitPrice, int defaultNumber, String callbackInfo,
                       String callbackUrl) {
        // A fresh callback is made per request, and every one writes through the shared executer.
        gameProxy.charge(context, itemName, unitPrice, defaultNumber, callbackInfo, callbackUrl,
                new PayCallBackU3DImpl(this.executer));
    }

    public void pay(int totalPrice, String itemName, int count, String callbackInfo,
                    String callbackUrl) {
        gameProxy.pay(context, totalPrice, itemName, count, callbackInfo, callbackUrl,
                new PayCallBackU3DImpl(this.executer));
    }

    public void exit() {
        gameProxy.exit(context, new XMExitCallbackU3DImpl(this.executer));
    }

    public void setRoleData(String roleId, String roleName, String roleLevel, String zoneId,
                            String zoneName) {
        gameProxy.setXMRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public String getManifestMeta(String key) {
        return XMUtils.getManifestMeta(this.context, key);
    }

}
