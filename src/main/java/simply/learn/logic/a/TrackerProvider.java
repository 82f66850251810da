package simply.learn.logic.a;

/**
 * Gives the Google Analytics tracker of a screen.
 */
public interface TrackerProvider {

    AnalyticsTracker getTracker();
}
