/*
 * Carries one quiz result (category, correct answers and review date) from the old store to
 * QuizProgressStore.saveQuizRecord.
 */
package simply.learn.logic.realm.migration;

import org.joda.time.DateTime;
import simply.learn.course.Category;
import simply.learn.course.Lesson;
import simply.learn.model.ReviewSchedule;

public class LegacyQuizRecord {

    private DateTime reviewDate;
    private Lesson category;
    private int correctAnswers;

    public LegacyQuizRecord(DateTime reviewDate, Lesson category, int correctAnswers) {
        this.reviewDate = reviewDate;
        this.category = category;
        this.correctAnswers = correctAnswers;
    }

    /**
     * Builds a record from an existing Realm row, turning its stored category code back into a
     * Lesson and its Date into a DateTime.
     */
    public LegacyQuizRecord(ReviewSchedule reviewSchedule) {
        category = Category.getByCategoryCode(reviewSchedule.getCategoryCode());
        correctAnswers = reviewSchedule.getCorrectAnswers();
        reviewDate = new DateTime(reviewSchedule.getLastReviewed());
    }

    public Lesson getCategory() {
        return category;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public DateTime getReviewDate() {
        return reviewDate;
    }
}
