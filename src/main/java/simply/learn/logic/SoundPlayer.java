/*
 * Plays a phrase's sound through a SoundPool that holds one stream at a time. loadSound picks the
 * playback rate from the pref_slowSound setting, loads the phrase's sound resource, and plays it
 * as soon as loading completes.
 */
package simply.learn.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import simply.learn.course.Phrase;

public class SoundPlayer {

    private SoundPool sp;
    private Context context;
    private int soundId;
    private float playbackRate;
    private float volume;

    public SoundPlayer(Context context) {
        this.context = context;
        createSoundPool();
    }

    public void createSoundPool() {
        // At most one stream at a time, on the music stream.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }

    public void loadSound(Phrase phrase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean useSlowSound = preferences.getBoolean("pref_slowSound", false);
        if (useSlowSound) {
            // Slow sound plays at 0.8 times normal speed.
            playbackRate = 0.8f;
        }
        else {
            playbackRate = 1;
        }

        soundId = sp.load(context, phrase.getSoundResId(), 1);
        volume = 1.0f;
        // The listener plays soundId, the most recent load, at full volume on both channels with
        // no loop, whichever sample has just finished loading.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                sp.play(soundId, volume, volume, 1, 0, playbackRate);
            }
        });
    }
}
