/*
 * Runs process-wide setup once when the application starts. In order, it sets up crash reporting,
 * the Facebook SDK and Flurry, the startup tasks, a menu-key setting, and Realm with the app
 * configuration. It also keeps Google Analytics trackers by type for the rest of the app, creating
 * each one on its first request.
 */
package simply.learn.logic;

import android.app.Application;
import android.util.Log;
import android.view.ViewConfiguration;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import simply.learn.AppConfig;
import simply.learn.course.CardFactory;
import simply.learn.logic.a.GoogleAnalyticsTracker;
import simply.learn.logic.realm.RealmInitializer;
import simply.learn.russian.R;

public class MyApplication extends Application {

    /**
     * One tracker per type, filled on demand by getTracker under its synchronized lock.
     */
    private Map<GoogleAnalyticsTracker.TrackerType, Tracker> trackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        initCrashReporting();
        initSocialAndAnalytics();
        runStartupTasks();

        disableMenuKeyOverride();
        initializeRealm();
    }

    private void initCrashReporting() {
        io.fabric.sdk.android.Fabric.with(this);
    }

    private void initSocialAndAnalytics() {
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, getResources().getString(R.string.flurry_key));
    }

    private void runStartupTasks() {
        StartupTask task = new StartupTask(this);
        task.run();
    }

    /**
     * Sets the private ViewConfiguration field sHasPermanentMenuKey to false through reflection,
     * so the framework reports that there is no permanent menu key.
     */
    private void disableMenuKeyOverride() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField == null) {
                return;
            }
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        }
        catch (Exception ex) {
            Log.d(getClass().getSimpleName(), ex.getLocalizedMessage());
        }
    }

    private void initializeRealm() {
        RealmInitializer initializer = new RealmInitializer(this, AppConfig.config, new CardFactory());
        initializer.initialize(true);
    }

    /**
     * Returns the {@link com.google.android.gms.analytics.Tracker} of the given type, creating it on first use.
     * @return tracker
     */
    synchronized public Tracker getTracker(GoogleAnalyticsTracker.TrackerType trackerId, boolean develop) {
        // The develop flag matters only on the first request for a type; later calls return the
        // cached tracker whatever flag they pass.
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            configureAnalytics(analytics);

            Tracker t = null;
            switch(trackerId) {
                case APP_TRACKER:
                    // develop selects a fixed literal id instead of the id from resources.
                    String id = develop ? "UA-00000000-0" : getString(R.string.google_analytics_tracker_id);
                    t = analytics.newTracker(id);
                    break;
                case GLOBAL_TRACKER:
                    t = analytics.newTracker(GoogleAnalyticsTracker.TRACKING_ID);
                    break;
                // An unknown type stores null, and because containsKey is then true, later calls
                // return null without trying again.
                default:
                    break;
            }

            trackers.put(trackerId, t);
        }

        return trackers.get(trackerId);
    }

    private void configureAnalytics(GoogleAnalytics analytics) {
        // No extra configuration is applied.
    }
}
