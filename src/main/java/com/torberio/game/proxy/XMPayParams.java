package com.torberio.game.proxy;

import java.util.Map;

/**
 * A payment of a total amount for a number of items, and what the order carries.
 */
public class XMPayParams {

    final String itemName;
    final int count;
    final String callbackInfo;
    final String callbackUrl;
    final Map<String, String> roleData;

    private final XMMoney amount;

    public XMPayParams(XMMoney amount, String itemName, int count, String callbackInfo,
                       String callbackUrl, Map<String, String> roleData) {
        this.amount = amount;
        this.itemName = itemName;
        this.count = count;
        this.callbackInfo = callbackInfo;
        this.callbackUrl = callbackUrl;
        this.roleData = roleData;
    }

    public XMMoney getAmount() {
        return amount;
    }
}
