package simply.learn.view;

import simply.learn.russian.R;

/**
 * States of the play menu item: PLAY_ALL before anything was played, PLAY after a stop. Both show
 * the play icon; while playing, the item shows the stop icon.
 */
public enum PlayMode {
    PLAY_ALL(R.drawable.play),
    PLAY(R.drawable.play);

    public final int itemId = R.id.play_all;
    public final int titleResId = R.string.play_all;
    public final int iconResId;

    PlayMode(int iconResId) {
        this.iconResId = iconResId;
    }
}
