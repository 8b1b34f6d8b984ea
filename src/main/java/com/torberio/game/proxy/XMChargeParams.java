package com.torberio.game.proxy;

import java.util.Map;

/**
 * A charge asked for by the game: the item at its unit price, what the order carries, and the
 * callback that hears the result.
 */
public class XMChargeParams {

    final String itemName;
    final String callbackInfo;
    final String callbackUrl;
    final Map<String, String> roleData;

    private final XMMoney unitPrice;
    private final PayCallBack payCallBack;

    public XMChargeParams(String itemName, XMMoney unitPrice, String callbackInfo,
                          String callbackUrl, Map<String, String> roleData,
                          PayCallBack payCallBack) {
        this.itemName = itemName;
        this.unitPrice = unitPrice;
        this.callbackInfo = callbackInfo;
        this.callbackUrl = callbackUrl;
        this.roleData = roleData;
        this.payCallBack = payCallBack;
    }

    public XMMoney getUnitPriceMoney() {
        return unitPrice;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }
}
