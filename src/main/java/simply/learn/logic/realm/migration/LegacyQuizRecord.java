package simply.learn.logic.realm.migration;

import lib.time.date.ReviewDate;
import simply.learn.course.Category;
import simply.learn.course.Lesson;
import simply.learn.model.ReviewSchedule;

public class LegacyQuizRecord {

    private ReviewDate reviewDate;
    private Lesson category;
    private int correctAnswers;

    public LegacyQuizRecord(ReviewDate reviewDate, Lesson category, int correctAnswers) {
        this.reviewDate = reviewDate;
        this.category = category;
        this.correctAnswers = correctAnswers;
    }

    public LegacyQuizRecord(ReviewSchedule reviewSchedule) {
        category = Category.getByCategoryCode(reviewSchedule.getDaysInterval());
        correctAnswers = reviewSchedule.getReviewCount();
        reviewDate = new ReviewDate(reviewSchedule.getLastReviewed());
    }

    public Lesson getCategory() {
        return category;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public ReviewDate getReviewDate() {
        return reviewDate;
    }
}
