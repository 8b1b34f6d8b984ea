/*
 * Robolectric tests of the launcher activity's music and of the media manager's playback rules.
 * Before each test the manager's static instance is cleared by reflection, so getInstance builds a
 * fresh one from that test's activity. The media shadow reports every source as 1000 ms long with
 * no preparation delay. One test drives the activity lifecycle and checks that the first track
 * follows pause and resume. Another covers track pause, resume, stop and the background switch. A
 * third swaps in a SoundPool shadow to check effect volume, both switches and the paused streams.
 */
package com.galvoria.loong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torberio.games.xiaojiang.sm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.media.MediaManager;

import mobi.shoumeng.sdk.game.GameSDK;

@RunWith(LoongTestRunner.class)
public class LoongActivityTest {

    private MediaManager media;

    @Before
    public void setUp() throws Exception {
        // Without this, the MediaPlayer shadow has no details for the track files; each one is
        // given as 1000 ms long and ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // a new MediaManager for each test, built from that test's activity
        Field instance = MediaManager.class.getDeclaredField("mediaManager");
        // The field is not public, so access is forced; the null target works because the field is
        // static.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * setupActivity creates, starts and resumes the activity, whose onCreate plays the first track
     * and builds the manager returned here.
     */
    private MediaManager start() {
        Robolectric.setupActivity(LoongActivity.class);
        return MediaManager.getInstance();
    }

    @Test
    public void startPlaysTheFirstTrackAndPausesAndResumesItWithTheActivity() {
        // Reset first, so the assertion below can only pass if starting the activity set it.
        GameSDK.setIsLandscape(false);
        ActivityController<LoongActivity> controller =
                Robolectric.buildActivity(LoongActivity.class).setup();
        // onCreate publishes the activity as LoongActivity.instance, which the static helpers
        // read.
        assertSame(controller.get(), LoongActivity.instance);
        assertTrue("isLandscape of the XinMei config reaches the SDK", GameSDK.isLandscape());
        media = MediaManager.getInstance();
        assertTrue(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BG1));
        // pause runs onPause, which pauses all media; resume runs onResume, which resumes it.
        controller.pause();
        assertFalse(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BG1));
        controller.resume();
        assertTrue(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BG1));
    }

    @Test
    public void musicPlaysPausesStopsAndResumesTheTracksThatWerePlaying() {
        media = start();
        // Starts from silence; the test expects tracks paused this way not to come back on a later
        // resume.
        media.pauseAllMediaNoResume();
        assertFalse(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BG1));
        // A track paused on its own is expected to stay paused through the later pauseAllMedia and
        // resumeMedia, as the assertFalse after them checks.
        media.playMedia(MediaManager.STATIC_MEDIA_TYPE_BGHOME, false);
        media.pauseMedia(MediaManager.STATIC_MEDIA_TYPE_BGHOME);
        assertFalse(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGHOME));

        // Two tracks play at once, and both are expected to resume together.
        media.playMedia(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE);
        media.playMedia(MediaManager.STATIC_MEDIA_TYPE_BGELITE);
        assertTrue(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE));
        media.pauseAllMedia();
        assertFalse(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE));
        media.resumeMedia();
        assertTrue(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE));
        assertTrue(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGELITE));
        assertFalse(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGHOME));

        // EMULATE makes the shadow treat calls in an invalid player state as a real player would,
        // so the stop and the replay that follow must respect the player's state order.
        shadowOf(media.mediaMap.get(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE))
                .setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        media.StopMedia(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE);
        assertFalse(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE));
        // A stopped player has to be prepared again before it can start, and playMedia is expected
        // to do that.
        media.playMedia(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE);
        assertTrue("a stopped track plays again", media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGBATTLE));

        // The test expects that after a no-resume pause, a following pauseAllMedia and resumeMedia
        // start nothing.
        media.pauseAllMediaNoResume();
        media.pauseAllMedia();
        media.resumeMedia();
        assertFalse("nothing was playing", media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BG1));
        // With the background switch off, playMedia is expected to start no track.
        media.setOpenBgState(false);
        media.playMedia(MediaManager.STATIC_MEDIA_TYPE_BGSTAGE);
        assertFalse(media.isPlaying(MediaManager.STATIC_MEDIA_TYPE_BGSTAGE));
    }

    /** Robolectric's SoundPool, with each play on a new stream and the paused streams kept. */
    @Implements(SoundPool.class)
    public static class StreamSoundPool extends ShadowSoundPool {
        /**
         * Stream ids passed to pause, in call order, with duplicates kept so repeated pauses can
         * be counted.
         */
        final List<Integer> paused = new ArrayList<>();
        /**
         * Ids start above 100, so the first play returns 101, the id the final assertion counts.
         */
        private int streams = 100;

        @Override
        protected int _play(int soundID, float left, float right, int priority, int loop, float rate) {
            // super records the playback for wasResourcePlayed and getResourcePlaybacks; its
            // return value is replaced with a new stream id.
            super._play(soundID, left, right, priority, loop, rate);
            return ++streams;
        }

        /**
         * Only records the id; no stream actually pauses.
         */
        @Implementation
        protected void pause(int streamID) {
            paused.add(streamID);
        }
    }

    @Test
    @Config(shadows = StreamSoundPool.class)
    public void effectsPlayAtTheMusicVolumeOnlyWithBothSwitchesOnAndPauseTheirStreams() throws Exception {
        media = start();
        // The manager's SoundPool is private, so it is read by reflection, and Shadow.extract
        // returns the StreamSoundPool attached to it.
        Field pool = MediaManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        StreamSoundPool sounds = Shadow.extract(pool.get(media));
        AudioManager audio = (AudioManager) LoongActivity.instance.getSystemService(Context.AUDIO_SERVICE);
        // Half the maximum by integer division: a maximum of 15 gives 7, so the expected volume is
        // 7/15, about 0.467.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);

        // An effect is expected to play only with both switches on; each of these two calls has
        // one switch off, so neither reaches the pool.
        media.setOpenBgState(false);
        media.playSound(MediaManager.STATIC_SOUND_PAY, 0);
        media.setOpenBgState(true);
        media.setOpenEffectState(false);
        media.playSound(MediaManager.STATIC_SOUND_PAY, 0);
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_pay));

        media.setOpenEffectState(true);
        media.playSound(MediaManager.STATIC_SOUND_PAY, 0);
        // Exactly one playback: only the call with both switches on reached the pool.
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.sound_pay).size());
        // The expected volume is the music volume set above over its maximum, compared to within
        // 0.001.
        float half = (float) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2)
                / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(half, sounds.getResourcePlaybacks(R.raw.sound_pay).get(0).leftVolume, 0.001f);

        // pauseSound and switching effects off each pause stream 101, the stream of the only
        // playback, so that id appears twice.
        media.pauseSound(MediaManager.STATIC_SOUND_PAY);
        media.setOpenEffectState(false);
        assertEquals("the stream that played, once each", 2, Collections.frequency(sounds.paused, 101));
    }
}
