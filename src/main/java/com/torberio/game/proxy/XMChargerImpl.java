/*
 * Starts GameSDK payments after creating an order through XMOrderCreator. charge stores the
 * Activity and params in fields, then passes itself as the order callback; on success that
 * callback starts the payment with those fields and reports the outcome to the params' pay
 * callback plus a toast. pay keeps its state in anonymous callbacks and only shows toasts.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;

import com.xianmei.R;

import java.math.BigDecimal;

import mobi.shoumeng.sdk.game.GameSDK;
import mobi.shoumeng.sdk.game.GameSDKPaymentListener;

public class XMChargerImpl implements XMCharger, XMOrderCreator.AfterOrderCreation {

    private Activity context;
    private XMChargeParams params;

    @Override
    public void charge(Context context, XMChargeParams params) {
        // Throws ClassCastException for a non-Activity Context; the order callbacks read these
        // fields, so they are set before the order is created.
        this.context =  (Activity) context;
        this.params = params;
        XMOrderCreator creator = new XMOrderCreator(context);
        // The order is created with a count of 0 and a zero amount; this object receives the
        // result.
        creator.createOwnOrderAndDo(params, 0, XMMoney.createFromRMBFen(BigDecimal.ZERO), this);
    }

    @Override
    public void afterOrderCreationSuccess(XMOrderCreator.XMOrder ownOrder) {
        int serverId = 1015;
        // The amount is the int value of the unit price in yuan; a GAME_RATIO config that is not
        // an integer makes parseInt throw before the SDK is called.
        GameSDK.startPay(context, serverId, ownOrder.getXMOrderId(), params.getUnitPriceMoney()
                .valueOfRMBYuan().intValue(), Integer.parseInt(XMUtils.getXMConfig(context, "GAME_RATIO")), XMUtils.getXMConfig(context, "GAME_COIN_NAME"), true, new GameSDKPaymentListener() {

            @Override
            public void onPayFinished() {

                // charge success
                params.getPayCallBack().onSuccess("success");
                GameSDK.getInstance().makeToast(context.getString(R.string.sm_charge_success));

            }

            @Override
            public void onPayCancelled() {
                // charge cancel
                params.getPayCallBack().onFail("fail");
                GameSDK.getInstance().makeToast(context.getString(R.string.sm_charge_failed));
            }

        });

    }



    @Override
    public void afterOrderCreationFailed(String err, Exception e) {
        // Uses the pay callback saved by charge; no payment starts.
        params.getPayCallBack().onFail("Create Order Failed");
    }

    @Override
    public void pay(final Context context, final XMPayParams payParams) {
        XMOrderCreator creator = new XMOrderCreator(context);
        XMOrderCreateParmas params = new XMOrderCreateParmas(payParams);
        creator.fetchDataAndDo(params, new DoAfter<XMOrderCreator.XMOrder>() {
            
            @Override
            public void afterSuccess(XMOrderCreator.XMOrder ownOrder) {
                int serverId = 1015;
                // Same call as in afterOrderCreationSuccess, but with the total amount and false
                // for the boolean, and neither listener method notifies a pay callback.
                GameSDK.startPay((Activity) context, serverId, ownOrder.getXMOrderId(), payParams.getAmount()
                        .valueOfRMBYuan().intValue(), Integer.parseInt(XMUtils.getXMConfig(context, "GAME_RATIO")), XMUtils.getXMConfig(context, "GAME_COIN_NAME"), false, new GameSDKPaymentListener() {

                    @Override
                    public void onPayFinished() {

                        // charge success
                        GameSDK.getInstance().makeToast(context.getString(R.string.sm_charge_success));

                    }

                    @Override
                    public void onPayCancelled() {
                        // charge cancel
                        GameSDK.getInstance().makeToast(context.getString(R.string.sm_charge_failed));
                    }

                });
                
            }
            
            // An order that fails to be created here shows the failed toast, as a cancelled pay does.
            @Override
            public void afterFailed(String err, Exception e) {
                GameSDK.getInstance().makeToast(context.getString(R.string.sm_charge_failed));
            }
        });
    }
}
