/*
 * In-memory model of one study card, holding its texts, sound resource, lesson, word pairs and
 * study state. Favorite, failed-in-quiz and study count each have a plain setter that changes only
 * the field, used when copying state from a CardRecord. They also have a Realm-taking variant that
 * writes the matching CardRecord column in a transaction. Those writes find the record by
 * phraseId, so the id must be set first.
 */
package simply.learn.course;

import android.content.Context;

import java.util.List;

import io.realm.Realm;
import simply.learn.model.CardRecord;
import simply.learn.model.LocalizedPhrase;

public class Phrase {
    private int phraseId;
    private int soundResId;
    private int studyCount;
    private String text;
    private String romanization;
    private String translation;
    private LearningCard flashcard;
    private boolean favorite;
    private Lesson lesson;
    private CardRecord record;
    private boolean failedInQuiz;
    private List<WordPair> words;

    public Phrase() {
    }

    public Phrase(CardRecord record,
                  LocalizedPhrase phrase,
                  LocalizedPhrase translation) {
        this.record = record;
        this.text = phrase.getDisplayPhrase();
        this.translation = translation.getDisplayPhrase();
    }

    /**
     * Sets the field first, then stores it as the record's learning flag. If no CardRecord has a
     * cardId equal to phraseId, the lookup yields null and the write throws inside the
     * transaction.
     */
    public void setFailedInQuiz(Realm realm, final boolean failedInQuiz) {
        this.failedInQuiz = failedInQuiz;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getRecord(realm).setLearning(failedInQuiz);
            }
        });
    }

    public boolean isFailedInQuiz() {
        return failedInQuiz;
    }

    public void setFailedInQuiz(boolean failedInQuiz) {
        this.failedInQuiz = failedInQuiz;
    }

    public String getText() {
        return this.text;
    }

    public String getRomanization() {
        return romanization;
    }

    public String getTranslation() {
        return translation;
    }

    public List<WordPair> getWords() {
        return words;
    }

    /**
     * Each word gets a back-reference to this phrase before the list is stored; a null list
     * throws.
     */
    void setWords(List<WordPair> words) {
        for (WordPair word : words) {
            word.setPhrase(this);
        }
        this.words = words;
    }


    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Stores the value as the record's flagged column.
     */
    public void setFavorite(final boolean favorite, Realm realm) {
        this.favorite = favorite;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getRecord(realm).setFlagged(favorite);
            }
        });
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;

    }

    public int getPhraseId() {
        return phraseId;
    }

    public void setPhraseId(int phraseId) {
        this.phraseId = phraseId;
    }

    public void setSoundResId(int soundResId) {
        this.soundResId = soundResId;
    }

    public int getSoundResId() {
        return soundResId;
    }

    public LearningCard getFlashcard() {
        return flashcard;
    }

    public void setFlashcard(LearningCard flashcard) {
        this.flashcard = flashcard;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    /**
     * Throws if no lesson has been set.
     */
    public boolean isLessonAvailable(Context context) {
        return getLesson().isAvailable(context);
    }

    public int getStudyCount() {
        return studyCount;
    }

    /**
     * Realm does not allow a nested executeTransaction, so while a transaction is already open
     * only the in-memory count grows and nothing is written here. Otherwise the new count is
     * stored as the record's failCount, which PhraseBuilder reads back as studyCount.
     */
    public void incrementStudyCount(Realm realm) {
        this.studyCount = this.studyCount + 1;
        if (!realm.isInTransaction()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    getRecord(realm).setFailCount(studyCount);
                }
            });
        }
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText(LocalizedPhrase sourceText) {
        text = sourceText.getDisplayPhrase();
    }

    public void setTranslation(LocalizedPhrase translation) {
        this.translation = translation.getDisplayPhrase();
    }

    public void setRomanization(String romanization) {
        this.romanization = romanization;
    }

    public void setRomanization(LocalizedPhrase transcript) {
        romanization = transcript.getDisplayPhrase();
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    /**
     * Returns the record passed to the constructor, which stays null after the no-argument
     * constructor; getRecord(Realm) runs a fresh query instead.
     */
    public CardRecord getRecord() {
        return record;
    }

    /**
     * Matches cardId against phraseId and returns the first hit, or null when there is none.
     */
    public CardRecord getRecord(Realm realm) {
        return realm.where(CardRecord.class).equalTo("cardId", phraseId).findFirst();
    }
}
