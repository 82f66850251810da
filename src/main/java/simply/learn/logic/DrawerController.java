package simply.learn.logic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;

import simply.learn.russian.R;
import simply.learn.view.NavigationDrawer;

/**
 * Starts the navigation drawer of a screen whose layout holds a drawer_layout, and passes the
 * screen's life cycle calls on to it. Screens without a drawer_layout get no drawer and every call
 * does nothing.
 */
public class DrawerController {
    private static final String KEY_DRAWER_OPEN = "drawer_open";

    private AppCompatActivity activity;
    private ActivityHost host;
    private boolean openOnSetup;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ProfileUpdater profileUpdater;

    public DrawerController(AppCompatActivity activity, Bundle savedInstanceState, ActivityHost host) {
        this.activity = activity;
        this.host = host;
        openOnSetup = savedInstanceState != null && savedInstanceState.getBoolean(KEY_DRAWER_OPEN, false);
    }

    /**
     * Called once the screen has its content view (onPostCreate). Builds the drawer menu and the
     * profile header and reopens the drawer if it was open when the state was saved.
     */
    public void setup() {
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        if (drawerLayout == null) {
            return;
        }
        profileUpdater = new ProfileUpdater(activity);
        NavigationDrawer navigationDrawer = new NavigationDrawer(activity, drawerLayout, this,
                host.getBillingManager(), profileUpdater);
        drawerToggle = navigationDrawer.getDrawerToggle();
        drawerToggle.syncState();
        profileUpdater.updateViews();
        if (openOnSetup) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void saveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_DRAWER_OPEN, isDrawerOpen());
    }

    /**
     * A login started from the profile header reports back here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (profileUpdater != null) {
            profileUpdater.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void destroy() {
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        if (profileUpdater != null) {
            profileUpdater.stopTracking();
        }
    }
}
