/*
 * Plays the game's background tracks and short sound effects. One lazily created instance holds a
 * MediaPlayer per track in mediaMap and a SoundPool for effects, both loaded from
 * LoongActivity.instance when getInstance first runs, so that activity must exist by then. The
 * STATIC_MEDIA_TYPE_ and STATIC_SOUND_ constants are indexes into mediaListID and soundListID, and
 * so keys into mediaMap and soundPoolMap. Two flags gate playback: background off blocks
 * playMedia, resumeMedia and playSound, and effects off blocks playSound. pauseAllMedia records
 * playing tracks in resumeMap, which resumeMedia later restarts.
 */
package javax.microedition.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.galvoria.loong.LoongActivity;
import com.torberio.games.xiaojiang.sm.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class MediaManager {
    public static final int STATIC_MEDIA_TYPE_BG1 = 0;
    public static final int STATIC_MEDIA_TYPE_BGHOME = 1;
    public static final int STATIC_MEDIA_TYPE_BGBATTLE = 2;
    public static final int STATIC_MEDIA_TYPE_BGELITE = 3;
    public static final int STATIC_MEDIA_TYPE_BGSTAGE = 4;
    public static final int STATIC_MEDIA_TYPE_MONEYTREE = 5;
    public static final int STATIC_MEDIA_TYPE_BGBATTLE_TALK = 6;
    public static final int STATIC_MEDIA_TYPE_RECRUIT = 7;
    public static final int STATIC_MEDIA_TYPE_HUNT = 8;
    public static final int STATIC_MEDIA_TYPE_BATTLE_WIN = 9;
    public static final int STATIC_MEDIA_TYPE_BATTLE_LOSE = 10;
    public static final int STATIC_MEDIA_TYPE_EQUIPUP_ING = 11;

    public static final int STATIC_MEDIA_TYPE_COUNT = 5;

    public static final int STATIC_SOUND_METAL_BUTTON = 0;
    public static final int STATIC_SOUND_ICON_BUTTON = 1;
    public static final int STATIC_SOUND_HUNT_QUALITY_0 = 2;
    public static final int STATIC_SOUND_HUNT_QUALITY_1 = 3;
    public static final int STATIC_SOUND_HUNT_QUALITY_2 = 4;
    public static final int STATIC_SOUND_PAY = 5;
    public static final int STATIC_SOUND_SYSTEM = 6;
    public static final int STATIC_SOUND_VIP_LEVELUP = 7;
    public static final int STATIC_SOUND_FARM_REFRSH = 8;
    public static final int STATIC_SOUND_MESSAGE_DIALOGUE = 9;
    public static final int STATIC_SOUND_AWARD = 10;
    public static final int STATIC_SOUND_CLOSE = 11;
    public static final int STATIC_SOUND_EQUIP_FATE = 12;
    public static final int STATIC_SOUND_TAB_AND_TIST = 13;
    public static final int STATIC_SOUND_EQUIPUP_ING = 14;
    public static final int STATIC_SOUND_EQUIPUP_SUCCESS = 15;
    public static final int STATIC_SOUND_EQUIPUP_FAILED = 16;
    public static final int STATIC_SOUND_EQUIPUP_CRIT = 17;
    public static final int STATIC_SOUND_ATTACT_NORMAL_0 = 18;
    public static final int STATIC_SOUND_ATTACT_NORMAL_1 = 19;
    public static final int STATIC_SOUND_ATTACT_NORMAL_2 = 20;
    public static final int STATIC_SOUND_ATTACT_NORMAL_3 = 21;
    public static final int STATIC_SOUND_ATTACT_NORMAL_4 = 22;
    public static final int STATIC_SOUND_DODGE = 23;
    public static final int STATIC_SOUND_BLOCK = 24;
    public static final int STATIC_SOUND_CRIT = 25;
    public static final int STATIC_SOUND_CLOTHE = 26;
    public static final int STATIC_SOUND_SKILL_MAX_0 = 27;
    public static final int STATIC_SOUND_SKILL_MAX_1 = 28;
    public static final int STATIC_SOUND_SKILL_MAX_2 = 29;
    public static final int STATIC_SOUND_HUNT_QUALITY_3 = 30;
    public static final int STATIC_SOUND_HUNT_QUALITY_4 = 31;
    /**
     * Order must match the STATIC_MEDIA_TYPE_ values: entry i becomes mediaMap key i, so for
     * example index 9 is the battle-win track.
     */
    private int[] mediaListID = {
            R.raw.bg1, R.raw.bg_home, R.raw.bg_battle, R.raw.bg_elite
            , R.raw.bg_stage, R.raw.moneytree, R.raw.bg_battle_talk, R.raw.bg_recruit, R.raw.bg_hunt, R.raw.bg_battle_win
            , R.raw.bg_battle_lose, R.raw.sound_equipup_ing};

    /**
     * Order must match the STATIC_SOUND_ values 0 to 31; entry i becomes soundPoolMap key i.
     */
    private int[] soundListID = {
            R.raw.sound_all_metal_button, R.raw.sound_all_icon_button, R.raw.sound_hunt_quality_0, R.raw.sound_hunt_quality_1
            , R.raw.sound_hunt_quality_2, R.raw.sound_pay, R.raw.sound_system, R.raw.sound_vip_levelup
            , R.raw.sound_farm_refresh, R.raw.sound_message_dialog, R.raw.sound_award, R.raw.sound_close
            , R.raw.sound_equip_fate, R.raw.sound_tab_and_list, R.raw.sound_equipup_ing, R.raw.sound_equipup_success
            , R.raw.sound_equipup_failed, R.raw.sound_equipup_crit, R.raw.sound_attact_normal
            , R.raw.sound_attact_normal_1, R.raw.sound_attact_normal_2, R.raw.sound_attact_normal_3
            , R.raw.sound_attact_normal_4, R.raw.sound_dodge, R.raw.sound_block, R.raw.sound_crit, R.raw.sound_clothe
            , R.raw.sound_skill_max_0, R.raw.sound_skill_max_1, R.raw.sound_skill_max_2, R.raw.sound_hunt_quality_3
            , R.raw.sound_hunt_quality_4};

    /**
     * Caps how many effect streams the SoundPool plays at once.
     */
    private final int maxStreams = 10;

    private final int srcQuality = 100;


    /**
     * Used both as the load priority and as the play priority.
     */
    private final int soundPriority = 1;


    private final float soundSpeed = 1.0f;

    /**
     * Maps each sound index to the sample ID that SoundPool.load returned for it.
     */
    private HashMap<Integer, Integer> soundPoolMap;

    /**
     * The stream that each sound last played on, keyed like soundPoolMap; 0 (no stream) if none.
     */
    private SparseIntArray streamMap = new SparseIntArray();


    private SoundPool soundPool;
    private boolean blnOpenBgSound;
    private boolean blnOpenEffectSound;

    public HashMap<Integer, MediaPlayer> mediaMap;
    MediaPlayer mediaPlayer;

    /**
     * Keys are the tracks paused by pauseAllMedia; values hold each one's looping flag, though
     * resumeMedia reads only the keys.
     */
    SparseArray<Boolean> resumeMap = new SparseArray<Boolean>();

    private static MediaManager mediaManager;


    private MediaManager()
    {
        // Both loaders read LoongActivity.instance, and each ends by enabling its own flag, so
        // sound starts enabled.
        initMediaPlayer();
        initSoundPool();
    }

    public static MediaManager getInstance() {
        if (mediaManager == null) {
            mediaManager = new MediaManager();
        }
        return mediaManager;
    }

    /**
     * Only sets the flag; tracks already playing keep playing until paused or stopped.
     */
    public void setOpenBgState(boolean blnOpen) // 是否启动背景音乐
    {
        blnOpenBgSound = blnOpen;
    }

    public void setOpenEffectState(boolean blnOpen) // 是否启动音效
    {
        blnOpenEffectSound = blnOpen;
        if (!blnOpen && soundPoolMap != null) { //关闭音效
            // Streams stay paused when effects are turned back on; nothing here resumes them.
            for (int i = 0; i < soundPoolMap.size(); i++)
                soundPool.pause(streamMap.get(i));
        }
    }

    private void initMediaPlayer() {
        mediaMap = new HashMap<Integer, MediaPlayer>();
        for (int i = 0; i < mediaListID.length; i++) {
            // MediaPlayer.create returns a prepared player, so playMedia can start it without
            // calling prepare.
            mediaPlayer = MediaPlayer.create(LoongActivity.instance, mediaListID[i]);
            mediaMap.put(i, mediaPlayer);
        }
        setOpenBgState(true);
    }

    private void initSoundPool() {
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, srcQuality);
        soundPoolMap = new HashMap<Integer, Integer>();

        for (int i = 0; i < soundListID.length; i++)
            soundPoolMap.put(i, soundPool.load(LoongActivity.instance, soundListID[i], soundPriority));

        setOpenEffectState(true);
    }

    /**
     * Always restarts from the beginning, even if the track is already playing, and loops it; a
     * mediaType outside 0 to 11 has no player in the map and throws NullPointerException.
     */
    public void playMedia(int mediaType) {
        if (blnOpenBgSound) {
            MediaPlayer mediaPlayer = mediaMap.get(mediaType);
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * Same restart as playMedia(int), with looping chosen by the caller.
     */
    public void playMedia(int mediaType, boolean loop) {
        if (blnOpenBgSound) {
            MediaPlayer mediaPlayer = mediaMap.get(mediaType);
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            mediaPlayer.setLooping(loop);
        }
    }

    /**
     * Does nothing if the track is not playing; resumeMap is not updated, so resumeMedia will not
     * restart it.
     */
    public void pauseMedia(int mediaType) {
        MediaPlayer mediaPlayer = mediaMap.get(mediaType);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();

        }

    }

    /**
     * Stops the track only if it is playing at the time, and prepares it again so that playMedia
     * can restart it.
     */
    public void StopMedia(int mediaType) {
        MediaPlayer mediaPlayer = mediaMap.get(mediaType);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike pauseAllMedia, this leaves resumeMap as it was, so a later resumeMedia restarts the
     * tracks recorded by the last pauseAllMedia call, not the ones paused here.
     */
    public void pauseAllMediaNoResume() {
        Iterator<Integer> iterator = mediaMap.keySet().iterator();
        int key;
        MediaPlayer mp;
        while (iterator.hasNext()) {
            key = iterator.next();
            mp = mediaMap.get(key);
            if (mp.isPlaying()) {
                mp.pause();
            }
        }
    }

    /**
     * Records the key of every track that was playing, and none if no track was playing.
     */
    public void pauseAllMedia() {
        Iterator<Integer> iterator = mediaMap.keySet().iterator();
        int key;
        MediaPlayer mp;
        // Cleared first so that only tracks playing at this call are resumed later.
        resumeMap.clear();
        while (iterator.hasNext()) {
            key = iterator.next();
            mp = mediaMap.get(key);
            if (mp.isPlaying()) {
                mp.pause();
                resumeMap.put(key, mp.isLooping());
            }
        }
    }

    /**
     * Starts each track recorded by pauseAllMedia that is not already playing, and a paused player
     * continues from its paused position; with background sound off it does nothing and resumeMap
     * is kept.
     */
    public synchronized void resumeMedia() {
        if (blnOpenBgSound) {
            MediaPlayer mp;
            for (int i = 0; i < resumeMap.size(); i++) {
                int keyIdx = resumeMap.keyAt(i);
                mp = mediaMap.get(keyIdx);
                if (mp != null && !mp.isPlaying()) {
                    mp.start();
                }
            }
        }
    }

    public void playSound(int soundID, int loop) {
        // Effects need both flags on, so turning background sound off also silences effects.
        if (blnOpenEffectSound && blnOpenBgSound) {
            AudioManager audioManager = (AudioManager) LoongActivity.instance.getSystemService(Context.AUDIO_SERVICE);
            //返回当前AudioManager对象的音量值  
            float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            //返回当前AudioManager对象的最大音量值  
            float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Scales by the music stream's volume; for example a current volume of 6 out of a
            // maximum of 15 gives 0.4 for both channels.
            float volume = streamVolumeCurrent / streamVolumeMax;

            // loop goes to SoundPool as is: 0 plays once and -1 repeats forever. The new stream ID
            // replaces the last one for this sound, so pauseSound reaches only the latest play.
            streamMap.put(soundID, soundPool.play(soundPoolMap.get(soundID), volume, volume, soundPriority, loop, soundSpeed));
        }
    }

    public void pauseSound(int soundID) {
        soundPool.pause(streamMap.get(soundID));
    }

    /**
     * Throws NullPointerException for a mediaType with no player, as playMedia does.
     */
    public boolean isPlaying(int mediaType) {
        MediaPlayer mediaPlayer = mediaMap.get(mediaType);
        return mediaPlayer.isPlaying();
    }
}
