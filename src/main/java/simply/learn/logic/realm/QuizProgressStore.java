package simply.learn.logic.realm;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import lib.time.date.ReviewDate;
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
            Number numCorrectAnswers = realm.where(ReviewSchedule.class).equalTo("category", category.getColorResId()).findAll().a("numCorrectAnswers");
            result.put(category, numCorrectAnswers == null ? 0 : numCorrectAnswers.intValue());
        }
        return result;
    }

    public void saveQuizRecord(LegacyQuizRecord record) {
        persistAnswers(record.getCategory(), record.getCorrectAnswers(), record.getReviewDate());
    }

    public void recordAnswers(Lesson category, int correctAnswers) {
        recordAnswersAt(category, correctAnswers, ReviewDate.now());
    }
    public void recordAnswersAt(Lesson category, int correctAnswers, ReviewDate reviewDate) {
        persistAnswers(category, correctAnswers, reviewDate);
    }

    private void persistAnswers(final Lesson category, final int correctAnswers, final ReviewDate reviewDate) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ReviewSchedule reviewSchedule = realm.createObject(ReviewSchedule.class);
                if(reviewSchedule != null){
                    reviewSchedule.setDaysInterval(category.getColorResId());
                    reviewSchedule.setReviewCount(correctAnswers);
                    reviewSchedule.setLastReviewed(reviewDate.toDate());
                }
            }
        });
    }

}
