/*
 * Reads progress out of the legacy SQLite database for the move into Realm, then closes and
 * deletes that database. The readable database is opened in the constructor, so the file must
 * already exist when this class is built. Each row of the phrases table becomes a
 * LegacyPhraseRecord keyed by its sound file name, and each row of the quiz table becomes a
 * LegacyQuizRecord.
 */
package simply.learn.logic.realm.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import simply.learn.course.CardFactory;
import simply.learn.course.Category;
import simply.learn.course.Lesson;
import simply.learn.logic.realm.QuizProgressStore;

public class SqlMigrator extends LegacyMigrator {

    private SQLiteOpenHelper sqliteHelper;
    private SQLiteDatabase database;

    public SqlMigrator(SQLiteOpenHelper sqliteHelper, Realm realm, Context context, CardFactory cardFactory, QuizProgressStore quizStore) {
        super(realm, context, cardFactory, quizStore);
        this.sqliteHelper = sqliteHelper;
        // Both read methods reuse this handle until cleanUp closes the helper.
        database = sqliteHelper.getReadableDatabase();
    }

    @Override
    public void cleanUp() {
        sqliteHelper.close();
        // Once the file is deleted, isLegacyDatabasePresent returns false on later runs, so future
        // content updates take the Realm path.
        LegacyDatabaseHelper.deleteLegacyDatabase(context);
        Log.i("SqlToRealmMigrator", "Database deleted.");
    }

    @Override
    public Map<String, LegacyPhraseRecord> readPhraseRecords() {

        Map<String, LegacyPhraseRecord> phraseBackupMap = new HashMap<>();
        Cursor res =  database.rawQuery( "select * from phrases", null );
        // An empty table makes moveToFirst return false, which gives an empty map.
        if (res.moveToFirst()) {
            while(!res.isAfterLast()){

                // The soundFile column is the key that mergeBackupPhrases matches against each
                // card's phrase value.
                final String file = LegacyDatabaseHelper.readString(res,"soundFile");
                // Flags are stored as integers, and any value above 0 counts as true.
                boolean isFavorite = LegacyDatabaseHelper.readInt(res,"isFavorite") > 0;
                final float eFactor = LegacyDatabaseHelper.readFloat(res,"cardEFactor");
                final int interval = LegacyDatabaseHelper.readInt(res,"cardInterval");
                final int count = LegacyDatabaseHelper.readInt(res,"cardCount");
                final boolean toReview = LegacyDatabaseHelper.readInt(res,"toReview") > 0;
                final int timesViewed = LegacyDatabaseHelper.readInt(res, "timesViewed");
                final DateTime reviewDate = LegacyDatabaseHelper.readDate(res,"cardLastReviewDate");

                addBackupPhrase(phraseBackupMap, file, isFavorite, eFactor, interval, count, reviewDate, toReview, timesViewed);

                res.moveToNext();
            }
        }
        res.close();
        return phraseBackupMap;
    }

    @Override
    public List<LegacyQuizRecord> readQuizRecords() {
        List<LegacyQuizRecord> quizRecords = new ArrayList<>();
        Cursor res =  database.rawQuery( "select * from quiz", null );
        if (res.moveToFirst()) {
            while(!res.isAfterLast()){
                int category = LegacyDatabaseHelper.readInt(res,"category");
                Lesson cat = Category.getByCategoryCode(category);
                int answers = LegacyDatabaseHelper.readInt(res,"correct_answers");
                // The review date is set to the current time instead of being read from the row,
                // and the category code is mapped back to a Lesson.
                quizRecords.add(new LegacyQuizRecord(DateTime.now(), cat, answers));
                res.moveToNext();
            }
        }
        res.close();

        return quizRecords;
    }

    @Override
    public void importQuizRecords(List<LegacyQuizRecord> records) {
        super.importQuizRecords(records);
        Log.d("SqlToRealmMigrator", "Quiz migration finshed");
    }


}
