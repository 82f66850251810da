package simply.learn.logic.billing;

import android.app.Activity;

import simply.learn.logic.ProgressTracker;
import simply.learn.logic.a.GoogleAnalyticsTracker;
import simply.learn.logic.a.AnalyticsTracker;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.logic.analytics.ProStatusListener;

/**
 * Billing of one screen over a GoogleBiller. Every screen has one that, on resume, reloads the
 * purchases (once set up) and tells the screen when the saved Pro status has changed. A screen that
 * sells sets it up, buys through it (one purchase flow at a time) and disposes of it.
 */
public class BillingManager implements PurchaseListener, TrackerProvider {

    private Biller biller;
    private PremiumPreferences prefs;
    private ProStatusListener proStatusListener;
    private BillingListener billingListener;
    private ProgressTracker progressTracker;
    private AnalyticsTracker tracker;
    private boolean isPro;

    public BillingManager(Activity activity, ProStatusListener proStatusListener,
                          BillingListener billingListener, ProgressTracker progressTracker) {
        this.proStatusListener = proStatusListener;
        this.billingListener = billingListener;
        this.progressTracker = progressTracker;
        this.prefs = new PremiumPreferences(activity);
        this.isPro = prefs.isPremium();
        this.tracker = new GoogleAnalyticsTracker(activity);
        this.biller = new GoogleBiller(this, activity, this);
    }

    public void setup() {
        biller.setup();
    }

    public void resume() {
        biller.reloadPurchases();
        notifyProStatus();
    }

    public void purchase(String productId) {
        if (!progressTracker.isInProgress()) {
            progressTracker.start();
            biller.purchase(productId);
        }
    }

    public void dispose() {
        biller.release();
    }

    @Override
    public void onPurchaseResult(boolean purchased) {
        progressTracker.finish();
        if (!notifyProStatus() && purchased) {
            billingListener.onRefresh();
        }
    }

    @Override
    public AnalyticsTracker getTracker() {
        return tracker;
    }

    /**
     * Tells the listener when the saved Pro status differs from the last one seen.
     */
    private boolean notifyProStatus() {
        boolean premium = prefs.isPremium();
        if (premium == isPro) {
            return false;
        }
        isPro = premium;
        proStatusListener.onProStatusChanged(premium);
        return true;
    }
}
