package simply.learn.view;

import android.view.Menu;
import android.view.MenuItem;

/**
 * One action bar item with an icon. Once added to a menu, changes of the icon show at once.
 */
public class MenuIcon {

    private int itemId;
    private int titleResId;
    private int iconResId;
    private MenuItem item;

    public MenuIcon(MenuItemType type) {
        this(type.itemId, type.titleResId, type.iconResId);
    }

    public MenuIcon(PlayMode mode) {
        this(mode.itemId, mode.titleResId, mode.iconResId);
    }

    private MenuIcon(int itemId, int titleResId, int iconResId) {
        this.itemId = itemId;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public void addTo(Menu menu) {
        item = menu.add(Menu.NONE, itemId, Menu.NONE, titleResId);
        item.setIcon(iconResId);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Adds the item to the menu, or gives the item already there the current icon.
     */
    public void apply(Menu menu) {
        item = menu.findItem(itemId);
        if (item == null) {
            addTo(menu);
        } else {
            item.setIcon(iconResId);
        }
    }

    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
        if (item != null) {
            item.setIcon(iconResId);
        }
    }

    public void setMode(PlayMode mode) {
        setIcon(mode.iconResId);
    }
}
