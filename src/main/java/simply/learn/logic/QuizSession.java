/*
 * Runs one multiple-choice quiz over the phrases of a lesson. start picks a not-yet-asked answer
 * and four distractors from the answer's own lesson. answerRight or answerWrong then record the
 * result, set the phrase's quiz-failure flag in Realm and log the answer. After quizSize answers,
 * finishIfDone saves the score, sends analytics, and either hands over to the view's mastery
 * finish or shows a result dialog. Answered ids are kept so that no phrase is asked twice in one
 * session.
 */
package simply.learn.logic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import simply.learn.course.Lesson;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.logic.a.AnalyticsTracker;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.logic.c.Emoji;
import simply.learn.logic.realm.QuizProgressStore;
import simply.learn.russian.R;
import simply.learn.view.QuizCallback;

public class QuizSession {
    private int correctCount = 0, answeredCount = 0;
    private int quizSize;

    private List<Integer> answeredIds;
    private List<Phrase> phrases;
    private List<Phrase> options;
    private Phrase answer;
    private Lesson category;

    private PhraseList phraseRepository;
    private Activity activity;
    private QuizProgressStore progressStore;
    private io.realm.Realm realm;
    private QuizCallback quizView;
    private TrackerProvider analyticsHost;

    public QuizSession(Activity activity,
                       QuizCallback quizView,
                       TrackerProvider analyticsHost,
                       QuizProgressStore progressStore,
                       io.realm.Realm realm,
                       Lesson category,
                       int maxQuiz,
                       PhraseList phraseRepository){

        this.activity = activity;
        this.progressStore = progressStore;
        this.realm = realm;
        this.category = category;
        this.phrases = phraseRepository.getPhrasesByFilter(category, activity);
        this.quizSize = maxQuiz;
        this.phraseRepository = phraseRepository;
        answeredIds = new ArrayList<>();
        this.quizView = quizView;
        this.analyticsHost = analyticsHost;
    }

    /**
     * Must run before getAnswer or getOptions are used, since answer and options stay null until
     * then. Each call picks a fresh question.
     */
    public void start(){
        pickAnswer(phrases);
        // Distractors come from the lesson of the chosen answer, which can differ from the
        // session's category filter.
        pickOptions(phraseRepository.getPhrasesByFilter(answer.getLesson(), activity));
    }

    private void pickAnswer(List<Phrase> list) {
        List<Phrase> shuffledList = new LinkedList<>(list);
        Collections.shuffle(shuffledList);
        List<Phrase> tempList = new ArrayList<>(shuffledList);
        // tempList is a fixed copy, so shuffledList can lose elements while the copy is scanned;
        // removing from the list being iterated would throw ConcurrentModificationException.
        for(int id : answeredIds) {
            for(Phrase p : tempList) {
                if (id == p.getPhraseId())
                    shuffledList.remove(p);
            }
        }
        // Once every phrase has been answered, no candidate is left and this throws, so quizSize
        // must not exceed the number of phrases the filter returns.
        try {
            answer = shuffledList.get(0);
        }
        catch (IndexOutOfBoundsException e){
            throw new IllegalStateException("Put more words in category " + category.getCategoryCode());
        }
    }

    private void pickOptions(List<Phrase> list) {
        List<Phrase> shuffledList = new LinkedList<>(list);
        Collections.shuffle(shuffledList);

        List<Phrase> tempList = new ArrayList<>(shuffledList);
        for (Phrase p : tempList) {
            if (p.getPhraseId() == answer.getPhraseId())
                shuffledList.remove(p);
        }

        // Needs at least four phrases besides the answer, otherwise subList throws
        // IndexOutOfBoundsException. The result is a view backed by shuffledList.
        options = shuffledList.subList(0, 4);
    }

    public Phrase getAnswer(){
        return answer;
    }

    public int getCorrectCount(){
        return correctCount;
    }

    public int getAnsweredCount(){
        return answeredCount;
    }

    /**
     * Returns a new shuffled list of five items: the four options plus the answer.
     */
    public List<Phrase> getOptions(){
        List<Phrase>list = new ArrayList<>(options);
        list.add(answer);
        Collections.shuffle(list);

        return list;
    }

    public boolean answerRight(){
        logQuizEvent("QuizAnsweredRight");
        // The failed flag is cleared on a right answer and set on a wrong one, so it reflects only
        // the latest attempt.
        answer.setFailedInQuiz(realm, false);
        incrementCorrect();
        incrementAnswered();
        // Recording the id before the next start call keeps this phrase out of later picks.
        recordAnswered();
        trackAnswer("answerRight");
        return finishIfDone();
    }

    public boolean answerWrong(){
        logQuizEvent("QuizAnsweredWrong");
        answer.setFailedInQuiz(realm, true);
        incrementAnswered();
        recordAnswered();
        trackAnswer("answerWrong");
        return finishIfDone();
    }

    private void trackAnswer(String action) {
        trackQuiz(action, String.valueOf(answer.getPhraseId()));
    }

    private void trackQuiz(String action, String label) {
        getAnalytics().trackEvent("quiz", action, label);
    }

    private AnalyticsTracker getAnalytics() {
        return analyticsHost.getTracker();
    }

    private void logQuizEvent(String event) {
        AnalyticsLogger.logEvent(event,
                "PhraseId", answer.getPhraseId() + "",
                "PhraseText", answer.getTranslation(),
                "PhraseCategory", category.getLabel(activity));
    }

    private void recordAnswered() {
        answeredIds.add(answer.getPhraseId());
    }

    private void incrementAnswered() {
        answeredCount ++;
    }

    private void incrementCorrect() {
        correctCount ++;
    }

    /**
     * Returns true once answeredCount reaches quizSize and false before that; both branches below
     * end the quiz.
     */
    boolean finishIfDone(){
        boolean finished = false;

        if(answeredCount >= quizSize) {
            String result = String.format(activity.getString(R.string.quizResult), correctCount, quizSize);
            double proportionCorrect = (double)correctCount/(double)quizSize;
            // Example with quizSize 10: 5 right gives 0.5 and no praise, 7 gives 0.7 and the
            // not-bad text, and 9 gives 0.9 and the congratulations text.
            String praise = proportionCorrect < 0.6 ? "" :
                             proportionCorrect < 0.9 ? activity.getString(R.string.notBad) + " " + Emoji.HAPPY.getEmoji() + " " :
                             proportionCorrect >= 0.9 ? activity.getString(R.string.congrats) + " " + Emoji.CELEBRATING.getEmoji() + " ": "";
            AnalyticsLogger.logEvent("QuizFinished", "CorrectAnswers", correctCount+"", "MaxAnswers", quizSize+"",
                    "PhraseCategory", category.getLabel(activity));
            getAnalytics().trackEventWithValue("quiz", "finishQuiz", category.name(), correctCount);
            // The score is saved before hasEarnedBonus reads the counts below.
            progressStore.recordAnswers(category, correctCount);
            finished = true;

            // finishIfMastered is called only after a perfect score with the bonus earned; if it
            // returns false, the result dialog is shown instead.
            if (proportionCorrect >= 1 && hasEarnedBonus() && quizView.finishIfMastered()) {
                finished = true;
            }

            else {
                quizView.showDialog(praise + result);
                finished = true;
            }
        }

        return finished;
    }

    // True once at least three categories have a full quiz score
    boolean hasEarnedBonus() {
        boolean passedQuiz = false;
        int passed = 0;

        // Null counts are skipped, each count of 10 or more adds one, and the scan stops at the
        // third.
        for(Integer numCorrect : progressStore.getCorrectAnswerCounts().values()) {
            if (numCorrect != null && numCorrect >= 10)
                ++passed;
            if (passed >= 3) {
                passedQuiz = true;
                break;
            }
        }

        return passedQuiz;
    }
}
