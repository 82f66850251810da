package simply.learn.logic.premium;

import android.content.Context;

import simply.learn.logic.c.AnalyticsLogger;

/**
 * The Pro state of the running app. Billing activates it once it finds Pro bought; the activation
 * is logged once per run.
 */
public class PremiumManager {

    private static PremiumManager instance;

    private boolean active;

    private PremiumManager() {
    }

    public static synchronized PremiumManager getInstance(Context context) {
        if (instance == null) {
            instance = new PremiumManager();
        }
        return instance;
    }

    public synchronized void activate() {
        if (!active) {
            active = true;
            AnalyticsLogger.logEvent("ProActivated");
        }
    }
}
