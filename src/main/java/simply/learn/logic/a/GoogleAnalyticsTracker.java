package simply.learn.logic.a;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import simply.learn.course.Lesson;
import simply.learn.logic.MyApplication;

/**
 * Sends every hit to both Google Analytics trackers of the application: the app's own and the
 * global one shared by all courses. Debuggable builds send the app's hits to the development property.
 */
public class GoogleAnalyticsTracker implements AnalyticsTracker {

    public enum TrackerType {APP_TRACKER, GLOBAL_TRACKER}

    /**
     * The global property. Its real id is not part of the sources; this stands in, in the form of
     * the development id.
     */
    public static final String TRACKING_ID = "UA-00000000-1";

    private MyApplication application;
    private boolean develop;

    public GoogleAnalyticsTracker(Activity activity) {
        this.application = (MyApplication) activity.getApplication();
        this.develop = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void initialize() {
        for (TrackerType type : TrackerType.values()) {
            application.getTracker(type, develop);
        }
    }

    @Override
    public void trackScreen(String screenName) {
        for (TrackerType type : TrackerType.values()) {
            Tracker tracker = application.getTracker(type, develop);
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void trackScreenByLevel(String screenName, Lesson lesson) {
        trackScreen(screenName + " - Level " + lesson.getLevel() + " - " + lesson.name());
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    @Override
    public void trackEvent(String category, String action, String label, Double value) {
        if (value == null) {
            trackEvent(category, action, label);
        } else {
            trackEventWithValue(category, action, label, Math.round(value));
        }
    }

    @Override
    public void trackEventWithValue(String category, String action, String label, long value) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
                .setValue(value).build());
    }

    private void send(Map<String, String> hit) {
        for (TrackerType type : TrackerType.values()) {
            application.getTracker(type, develop).send(hit);
        }
    }
}
