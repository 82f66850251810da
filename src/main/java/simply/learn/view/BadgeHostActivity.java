package simply.learn.view;

import android.content.Intent;
import android.os.Bundle;

import simply.learn.logic.AppPreferences;
import simply.learn.logic.FacebookShareHelper;
import simply.learn.logic.SocialHandlerProvider;
import simply.learn.logic.a.GoogleAnalyticsTracker;
import simply.learn.logic.a.AnalyticsTracker;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.logic.analytics.EventTracker;

/**
 * Base of the screens that can unlock and share badges. It gives them the Google Analytics
 * tracker, the Flurry event tracker, the learner's language and the Facebook share helper, and sets
 * up the toolbar of a content layout as soon as the layout is set.
 */
public abstract class BadgeHostActivity extends CustomActionBarActivity
        implements SocialHandlerProvider, TrackerProvider {

    protected AnalyticsTracker tracker;
    protected EventTracker analytics;
    protected AppPreferences languageSource;
    protected FacebookShareHelper sharer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new GoogleAnalyticsTracker(this);
        analytics = getEventTracker();
        languageSource = new AppPreferences(this);
        sharer = new FacebookShareHelper(this, savedInstanceState, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
        setupActionBar();
    }

    /**
     * Hook for screens that change the action bar that setupToolbar has set up.
     */
    protected void setupActionBar() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sharer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sharer.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sharer.stopTracking();
    }

    @Override
    public FacebookShareHelper getShareHelper() {
        return sharer;
    }

    @Override
    public AnalyticsTracker getTracker() {
        return tracker;
    }
}
