package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

/**
 * Base of the channel's activity stub: it marks where the activity starts and the application
 * ends. No analytics service is reached.
 */
public class XMStatActivityStub {

    public void onCreate(Activity context) {
        Log.d("XM", "stat onCreate: " + context);
    }

    public void applicationDestroy(Activity activity) {
        Log.d("XM", "stat applicationDestroy: " + activity);
    }
}
