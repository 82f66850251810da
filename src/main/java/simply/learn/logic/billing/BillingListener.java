package simply.learn.logic.billing;

/**
 * Told to redraw when a purchase has changed what is unlocked.
 */
public interface BillingListener {

    void onRefresh();
}
