/*
 * Base class for moving learner progress into a freshly copied Realm. Subclasses read phrase and
 * quiz progress from an old store and clean that store up, and this class writes the progress
 * back. The expected order is readPhraseRecords and readQuizRecords, then replaceRealm with the
 * new Realm, then mergeBackupPhrases and importQuizRecords, and cleanUp last.
 */
package simply.learn.logic.realm.migration;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import simply.learn.course.CardFactory;
import simply.learn.course.Phrase;
import simply.learn.model.CardRecord;
import simply.learn.logic.realm.QuizProgressStore;

public abstract class LegacyMigrator {

    protected Realm realm;
    protected Context context;
    protected CardFactory cardFactory;
    protected QuizProgressStore quizStore;


    protected LegacyMigrator(Realm realm, Context context, CardFactory cardFactory, QuizProgressStore quizStore) {
        this.realm = realm;
        this.context = context;
        this.cardFactory = cardFactory;
        this.quizStore = quizStore;
    }

    public abstract Map<String, LegacyPhraseRecord> readPhraseRecords ();

    public abstract List<LegacyQuizRecord> readQuizRecords ();

    public abstract void cleanUp();

    /**
     * Call this after the old Realm is closed and the new one is opened, since every write below
     * uses these two fields.
     */
    public void replaceRealm(Realm realm, QuizProgressStore quizStore) {
        this.realm = realm;
        this.quizStore = quizStore;
    }

    public void importQuizRecords(List<LegacyQuizRecord> quizRecords) {
        for (LegacyQuizRecord quizRecord : quizRecords) {
            quizStore.saveQuizRecord(quizRecord);
        }
    }

    public void mergeBackupPhrases(List<Phrase> phrases, Map<String, LegacyPhraseRecord> phraseBackupMap) {
        for (final Phrase phrase : phrases) {
            final CardRecord cardRecord = phrase.getRecord();
            // The key is the card's phrase value, which matches the keys that subclasses pass to
            // addBackupPhrase.
            final LegacyPhraseRecord legacy = phraseBackupMap.get(cardRecord.getPhrase());
            if (legacy != null && legacy.hasProgress()){
                phrase.setStudyCount(legacy.getTimesViewed());
                phrase.setFavorite(legacy.isFavorite());
                phrase.setFailedInQuiz(legacy.isToReview());

                // Realm allows changes to a managed object only inside a transaction; each
                // matching phrase gets its own transaction.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        cardRecord.setFailCount(legacy.getTimesViewed());
                        cardRecord.setCount(legacy.getCount());
                        cardRecord.setEFactor(legacy.getEFactor());
                        cardRecord.setInterval(legacy.getInterval());
                        cardRecord.setLastReviewDate(legacy.getLastReviewDate().toDate());
                        cardRecord.setFlagged(legacy.isFavorite());
                        cardRecord.setLearning(legacy.isToReview());

                    }
                });

                // Runs after the record is updated, so the learning card is rebuilt from the
                // restored values.
                cardFactory.createLearningCard(cardRecord,phrase);
            }
        }
    }

    protected void addBackupPhrase(Map<String, LegacyPhraseRecord> phraseBackupMap, String soundFile, boolean isFavorite, float eFactor, int interval, int count, DateTime lastDate, boolean toReview, int timesViewed) {
        LegacyPhraseRecord record = new LegacyPhraseRecord(isFavorite, eFactor, interval, count, lastDate, toReview, timesViewed);
        // Records without progress are dropped, so mergeBackupPhrases touches only phrases with
        // saved progress; when a key repeats, the last record wins.
        if(record.hasProgress()){
            phraseBackupMap.put(soundFile, record);
            Log.i(getClass().getSimpleName(), "SoundFileId " + soundFile + " was put in backup map");
        }
    }
}
