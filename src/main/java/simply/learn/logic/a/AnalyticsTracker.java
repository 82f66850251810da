package simply.learn.logic.a;

import simply.learn.course.Lesson;

/**
 * Sends screen views and events (category, action, label and an optional value) to Google
 * Analytics.
 */
public interface AnalyticsTracker {

    void initialize();

    void trackScreen(String screenName);

    void trackScreenByLevel(String screenName, Lesson lesson);

    void trackEvent(String category, String action, String label);

    void trackEvent(String category, String action, String label, Double value);

    void trackEventWithValue(String category, String action, String label, long value);
}
