/*
 * Search screen over all phrases. It starts with an empty list and reruns PhraseList.search on
 * every submit and every text change. The results go into the inherited adapter and are displayed.
 * Closing the search view ends the activity.
 */
package simply.learn.view;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import simply.learn.course.PhraseList;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.russian.R;

public class SearchResultsActivity extends PhraseListActivity {

    @Override
    void initView() {
        // Starts empty so nothing is listed before the first query.
        phrases = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);

        final MenuItem item = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Opens the search view expanded so the user can type at once.
        searchView.setIconified(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return submitQuery(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes also search, so results update on each keystroke, and each
                // keystroke is logged as an analytics event.
                return submitQuery(newText);
            }

            private boolean submitQuery(String query) {
                AnalyticsLogger.logEvent("SearchQuerySubmitted", "Query", query);
                phrases = PhraseList.getInstance().search(query);
                adapter.setPhrases(phrases);
                displayPhrases(adapter);
                Log.d(getClass().getSimpleName(), "Query submitted: " + query);
                // Returning true marks the query as handled by this listener, so SearchView skips
                // its default action.
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // leave the search screen
                finish();
                return true;
            }
        });

        // Built after the search view is configured, so the inflated menu keeps these listeners.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.trackScreen(getLocalClassName());
    }
}
