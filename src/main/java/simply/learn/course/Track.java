/*
 * Course tracks, each with a label, a color and a premium flag. The list offered depends on the
 * app's configured language: the fan track is dropped when that language has no fan content.
 * Premium tracks stay locked unless the stored premium preference is set.
 */
package simply.learn.course;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import simply.learn.AppConfig;
import simply.learn.logic.billing.PremiumPreferences;
import simply.learn.russian.R;

public enum Track {

    BEGINNER_TRACK(R.string.beginnerTrack, R.color.skyblue500, false),
    TRAVELLER_BASICS_TRACK(R.string.travellerBasicTrack, R.color.deepPurple500, false),
    TRAVELLER_ADVANCED_TRACK(R.string.travellerAdvTrack, R.color.purple500, true),
    EXPERT_TRACK(R.string.expertTrack, R.color.pink500, true),
    FAN_TRACK(R.string.fan, R.color.red500, true);


    private int labelResId;
    private int colorResId;
    private boolean premium;

    Track(int labelResId, int colorResId, boolean premium) {
        this.labelResId = labelResId;
        this.colorResId = colorResId;
        this.premium = premium;
    }

    /**
     * Returns null for an ordinal outside 0 to 4 instead of throwing.
     */
    public static Track fromOrdinal(int ordinal) {
        for (Track track : values()) {
            if (track.ordinal() == ordinal) {
                return track;
            }
        }
        return null;
    }

    public static List<Track> getTracks() {
        return getTracksForLanguage(AppConfig.LANGUAGE);
    }

    /**
     * Keeps declaration order; for ENGLISH, which has no fan content, it returns four tracks.
     */
    static List<Track> getTracksForLanguage(Language language) {
        List<Track> tracks = new ArrayList<>();

        for (Track track : values()) {
            if (track == FAN_TRACK && !language.hasFanContent()) {
                continue;
            }
            tracks.add(track);
        }

        return tracks;
    }

    public static List<Track> getUnlockedTracks(Activity activity) {
        List<Track> tracks = new ArrayList<>();
        for (Track track : getTracks()) {
            if (!track.isLocked(activity)) {
                tracks.add(track);
            }
        }
        return tracks;
    }

    public String getLabel(Context context) {
        return context.getString(labelResId);
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getColorResId() {
        return colorResId;
    }

    public int getColor(Context context) {
        return android.support.v4.content.ContextCompat.getColor(context, colorResId);
    }

    /**
     * Free tracks are never locked; a premium track unlocks once PremiumPreferences reports
     * premium.
     */
    public boolean isLocked(Activity activity) {
        return premium && !new PremiumPreferences(activity).isPremium();
    }
}
