package simply.learn.view;

import simply.learn.russian.R;

/**
 * Options menu items that screens add: help on the flashcards screen, send feedback on most
 * screens.
 */
public enum MenuItemType {
    HELP(R.id.menu_help, R.string.help, android.R.drawable.ic_menu_help),
    SEND_FEEDBACK(R.id.menu_send_feedback, R.string.send_feedback_title, android.R.drawable.ic_menu_send);

    public final int itemId;
    public final int titleResId;
    public final int iconResId;

    MenuItemType(int itemId, int titleResId, int iconResId) {
        this.itemId = itemId;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }
}
