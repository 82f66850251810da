/*
 * Stores a "seen" flag per badge as a boolean in the private "badge_preferences" file, keyed by
 * caller-supplied strings. Unknown keys read as not seen, and marking a badge writes through
 * apply.
 */
package simply.learn.logic;

import android.content.Context;
import android.content.SharedPreferences;

public class BadgePreferences {

    private Context context;

    public BadgePreferences(Context context) {
        this.context = context;
    }

    public boolean isBadgeSeen(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public void markBadgeSeen(String key) {
        getPrefs().edit().putBoolean(key, true).apply();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("badge_preferences", Context.MODE_PRIVATE);
    }
}
