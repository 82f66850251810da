package simply.learn.view;

import android.content.Context;

import java.util.List;

import simply.learn.course.Phrase;

/**
 * A list of phrases that can be played one after another (play all).
 */
public interface PlayView {

    /**
     * Marks the row at this position of the displayed list as the one playing.
     */
    void setPlayingIndex(int index);

    List<Phrase> getPhrases();

    Context getContext();

    /**
     * Plays the phrases from this index of getPhrases() to the end.
     */
    void playFrom(int index);

    /**
     * Clears the marks of earlier playing, before playing starts again.
     */
    void resetView();
}
