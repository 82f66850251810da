/*
 * Lists progress for each track in an expandable list. The adapter is rebuilt from the database on
 * each resume, so returning to the screen shows current data, and expanding one group collapses
 * all the others.
 */
package simply.learn.view;

import android.widget.ExpandableListView;

import simply.learn.logic.ProgressAdapter;
import simply.learn.russian.R;

public class TrackProgressActivity extends ExpandableListBaseActivity {

    private ExpandableListView listView;
    private ProgressAdapter trackAdapter;

    @Override
    public void onResume() {
        super.onResume();
        analytics.logScreen(getLocalClassName());
        setupList();
    }

    private void setupList() {
        listView = getExpandableListView();
        getSupportActionBar().setTitle(getString(R.string.progressTracker));

        trackAdapter = new ProgressAdapter(this, realm);
        setListAdapter(trackAdapter);
        // Hides the default expand arrow.
        listView.setGroupIndicator(null);
        // Keep only one group expanded at a time
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, whether or not it is open.
                for (int i = 0; i < trackAdapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });
    }
}
