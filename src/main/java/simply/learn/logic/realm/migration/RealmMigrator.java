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

    public RealmMigrator(Realm realm, Context context, CardFactory languageConfig, QuizProgressStore quizStore) {
        super(realm, context, languageConfig, quizStore);
    }

    @Override
    public Map<String, LegacyPhraseRecord> readPhraseRecords() {
        Map<String, LegacyPhraseRecord> phraseBackupMap = new HashMap<>();
        RealmResults<CardRecord> sqlPhrases = realm.where(CardRecord.class).findAll();
        for (CardRecord sqlPhrase : sqlPhrases) {
            addBackupPhrase(phraseBackupMap, sqlPhrase.getPhrase(),
                    sqlPhrase.isFlagged(),
                    sqlPhrase.getEFactor(),
                    sqlPhrase.getInterval(),
                    sqlPhrase.getCount(),
                    new DateTime(sqlPhrase.getLastReviewDate() == null ? 0 : sqlPhrase.getLastReviewDate().getTime()),
                    sqlPhrase.isLearning(),
                    sqlPhrase.getFailCount());
        }
        return phraseBackupMap;
    }

    @Override
    public List<LegacyQuizRecord> readQuizRecords() {
        List<LegacyQuizRecord> result = new ArrayList<>();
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
