/*
 * Shared state for billers: the listener, activity, analytics provider and a PremiumPreferences
 * built on the activity.
 */
package simply.learn.logic.billing;

import android.app.Activity;

import simply.learn.logic.a.TrackerProvider;

public abstract class BaseBiller implements Biller {

    protected PremiumPreferences prefs;
    protected PurchaseListener listener;

    protected Activity activity;

    protected TrackerProvider analytics;

    public BaseBiller(PurchaseListener l, Activity activity, TrackerProvider app) {
        this.listener = l;
        this.prefs = new PremiumPreferences(activity);
        this.activity = activity;
        this.analytics = app;
    }

    /**
     * Tracks a "purchase" event under the activity's simple class name, with the SKU as label and
     * the price, which may be null, as value.
     */
    protected void logPurchase(String sku, Double price) {
        analytics.getTracker().trackEvent(activity.getClass().getSimpleName(), "purchase", sku, price);
    }

}
