/*
 * Runs a flashcard study session for one track, passed in the "TRACK" intent extra. onStart loads
 * and shuffles that track's cards, then steps through them by cardIndex. showNextCard displays the
 * question; the show-answer button reveals the answer and builds the ease buttons. A tap on an
 * ease button goes to onAnswered, which schedules the card, saves it to the database and calls
 * reorderCards to choose what comes next. Each ease button's label previews the interval its grade
 * would give. When cardIndex passes the end of the list, a no-cards-left view and a badge unlock
 * attempt replace the card.
 */
package simply.learn.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import simply.learn.course.Badge;
import simply.learn.course.LearningCard;
import simply.learn.course.PhraseList;
import simply.learn.course.ReviewQuality;
import simply.learn.course.Track;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.ButterKnifeBinder;
import simply.learn.logic.CardScheduler;
import simply.learn.logic.PlayButtonBinder;
import simply.learn.logic.ads.AdManager;
import simply.learn.logic.billing.PremiumPreferences;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.logic.c.DialogFactory;
import simply.learn.russian.R;

public class StudyDetailActivity extends BadgeHostActivity {

    @BindView(R.id.flashcard_question)
    TextView question;
    @BindView(R.id.answer_layout)
    LinearLayout answerLayout;
    @BindView(R.id.flashcard_answer)
    TextView answer;
    @BindView(R.id.show_answer)
    Button showAnswerButton;
    @BindView(R.id.ease_layout)
    LinearLayout easeButtonsLayout;
    @BindView(R.id.buttonSound_flascard)
    Button soundButton;
    @BindView(R.id.buttonSound_flascard_answer)
    Button soundButtonAnswer;

    private MenuIcon helpMenu;
    private AppPreferences fontHelper;
    private PlayButtonBinder soundHelper;
    private Track track;
    /**
     * Session queue: cards before cardIndex are done, and the card at cardIndex is on screen.
     */
    private List<LearningCard> cards;
    private LearningCard currentCard;
    private int cardIndex = 0;
    private AdManager adsManager;

    /**
     * Activity reference for use inside the anonymous listeners.
     */
    private Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashcard);
        new ButterKnifeBinder().bind(this);

        fontHelper = new AppPreferences(this);
        soundHelper = new PlayButtonBinder(this);

        helpMenu = new MenuIcon(MenuItemType.HELP);
        answerLayout.setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        // Required: both the title and the card list come from this track.
        track = (Track) getIntent().getSerializableExtra("TRACK");
        if (actionBar != null) {
            actionBar.setTitle(getString(track.getLabelResId()));
        }

        adsManager = new AdManager(this, new ButterKnifeBinder(), new PremiumPreferences(this));
        adsManager.refreshAll();
    }

    @Override
    public void onStart() {
        super.onStart();
        answer.setTextSize(fontHelper.textSizeValue());
        // Rebuilding on every start restarts the session with a fresh shuffle.
        loadCards();

        // Shows again the card that loadCards already put up; a false result means there are no
        // cards, so the show-answer button gets no listener.
        if (showNextCard()) {
            showAnswerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPreferences helper = new AppPreferences(context);
                    AnalyticsLogger.logEvent(
                            "StudyAnswerButtonPressed",
                            "CurrentCardText", currentCard.formatPhraseForDisplay(helper),
                            "CurrentCardId", "" + currentCard.getPhrase().getPhraseId());
                    // Ease buttons are built here because their labels depend on the card now
                    // shown.
                    setupEaseButtons();
                    answerLayout.setVisibility(View.VISIBLE);
                    answer.setText(currentCard.formatPhraseForReview(helper));
                    soundHelper.bindPlay(soundButtonAnswer, currentCard);
                    showAnswerButton.setVisibility(View.GONE);
                    easeButtonsLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.logTrackScreen(getLocalClassName(), track);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adsManager.destroyAll();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        helpMenu.addTo(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == MenuItemType.HELP.itemId) {
            DialogFactory.createTutorialDialog(context).show();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    private void reorderCards() {
        // At count 0, cardIndex does not advance; the current card and all cards after it are
        // reshuffled, so it may come up at once or later. For example, [A,B,C,D] with cardIndex 1
        // and B at count 0 keeps A and shuffles [B,C,D], perhaps into [A,D,B,C], so D is shown
        // next. Any other count moves on to the next card.
        if (currentCard.getCount() == 0) {
            // Shuffle the current card back in among the remaining cards
            List<LearningCard> queueStart = new ArrayList<>(cards.subList(0, cardIndex));
            List<LearningCard> newEnd = new ArrayList<>(cards.subList(cardIndex, cards.size()));
            Collections.shuffle(newEnd);
            cards.clear();
            cards.addAll(queueStart);
            cards.addAll(newEnd);
        } else {
            cardIndex++;
        }
        showNextCard();
    }

    /**
     * Returns false and shows the end view once cardIndex has passed the last card, which includes
     * an empty list.
     */
    private boolean showNextCard() {
        if (isFinished()) {
            showNoCardsLeft();
            return false;
        } else {
            currentCard = cards.get(cardIndex);
            updateQuestion();
            // Resets the view to the question-only state for the new card.
            showAnswerButton.setVisibility(View.VISIBLE);
            easeButtonsLayout.setVisibility(View.GONE);
            soundHelper.bindInverse(soundButton, currentCard);
            return true;
        }
    }

    private boolean isFinished() {
        return cardIndex >= cards.size();
    }

    private void showNoCardsLeft() {
        // The badge unlock is attempted each time the end view is shown.
        Badge.MASTER_MIND.tryUnlock(context, this, this);
        NoCardsLeftLayout noCardsLeftLayout = new NoCardsLeftLayout(this, track, new AppPreferences(this));
        noCardsLeftLayout.refresh();
    }

    public void updateQuestion() {
        if (question != null) {
            question.setText(currentCard.formatPhraseForDisplay(fontHelper));
            question.setTextSize(fontHelper.textSizeValue());
        }
    }

    private void loadCards() {
        // Copying into a new list lets shuffling and reordering change only this session's order.
        cards = new ArrayList<>(PhraseList.getInstance().getFlashcardsForTrack(track));
        cardIndex = 0;
        Collections.shuffle(cards);
        showNextCard();
    }

    void onAnswered(ReviewQuality reviewQuality) {
        AnalyticsLogger.logEvent("StudyActivityAnswered",
                "AnswerQuality", reviewQuality.name(),
                "PhraseId", "" + currentCard.getPhrase().getPhraseId(),
                "PhraseText", currentCard.getPhrase().getText(),
                "PhraseInterval", "" + currentCard.getInterval());
        analytics.logEvent("flashcards", reviewQuality.name(), String.valueOf(currentCard.getPhrase().getPhraseId()));

        // Scheduling changes currentCard in place; it is saved before reorderCards, which reads
        // its updated count.
        CardScheduler.processAnswer(currentCard, reviewQuality);
        answerLayout.setVisibility(View.GONE);
        currentCard.saveToRealm(realm);
        reorderCards();
    }

    private void setupEaseButtons() {
        Button easeAgain = (Button) findViewById(R.id.ease_again);
        easeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnswered(ReviewQuality.BAD_QUALITY);
            }
        });
        setEaseButtonLabel(easeAgain, ReviewQuality.BAD_QUALITY, R.string.ease_again);

        Button easeHard = (Button) findViewById(R.id.ease_hard);
        // A card with count 0 gets no hard button; listeners are set again on each reveal.
        if (currentCard.getCount() == 0) {
            easeHard.setVisibility(View.GONE);
        } else {
            easeHard.setVisibility(View.VISIBLE);
            easeHard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAnswered(ReviewQuality.HARD_QUALITY);
                }
            });
            setEaseButtonLabel(easeHard, ReviewQuality.HARD_QUALITY, R.string.ease_hard);
        }

        Button easeGood = (Button) findViewById(R.id.ease_good);
        easeGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnswered(ReviewQuality.GOOD_QUALITY);
            }
        });
        setEaseButtonLabel(easeGood, ReviewQuality.GOOD_QUALITY, R.string.ease_good);

        Button easeEasy = (Button) findViewById(R.id.ease_easy);
        easeEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnswered(ReviewQuality.EASY_QUALITY);
            }
        });
        setEaseButtonLabel(easeEasy, ReviewQuality.EASY_QUALITY, R.string.ease_easy);
    }

    /**
     * Previews the interval each grade would give by scheduling a copy, leaving currentCard
     * unchanged. An interval of 3 gives the caption, a newline and the plural "day" form for 3.
     */
    private void setEaseButtonLabel(Button button, ReviewQuality reviewQuality, int captionResId) {
        LearningCard copy = new LearningCard(currentCard);
        CardScheduler.processAnswer(copy, reviewQuality);
        int interval = copy.getInterval();
        // A zero or negative interval gives the button the "again" text, whichever grade it
        // belongs to.
        if (interval > 0) {
            String caption = getResources().getString(captionResId) + "\n";
            button.setText(caption +
                    getResources().getQuantityString(R.plurals.day, interval, interval));
        } else {
            button.setText(getResources().getString(R.string.ease_again));
        }
    }
}
