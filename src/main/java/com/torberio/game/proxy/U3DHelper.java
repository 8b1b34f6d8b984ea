/*
 * Static entry points that log each call under the "XMU3D" tag, except setRoleData and
 * getManifestMeta, and forward it unchanged to the GameProxyU3DStub instance. Every call throws
 * IllegalStateException if GameProxyU3DStub.init has not yet run.
 */
package com.torberio.game.proxy;

import android.util.Log;

public class U3DHelper {

    public static void setUserListener() {
        Log.d("XMU3D", "setUserListener()");
        GameProxyU3DStub.getInstance().setUserListener();
    }

    public static void login(String param) {
        Log.d("XMU3D", "login(" + param + ")");
        GameProxyU3DStub.getInstance().login(param);
    }

    public static void logout(String param) {
        Log.d("XMU3D", "logout(" + param + ")");
        GameProxyU3DStub.getInstance().logout(param);
    }

    public static void exit() {
        Log.d("XMU3D", "exit()");
        GameProxyU3DStub.getInstance().exit();
    }

    public static void charge(String itemName, int unitPrice, int defaultNumber,
                              String callbackInfo, String callbackUrl) {
        // The log line includes callbackInfo and callbackUrl verbatim, as the pay log does.
        Log.d("XMU3D", "charge(" + itemName + ", " + unitPrice + ", " + defaultNumber + ", "
                + callbackInfo + ", " + callbackUrl + ")");
        // The argument order differs from pay: unit price and default count here, total price
        // first there.
        GameProxyU3DStub.getInstance().charge(itemName, unitPrice, defaultNumber, callbackInfo,
                callbackUrl);
    }

    public static void pay(int totalPrice, String itemName, int count, String callbackInfo,
                           String callbackUrl) {
        Log.d("XMU3D", "pay(" + totalPrice + ", " + itemName + ", " + count + ", " + callbackInfo
                + ", " + callbackUrl + ")");
        GameProxyU3DStub.getInstance().pay(totalPrice, itemName, count, callbackInfo, callbackUrl);
    }

    public static void setRoleData(String roleId, String roleName, String roleLevel, String zoneId,
                                   String zoneName) {
        // Role fields pass straight through; the stub hands them to setXMRoleData along with its
        // Activity.
        GameProxyU3DStub.getInstance().setRoleData(roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public static String getManifestMeta(String key) {
        return GameProxyU3DStub.getInstance().getManifestMeta(key);
    }
}
