/*
 * Builds the left navigation drawer for an activity. It fills the drawer list from every
 * DrawerItem value, routes clicks to a DrawerItemClickListener, and creates the drawer toggle. The
 * constructor binds the list view from the activity, so the activity's content view containing
 * R.id.left_drawer must already be set. Each time the drawer opens, the toggle refreshes the
 * profile header through ProfileUpdater.updateViews. Callers get the toggle through
 * getDrawerToggle.
 */
package simply.learn.view;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simply.learn.logic.DrawerController;
import simply.learn.logic.ProfileUpdater;
import simply.learn.logic.billing.BillingManager;
import simply.learn.russian.R;

public class NavigationDrawer {
    private AppCompatActivity activity;
    private DrawerLayout drawerLayout;
    @BindView(R.id.left_drawer)
    ListView leftDrawer;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerController drawerController;
    private BillingManager billingManager;
    private BaseAdapter menuAdapter;
    private ProfileUpdater profileUpdater;
    private List<Map<String, String>> menuItems;

    public NavigationDrawer(
            AppCompatActivity activity,
            DrawerLayout drawerLayout,
            DrawerController drawerController,
            BillingManager billingManager,
            ProfileUpdater profileUpdater) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerController = drawerController;
        this.billingManager = billingManager;
        this.profileUpdater = profileUpdater;

        // Throws if left_drawer is absent, since the binding uses a required lookup.
        ButterKnife.bind(this, activity);

        setupDrawer();
    }

    private void setupDrawer() {
        setupMenu();
        drawerToggle = new ActionBarDrawerToggle(
                activity,
                drawerLayout,
                R.string.open_drawer,
                R.string.close_drawer
        ) {
            @Override
            public void onDrawerOpened(View drawer) {
                super.onDrawerOpened(drawer);
                // Refreshing on open lets the header reflect logins or logouts made while the
                // drawer was closed.
                profileUpdater.updateViews();
                Log.d("NavigationDrawer", "onDrawerOpened");
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Rebuilds the list from scratch on each call, replacing both the rows and the adapter.
     */
    void setupMenu() {

        menuItems = new ArrayList<>();
        // Rows appear in DrawerItem declaration order.
        for (DrawerItem item : DrawerItem.values()) {
            addMenuItem(item);
        }
        // from and views pair up by index: the "icon" value goes into menu_icon and the "title"
        // value into menu_title.
        String[] from = {"icon", "title"};
        int[] views = {R.id.menu_icon, R.id.menu_title};
        menuAdapter = new DrawerListAdapter(activity, menuItems,
                R.layout.drawer_list_item, from, views);
        leftDrawer.setAdapter(menuAdapter);
        leftDrawer.setOnItemClickListener(
                new DrawerItemClickListener(
                        activity,
                        drawerController,
                        billingManager
                )
        );
    }

    private void addMenuItem(DrawerItem drawerItem) {
        Map<String, String> row = new HashMap<>();
        // The icon resource id is stored as decimal text because each row is a map of strings.
        row.put("icon", Integer.toString(drawerItem.iconRes));
        row.put("title", activity.getString(drawerItem.titleRes));
        Log.d("Navigation Drawer", "Adding row " + Integer.toString(drawerItem.iconRes) + " " + activity.getString(drawerItem.titleRes));
        menuItems.add(row);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }
}
