package simply.learn.logic.analytics;

import simply.learn.course.Track;

/**
 * Logs a screen's views and events to Flurry.
 */
public interface EventTracker {

    void start();

    void logScreen(String screenName);

    void logTrackScreen(String screenName, Track track);

    void logEvent(String category, String action, String label);
}
