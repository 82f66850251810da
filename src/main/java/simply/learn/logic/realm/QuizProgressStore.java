/*
 * Reads and writes quiz progress as ReviewSchedule rows in the given Realm. recordAnswers and
 * saveQuizRecord both end in one transaction that creates a row, and getCorrectAnswerCounts
 * summarises the rows per category.
 */
package simply.learn.logic.realm;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import simply.learn.course.Category;
import simply.learn.course.Lesson;
import simply.learn.model.ReviewSchedule;
import simply.learn.logic.realm.migration.LegacyQuizRecord;

public class QuizProgressStore {

    private Realm realm;

    public QuizProgressStore(Realm realm) {
        this.realm = realm;
    }

    public Map<Lesson, Integer> getCorrectAnswerCounts(){
        Map<Lesson, Integer> result = new HashMap<>();
        Lesson[] categories = Category.values();
        for (Lesson category : categories){
            // Takes the largest count among rows whose interval field equals the category code.
            // Realm returns null when no row matches, and that is reported as 0.
            Number numCorrectAnswers = realm.where(ReviewSchedule.class).equalTo("interval", category.getCategoryCode()).findAll().max("count");
            result.put(category, numCorrectAnswers == null ? 0 : numCorrectAnswers.intValue());
        }
        return result;
    }

    public void saveQuizRecord(LegacyQuizRecord record) {
        persistAnswers(record.getCategory(), record.getCorrectAnswers(), record.getReviewDate());
    }

    public void recordAnswers(Lesson category, int correctAnswers) {
        persistAnswers(category, correctAnswers, DateTime.now());
    }

    /**
     * Each call creates a new row in its own transaction, so repeated calls add rows rather than
     * updating one.
     */
    private void persistAnswers(final Lesson category, final int correctAnswers, final DateTime reviewDate) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ReviewSchedule reviewSchedule = realm.createObject(ReviewSchedule.class);
                if(reviewSchedule != null){
                    reviewSchedule.setCategoryCode(category.getCategoryCode());
                    reviewSchedule.setCorrectAnswers(correctAnswers);
                    reviewSchedule.setLastReviewed(reviewDate.toDate());
                }
            }
        });
    }

}
