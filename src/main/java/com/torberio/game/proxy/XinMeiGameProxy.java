package com.torberio.game.proxy;

import android.app.Activity;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import mobi.shoumeng.sdk.game.GameSDK;

/**
 * The game proxy of the ShouMeng channel, which GameProxyU3DStub forwards Unity's calls to.
 * Prices from Unity are in fen.
 */
public class XinMeiGameProxy {

    private XMUserListener userListener;

    /**
     * The role data last set; it goes with each order.
     */
    private Map<String, String> roleData = Collections.emptyMap();

    public void setUserListener(Activity context, XMUserListener listener) {
        this.userListener = listener;
    }

    public void login(Activity context, String param) {
        String userId = GameSDK.getInstance().login(context);
        userListener.onLoginSuccess(userId, param);
    }

    public void logout(Activity context, String param) {
        userListener.onLogout(param);
    }

    public void charge(Activity context, String itemName, int unitPrice, int defaultNumber,
                       String callbackInfo, String callbackUrl, PayCallBack callBack) {
        XMCharger charger = new XMChargerImpl();
        charger.charge(context, new XMChargeParams(itemName,
                XMMoney.createFromRMBFen(new BigDecimal(unitPrice)), callbackInfo, callbackUrl,
                roleData, callBack));
    }

    /**
     * The result of a pay is shown as a toast only, so the callback is not kept.
     */
    public void pay(Activity context, int totalPrice, String itemName, int count,
                    String callbackInfo, String callbackUrl, PayCallBack callBack) {
        XMCharger charger = new XMChargerImpl();
        charger.pay(context, new XMPayParams(XMMoney.createFromRMBFen(new BigDecimal(totalPrice)),
                itemName, count, callbackInfo, callbackUrl, roleData));
    }

    /**
     * This channel shows no exit screen: the game is told to exit at once.
     */
    public void exit(Activity context, XMExitCallback callback) {
        callback.onExit();
    }

    public void setXMRoleData(Activity context, String roleId, String roleName, String roleLevel,
                              String zoneId, String zoneName) {
        Map<String, String> role = new LinkedHashMap<String, String>();
        role.put("roleId", roleId);
        role.put("roleName", roleName);
        role.put("roleLevel", roleLevel);
        role.put("zoneId", zoneId);
        role.put("zoneName", zoneName);
        roleData = role;
    }
}
