/*
 * Starts the quiz screen for one lesson, passing the lesson and a question limit capped at 10,
 * unless the reward check has ruled out starting.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;

import simply.learn.course.Lesson;
import simply.learn.logic.billing.RewardChecker;
import simply.learn.view.QuizDetailActivity;

public class QuizLauncher {
    private Activity activity;
    private Lesson category;
    private boolean canStart = true;
    private int maxQuestions;

    public QuizLauncher(Activity activity, Lesson category, int maxQuestions) {
        this.activity = activity;
        this.category = category;
        this.maxQuestions = maxQuestions;
    }

    /**
     * This form fixes the limit at 10 and lets the reward checker decide, once, at construction,
     * whether launch does anything.
     */
    public QuizLauncher(Activity activity, Lesson category, RewardChecker checker) {
        this(activity, category, 10);
        canStart = checker.isRewarded();
    }

    public void launch() {
        if(canStart) {
            Intent intent = new Intent(activity, QuizDetailActivity.class);
            intent.putExtra("CATEGORY", category);
            // Example: a limit of 15 is sent as 10, and a limit of 4 is sent as 4.
            intent.putExtra("maxQuestions", Math.min(10, maxQuestions));
            activity.startActivity(intent);
        }
    }
}
