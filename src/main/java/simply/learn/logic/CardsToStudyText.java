/*
 * Builds the notification headline giving how many cards of a track are due, counting them through
 * the shared PhraseList instance. getText puts that count into the cards_to_study format string.
 * hasCardsToStudy tells callers whether anything is due, and each call counts again.
 */
package simply.learn.logic;

import android.content.Context;

import simply.learn.course.PhraseList;
import simply.learn.course.Track;
import simply.learn.russian.R;

public class CardsToStudyText {

    private Context context;
    private Track track;

    public CardsToStudyText(Context context, Track track) {
        this.context = context;
        this.track = track;
    }

    public String getText() {
        String cardText = context.getString(R.string.cards_to_study);
        return String.format(cardText, countCardsToStudy());
    }

    public boolean hasCardsToStudy() {
        return countCardsToStudy() > 0;
    }

    private int countCardsToStudy() {
        return PhraseList.getInstance().countForTrack(track);
    }

}
