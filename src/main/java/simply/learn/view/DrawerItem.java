package simply.learn.view;

import simply.learn.russian.R;

/**
 * Rows of the navigation drawer, in the order they are shown: one for each screen or dialog that
 * is opened from the drawer.
 */
public enum DrawerItem {
    TRACK_PROGRESS(R.drawable.ic_trending_up, R.string.progressTracker),
    PROFILE(android.R.drawable.ic_menu_myplaces, R.string.profile),
    SEARCH(android.R.drawable.ic_menu_search, R.string.search),
    SETTINGS(android.R.drawable.ic_menu_preferences, R.string.settings),
    SHOP(R.drawable.ic_crown, R.string.shop),
    OTHER_APPS(android.R.drawable.ic_menu_more, R.string.other_apps),
    SEND_FEEDBACK(android.R.drawable.ic_menu_send, R.string.send_feedback_title),
    ABOUT(android.R.drawable.ic_menu_info_details, R.string.about);

    final int iconRes;
    final int titleRes;

    DrawerItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
