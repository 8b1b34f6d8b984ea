/*
 * Starts either a charge at a unit price or a payment of a total amount.
 */
package com.torberio.game.proxy;

import android.content.Context;

public interface XMCharger {

    void charge(Context context, XMChargeParams params);

    void pay(Context context, XMPayParams params);
}
