package simply.learn.logic.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import simply.learn.course.Track;
import simply.learn.logic.c.AnalyticsLogger;

/**
 * Flurry event tracking of one screen: start opens the screen's Flurry session, screen views and
 * events go through AnalyticsLogger, which adds the device details.
 */
public class DefaultEventTracker implements EventTracker {

    private Context context;

    public DefaultEventTracker(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        FlurryAgent.onStartSession(context);
    }

    @Override
    public void logScreen(String screenName) {
        AnalyticsLogger.logEvent("ScreenView", "ScreenName", screenName);
    }

    @Override
    public void logTrackScreen(String screenName, Track track) {
        AnalyticsLogger.logEvent("ScreenView", "ScreenName", screenName, "Track", track.name());
    }

    /**
     * The category names the event; the action and label are its one parameter.
     */
    @Override
    public void logEvent(String category, String action, String label) {
        AnalyticsLogger.logEvent(category, action, label);
    }
}
