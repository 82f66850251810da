package simply.learn.logic;

import simply.learn.logic.analytics.EventTracker;
import simply.learn.logic.billing.BillingManager;

/**
 * What a screen offers to the helpers it hosts: its navigation drawer, its event tracker and its
 * billing.
 */
public interface ActivityHost {
    DrawerController getDrawerController();

    EventTracker getEventTracker();

    BillingManager getBillingManager();
}
