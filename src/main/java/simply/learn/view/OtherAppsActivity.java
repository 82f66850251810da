/*
 * Lists the app's sibling language apps in a grid and opens the store page of the one tapped. The
 * adapter gets every language except AppConfig.LANGUAGE, plus the current language info from the
 * inherited languageSource. A click looks up the app at the tapped position and logs an event with
 * its package name to the inherited tracker. It then opens the store for that package.
 */
package simply.learn.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import simply.learn.AppConfig;
import simply.learn.course.Language;
import simply.learn.logic.AppItemFactory;
import simply.learn.logic.MoreAppsAdapter;
import simply.learn.logic.RateApp;
import simply.learn.logic.c.LanguageUtils;
import simply.learn.russian.R;

public class OtherAppsActivity extends BadgeHostActivity {

    /**
     * Keeps the activity reachable inside the anonymous click listener, where this would mean the
     * listener.
     */
    private Activity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_apps);
        GridView gridView = (GridView) findViewById(R.id.more_apps_gridview);

        // If the layout has no grid with this ID, the screen is left empty.
        if (gridView != null) {
            Language language = languageSource.languageInfo();
            // Final so the click listener can use this same adapter to map a position to an app.
            final MoreAppsAdapter adapter = new MoreAppsAdapter(this, LanguageUtils.getLanguagesExcept(AppConfig.LANGUAGE),
                    new AppItemFactory(this), language);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    String packageName = adapter.getAppAt(position).getPackageName();
                    tracker.trackEvent("clickOtherApp", "others", packageName);
                    RateApp.openStore(activity, packageName);
                }
            });
        }
    }
}
