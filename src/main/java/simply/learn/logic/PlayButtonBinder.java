/*
 * Shows or hides a play button depending on whether the stored flashcard mode is one of the
 * flashcard modes, and wires the button to play the current card's phrase. bindPlay shows its
 * button when flashcard mode is off and bindInverse shows its button when it is on, so two buttons
 * bound this way are never visible together.
 */
package simply.learn.logic;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import simply.learn.course.LearningCard;
import simply.learn.course.Phrase;
import simply.learn.logic.c.AnalyticsLogger;

public class PlayButtonBinder {
    private Button button;
    private SoundPlayer player;
    private AppPreferences prefs;
    private LearningCard source;

    public PlayButtonBinder(Context context){
        player = new SoundPlayer(context);
        prefs = new AppPreferences(context);
    }

    /**
     * The card is kept in a field that is read at click time, so rebinding changes which phrase an
     * already wired button plays.
     */
    public void bindPlay(Button button, LearningCard source){
        this.source = source;
        bind(button, !prefs.usesFlashcards());
    }

    public void bindInverse(Button button, LearningCard source){
        this.source = source;
        bind(button, prefs.usesFlashcards());
    }

    private void bind(Button button, boolean bindValue){
        this.button = button;
        // A null button is skipped, but the card passed in is still stored.
        if(this.button != null) {
            if (bindValue) showButton();
            else hideButton();
        }
    }

    private void showButton(){
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Phrase p = source.getPhrase();
                AnalyticsLogger.logEvent("StudyActivityPlaySound",
                        "PhraseId", p.getPhraseId() + "",
                        "PhraseText", p.getTranslation());
                player.loadSound(p);
            }
        });
    }

    private void hideButton(){
        button.setVisibility(View.GONE);
    }
}
