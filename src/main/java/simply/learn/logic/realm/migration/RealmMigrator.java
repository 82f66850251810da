/*
 * Reads progress out of the current Realm before its file is overwritten by the bundled copy.
 * Phrase progress comes from each CardRecord and quiz progress from each ReviewSchedule. Nothing
 * needs deleting afterwards, because the file itself is replaced.
 */
package simply.learn.logic.realm.migration;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import simply.learn.course.CardFactory;
import simply.learn.model.CardRecord;
import simply.learn.model.ReviewSchedule;
import simply.learn.logic.realm.QuizProgressStore;

public class RealmMigrator extends LegacyMigrator {

    public RealmMigrator(Realm realm, Context context, CardFactory cardFactory, QuizProgressStore quizStore) {
        super(realm, context, cardFactory, quizStore);
    }

    @Override
    public Map<String, LegacyPhraseRecord> readPhraseRecords() {
        Map<String, LegacyPhraseRecord> phraseBackupMap = new HashMap<>();
        RealmResults<CardRecord> cards = realm.where(CardRecord.class).findAll();
        for (CardRecord card : cards) {
            // Keyed by the card's phrase value, the key that mergeBackupPhrases looks up. A
            // missing review date becomes epoch 0, which hasProgress treats as unset. failCount
            // travels in the timesViewed slot, and mergeBackupPhrases writes timesViewed back into
            // failCount.
            addBackupPhrase(phraseBackupMap, card.getPhrase(),
                    card.isFlagged(),
                    card.getEFactor(),
                    card.getInterval(),
                    card.getCount(),
                    new DateTime(card.getLastReviewDate() == null ? 0 : card.getLastReviewDate().getTime()),
                    card.isLearning(),
                    card.getFailCount());
        }
        return phraseBackupMap;
    }

    @Override
    public List<LegacyQuizRecord> readQuizRecords() {
        List<LegacyQuizRecord> result = new ArrayList<>();
        // Yields one LegacyQuizRecord per ReviewSchedule row, with no filtering.
        RealmResults<ReviewSchedule> reviewSchedules = realm.where(ReviewSchedule.class).findAll();
        for (ReviewSchedule reviewSchedule : reviewSchedules) {
            result.add(new LegacyQuizRecord(reviewSchedule));
        }
        return result;
    }

    @Override
    public void importQuizRecords(List<LegacyQuizRecord> records) {
        super.importQuizRecords(records);
        Log.d("RealmMigrator", "Quiz migration finshed");
    }

    @Override
    public void cleanUp() {
        // nothing to clean up
    }
}
