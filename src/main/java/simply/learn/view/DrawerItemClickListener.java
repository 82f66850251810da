/*
 * A tap is turned into a DrawerItem row, logged, and followed by closing the drawer. Then the
 * row's screen is started, or the feedback flow or the about dialog is opened. Only the activity
 * to start from and the drawer controller to close are kept.
 */
package simply.learn.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import simply.learn.logic.DrawerController;
import simply.learn.logic.FeedbackSender;
import simply.learn.logic.billing.BillingManager;
import simply.learn.logic.billing.ShopActivity;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.logic.c.DialogFactory;

/**
 * Opens the screen or dialog of the tapped drawer row. Row positions follow DrawerItem.values().
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;
    private DrawerController drawerController;

    DrawerItemClickListener(Activity activity, DrawerController drawerController,
                            BillingManager billingManager) {
        this.activity = activity;
        this.drawerController = drawerController;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes DrawerItem.values() directly, so the adapter must list its rows in
        // enum order. For example, position 4 is SHOP, and a position past the last row throws
        // ArrayIndexOutOfBoundsException.
        DrawerItem item = DrawerItem.values()[position];
        AnalyticsLogger.logEvent("DrawerItemClicked", "Item", item.name());
        // The drawer is asked to close for every row, before the chosen action runs.
        drawerController.closeDrawer();
        switch (item) {
            case TRACK_PROGRESS:
                open(TrackProgressActivity.class);
                break;
            case PROFILE:
                open(ProfileActivity.class);
                break;
            case SEARCH:
                open(SearchResultsActivity.class);
                break;
            case SETTINGS:
                open(SettingsActivity.class);
                break;
            case SHOP:
                open(ShopActivity.class);
                break;
            case OTHER_APPS:
                open(OtherAppsActivity.class);
                break;
            case SEND_FEEDBACK:
                // Feedback takes its screenshot and FAQs from the hosting activity.
                new FeedbackSender(activity).sendFeedback();
                break;
            case ABOUT:
                DialogFactory.aboutDialog(activity).show();
                break;
        }
    }

    private void open(Class<? extends Activity> screen) {
        // Each screen row starts its activity with a plain explicit intent that carries no extras.
        activity.startActivity(new Intent(activity, screen));
    }
}
