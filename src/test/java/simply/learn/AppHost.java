package simply.learn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import simply.learn.russian.R;
import simply.learn.view.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start under Robolectric: what Android would learn from the device (the
 * sounds' durations), and starting activities as the system does when the app asks for them.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the launcher activity and then the activity it starts, and returns that one. */
    public static Activity launch() {
        knowSounds();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return startNext();
    }

    /** Starts the activity that the app asked for last, as the system would, and returns it. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Android learns a sound's duration by decoding its file; here the host tells it. */
    public static void knowSounds() {
        Context context = RuntimeEnvironment.getApplication();
        for (Field field : R.raw.class.getFields()) {
            try {
                String uri = "android.resource://" + context.getPackageName() + "/" + field.getInt(null);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(300, 0));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }
}
