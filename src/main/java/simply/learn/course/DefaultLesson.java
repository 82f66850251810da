/*
 * Lesson implemented as an enum that lists no constants. Each value would carry fixed label and
 * icon resources, a category code, a track, a premium flag, a key and a level, and the label is
 * resolved through the given Context.
 */
package simply.learn.course;

import android.content.Context;

public enum DefaultLesson implements Lesson {;

    private int labelResId;
    private int iconResId;
    private int categoryCode;
    private Track track;
    private boolean premium;
    private String key;
    private int level;

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public int getCategoryCode() {
        return categoryCode;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(labelResId);
    }

    @Override
    public boolean isPremium() {
        return premium;
    }

    @Override
    public Track getTrack() {
        return track;
    }

    @Override
    public boolean isAvailable(Context context) {
       // Delegates the whole decision to Category.isLockedFor, passing this lesson.
       return Category.isLockedFor(context, this);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getLevel() {
        return level;
    }
}
