/*
 * Contract for a course lesson: label, icon, category code, track, level, premium flag, key and
 * availability. Enums satisfy name() automatically.
 */
package simply.learn.course;

import android.content.Context;

import java.io.Serializable;

public interface Lesson extends Serializable {
    String getLabel(Context context);

    int getIconResId();

    boolean isAvailable(Context context);

    int getCategoryCode();

    Track getTrack();

    int getLevel();

    boolean isPremium();

    String getKey();

    String name();
}
