/*
 * Hosts the preferences fragment in the window's content area and keeps it listening for shared
 * preference changes only while the activity is resumed. It also opens and closes a Flurry session
 * in onStart and onStop.
 */
package simply.learn.view;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;

public class SettingsActivity extends BadgeHostActivity {

    private SettingsFragment preferencesFragment;

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing android.R.id.content puts the fragment in the window's content area, so no
        // layout is set.
        preferencesFragment = new SettingsFragment();
        getFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, preferencesFragment).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        tracker.trackScreen(getLocalClassName());
        // Registered here and removed in onPause, so the fragment only receives changes while
        // visible. This assumes the fragment has created its preference screen by the time of
        // resume.
        preferencesFragment.getPreferenceScreen()
                .getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(preferencesFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preferencesFragment.getPreferenceScreen()
                .getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(preferencesFragment);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the inherited realm after the superclass teardown.
        realm.close();
    }

}
