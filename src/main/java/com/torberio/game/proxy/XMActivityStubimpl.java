/*
 * Adds GameSDK orientation setup to onCreate and GameSDK teardown to applicationDestroy, each
 * after the base stub's own handling.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import mobi.shoumeng.sdk.game.GameSDK;

public class XMActivityStubimpl extends XMStatActivityStub {

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
        // parseBoolean yields false for a missing value or anything other than "true" in any
        // letter case.
        boolean isLandscape = Boolean.parseBoolean(XMUtils.getXMConfig(context, "isLandscape"));
        GameSDK.setIsLandscape(isLandscape);
    }

    @Override
    public void applicationDestroy(Activity activity) {
        super.applicationDestroy(activity);
        GameSDK.sdkOnDestory(activity);
    }
}
