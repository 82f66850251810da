/*
 * Base activity for the app's screens. Its onCreate builds the shared helpers (preferences,
 * progress tracker, billing, feedback and event tracking), opens the Realm database and creates
 * the drawer controller, and the later lifecycle callbacks drive them. Subclasses call
 * super.onCreate before setContentView and setupToolbar after it, and onPostCreate sets up the
 * drawer once their layout exists. A locale-change broadcast only sets a preference flag; the next
 * onCreate of any subclass reads that flag and reloads the phrases into Realm. onDestroy releases
 * the receiver, billing manager, Realm instance and drawer. A pro status change can activate
 * premium before calling the onRefresh hook that subclasses may override.
 */
package simply.learn.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import simply.learn.AppConfig;
import simply.learn.course.CardFactory;
import simply.learn.logic.ActivityHost;
import simply.learn.logic.DrawerController;
import simply.learn.logic.FeedbackSender;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.ProgressTracker;
import simply.learn.logic.analytics.DefaultEventTracker;
import simply.learn.logic.analytics.EventTracker;
import simply.learn.logic.analytics.ProStatusListener;
import simply.learn.logic.billing.BillingListener;
import simply.learn.logic.billing.BillingManager;
import simply.learn.logic.billing.ShopActivity;
import simply.learn.logic.realm.PhraseInitializer;
import simply.learn.logic.realm.RealmInitializer;
import simply.learn.logic.premium.PremiumManager;
import simply.learn.russian.R;
import simply.learn.model.CardRecord;

public abstract class CustomActionBarActivity
        extends AppCompatActivity
        implements ProStatusListener, BillingListener, ActivityHost {
    /**
     * Registered in onCreate and set to null after unregistering in onDestroy, so the receiver is
     * unregistered at most once.
     */
    private BroadcastReceiver localeReceiver;
    protected AppPreferences appPreferences;
    protected Realm realm;
    protected DrawerController drawerController;
    protected BillingManager billingManager;
    protected ProgressTracker progressTracker;
    protected FeedbackSender feedbackSender;
    protected EventTracker eventTracker;
    @BindView(R.id.toolxbar)
    Toolbar toolbar;

    /**
     * Always this activity; populateDatabase and onProStatusChanged pass it on.
     */
    private Context context = this;
    private OptionsMenuHelper optionsMenuHelper;
    private ActionBar actionBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its single item is send feedback, which onOptionsItemSelected matches by item id.
        optionsMenuHelper = new OptionsMenuHelper(MenuItemType.SEND_FEEDBACK);
        appPreferences = new AppPreferences(this);
        appPreferences.applyDefaults();
        progressTracker = new ProgressTracker();
        billingManager = new BillingManager(this, this, this, progressTracker);
        feedbackSender = new FeedbackSender(this);
        eventTracker = new DefaultEventTracker(this);
        eventTracker.start();

        localeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only records the change; the phrase reload happens in a later onCreate.
                saveLanguageChanged(true);
            }
        };

        // Each live subclass instance registers its own receiver, and each one sets the same
        // shared flag.
        registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        // Check if language was changed.
        SharedPreferences languagePrefs = getSharedPreferences("languagePrefs", MODE_PRIVATE);

        // An IllegalArgumentException from Realm.getDefaultInstance() leads to Realm setup and a second
        // Realm.getDefaultInstance() call. Phrases are loaded on this path only when the database is empty.
        try {
            Log.d("CustomActionBarActivity", "Initializing realm default instance");
            realm = Realm.getDefaultInstance();
        } catch (IllegalArgumentException realmInitException) {
            Log.d("CustomActionBarActivity", "Settings new realm and initialize phrases");
            new RealmInitializer(this, AppConfig.config, new CardFactory()).initialize(true);
            realm = Realm.getDefaultInstance();

            if (isDatabaseEmpty()) {
                populateDatabase();
            }
        }

        // Example: after a locale change the flag is true, so phrases are reloaded and the flag
        // reset to false; an activity created after that skips the reload.
        if (languagePrefs.getBoolean("isLanguageChanged", false)) {
            populateDatabase();
            saveLanguageChanged(false);
        }

        // The controller receives the saved state here, but its setup waits for onPostCreate.
        drawerController = new DrawerController(this, savedInstanceState, this);

        try {
            // Logs a Base64 SHA digest of each signing certificate of the named package. If that
            // package is not installed, only the error message is logged and creation continues.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "thai.projectThai",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest is made for each signature, so each logged hash covers exactly one
                // certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
    }

    private boolean isDatabaseEmpty() {
        // True when no CardRecord rows exist; it queries all cards and checks whether the result
        // is empty.
        return realm.where(CardRecord.class).findAll().isEmpty();
    }

    private void populateDatabase() {
        // Uses the current realm, so it must run after realm is assigned. It builds its own
        // AppPreferences instead of using the field.
        new PhraseInitializer(context, realm, new CardFactory(), new AppPreferences(this)).initialize();
    }

    private void saveLanguageChanged(boolean changed) {
        SharedPreferences languagePrefs = getSharedPreferences("languagePrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = languagePrefs.edit();
        editor.putBoolean("isLanguageChanged", changed);
        // apply writes to disk asynchronously, but the new value is visible to the next getBoolean
        // right away.
        editor.apply();
    }

    /**
     * Must be called after setContentView: it binds the required toolbar view and throws if
     * R.id.toolxbar is missing.
     */
    protected void setupToolbar() {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The four listed screens get no extra menu items; every other subclass gets the send
        // feedback item.
        if (!(this instanceof SettingsActivity)
                && !(this instanceof ShopActivity)
                && !(this instanceof SendFeedbackActivity)
                && !(this instanceof SearchResultsActivity)) {
            optionsMenuHelper.addItems(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        if (item.getItemId() == MenuItemType.SEND_FEEDBACK.itemId) {
            feedbackSender.sendFeedback();
            isHandled = true;
        } else if (item.getItemId() == android.R.id.home && canNavigateUp()) {
            finish();
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    private boolean canNavigateUp() {
        return !(this instanceof StartTabActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resumes the shared billing manager and rebuilds the options menu.
        billingManager.resume();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("CustomActionBarActivity", "onDestroy called at class " + getClass().getName());
        if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
            localeReceiver = null;
        }

        if (billingManager != null) {
            billingManager.dispose();
        }

        // realm and drawerController are used without null checks, so onCreate must have completed
        // before destruction.
        realm.close();
        drawerController.destroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The subclass has set its content view by now, so the drawer can find its layout.
        drawerController.setup();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the drawer's state together with the activity's; the controller was given the
        // restored bundle in onCreate.
        drawerController.saveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the drawer controller after the default handling.
        drawerController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public DrawerController getDrawerController() {
        return drawerController;
    }

    @Override
    public EventTracker getEventTracker() {
        return eventTracker;
    }

    @Override
    public BillingManager getBillingManager() {
        return billingManager;
    }

    @Override
    public void onProStatusChanged(boolean isPro) {
        // A false status skips activation but still triggers the refresh; nothing here deactivates
        // premium.
        if(isPro) {
            PremiumManager.getInstance(context).activate();
        }
        onRefresh();
    }

    /**
     * Empty by default; subclasses can override it to redraw after a pro status change.
     */
    public void onRefresh() {

    }
}
