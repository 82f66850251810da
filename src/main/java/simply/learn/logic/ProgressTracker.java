package simply.learn.logic;

/**
 * Remembers whether a purchase flow is under way, so that it is not started twice.
 */
public class ProgressTracker {
    private boolean inProgress;

    public void start() {
        inProgress = true;
    }

    public void finish() {
        inProgress = false;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
