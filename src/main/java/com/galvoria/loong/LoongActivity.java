package com.galvoria.loong;

import android.app.Activity;
import android.os.Bundle;

import com.torberio.game.proxy.XMActivityStubimpl;

import javax.microedition.media.MediaManager;

/**
 * The launcher activity. It starts the channel's activity stub and the first background track,
 * and pauses and resumes the music with the activity.
 */
public class LoongActivity extends Activity {

    public static LoongActivity instance;

    private final XMActivityStubimpl activityStub = new XMActivityStubimpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        activityStub.onCreate(this);
        MediaManager.getInstance().playMedia(MediaManager.STATIC_MEDIA_TYPE_BG1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.getInstance().resumeMedia();
    }

    @Override
    protected void onPause() {
        MediaManager.getInstance().pauseAllMedia();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        activityStub.applicationDestroy(this);
        super.onDestroy();
    }
}
