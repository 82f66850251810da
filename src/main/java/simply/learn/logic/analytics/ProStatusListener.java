package simply.learn.logic.analytics;

/**
 * Told when billing finds that the Pro status has changed.
 */
public interface ProStatusListener {

    void onProStatusChanged(boolean isPro);
}
