package simply.learn.view;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Adds the given items to a screen's options menu, in the overflow.
 */
class OptionsMenuHelper {
    private MenuItemType[] items;

    OptionsMenuHelper(MenuItemType... items) {
        this.items = items;
    }

    void addItems(Menu menu) {
        for (MenuItemType type : items) {
            MenuItem item = menu.add(Menu.NONE, type.itemId, Menu.NONE, type.titleResId);
            item.setIcon(type.iconResId);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }
}
