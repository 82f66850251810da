package simply.learn.view;

import android.os.Bundle;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * A screen that is one expandable list, as ExpandableListActivity, on the app's action bar base.
 */
public class ExpandableListBaseActivity extends BadgeHostActivity {

    private ExpandableListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ExpandableListView(this);
        listView.setId(android.R.id.list);
        setContentView(listView);
    }

    public ExpandableListView getExpandableListView() {
        return listView;
    }

    public void setListAdapter(ExpandableListAdapter adapter) {
        listView.setAdapter(adapter);
    }
}
