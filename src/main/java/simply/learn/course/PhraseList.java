/*
 * Holds every loaded phrase in one process-wide list that callers fill and query. Queries filter
 * by lesson, track, favorite or failed state, or by translation text. Each returns a new list
 * holding the same Phrase objects, so a change to a returned phrase shows in the shared list.
 */
package simply.learn.course;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PhraseList extends ArrayList<Phrase> {
    private static PhraseList instance;

    private PhraseList() {
    }

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static PhraseList getInstance() {
        if (instance == null) {
            instance = new PhraseList();
        }
        return instance;
    }

    /**
     * FAVORITE, FAILED_IN_QUIZ and ALL_PHRASES are handled specially; any other lesson keeps the
     * phrases whose lesson equals it, in list order.
     */
    public List<Phrase> getPhrasesByFilter(Lesson filter, Activity activity) {
        List<Phrase> phrases;
        if (Category.FAVORITE.equals(filter)) {
            phrases = getFavorites();
        } else if (Category.FAILED_IN_QUIZ.equals(filter)) {
            phrases = getFailedInQuiz();
        } else if (Category.ALL_PHRASES.equals(filter)) {
            // Keeps the phrases of every lesson whose isAvailable returns false, then sorts them
            // with String.compareTo on the translation. That comparison is case-sensitive, so
            // "Zoo" sorts before "apple".
            phrases = getPhrasesExcludingLocked(Category.getAll(), activity);
            Collections.sort(phrases, new Comparator() {
                @Override
                public int compare(Object phrase1, Object phrase2) {
                    return compareByTranslation((Phrase) phrase1, (Phrase) phrase2);
                }

                public int compareByTranslation(Phrase phrase1, Phrase phrase2) {
                    return phrase1.getTranslation().compareTo(phrase2.getTranslation());
                }
            });
        } else {
            phrases = new ArrayList<>();
            for (Phrase phrase : this) {
                if (filter.equals(phrase.getLesson())) {
                    phrases.add(phrase);
                }
            }
        }
        return phrases;
    }

    public List<LearningCard> getFlashcardsForTrack(Track track) {
        List<LearningCard> flashcards = new ArrayList();
        for (Phrase phrase : getPhrasesForTrack(track)) {
            LearningCard card = phrase.getFlashcard();
            // A card is due once its last review date plus its interval in days lies before now.
            // For example, a card reviewed 3 days ago with interval 2 is included. A phrase
            // without a flashcard throws.
            if (card.getLastReviewDate().plusDays(card.getInterval()).isBeforeNow()) {
                flashcards.add(card);
            }
        }
        return flashcards;
    }

    public int countForTrack(Track track) {
        // Builds the full list of due cards only to count it.
        return getFlashcardsForTrack(track).size();
    }

    private List<Phrase> getPhrasesExcludingLocked(List<Lesson> lessons, Activity activity) {
        List<Lesson> lessonsToInclude = new ArrayList<>();
        for (Lesson lesson : lessons) {
            if (!lesson.isAvailable(activity)) {
                lessonsToInclude.add(lesson);
            }
        }
        return getPhrasesForLessons(lessonsToInclude);
    }

    /**
     * Output follows this list's order, and a lesson given twice adds its phrases twice. A phrase
     * with a null lesson throws.
     */
    private List<Phrase> getPhrasesForLessons(List<Lesson> lessonsToInclude) {
        List<Phrase> filteredPhrases = new ArrayList<>();
        for (Phrase phrase : this) {
            for (Lesson lesson : lessonsToInclude) {
                if (phrase.getLesson().equals(lesson)) {
                    filteredPhrases.add(phrase);
                }
            }
        }
        return filteredPhrases;
    }

    private ArrayList<Phrase> getFavorites() {
        ArrayList<Phrase> faves = new ArrayList<Phrase>();
        for (Phrase phrase : this) {
            if (phrase.isFavorite()) {
                faves.add(phrase);
            }
        }
        return faves;
    }

    private ArrayList<Phrase> getFailedInQuiz() {
        ArrayList<Phrase> failed = new ArrayList<Phrase>();
        for (Phrase phrase : this) {
            if (phrase.isFailedInQuiz()) {
                failed.add(phrase);
            }
        }

        return failed;
    }

    public ArrayList<Phrase> search(String query) {
        ArrayList<Phrase> results = new ArrayList<>();
        // A null or empty query returns nothing rather than everything.
        if (query == null || "".equals(query)) {
            return results;
        }
        for (Phrase phrase : this) {
            // Case-insensitive substring match on the translation only, using the default locale,
            // so "HEL" matches "Hello".
            if (phrase.getTranslation().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))) {
                results.add(phrase);
            }
        }

        return results;
    }

    public Phrase getById(int id) {
        for (Phrase phrase : this) {
            if (phrase.getPhraseId() == id) return phrase;
        }

        // A linear scan that throws for an unknown id instead of returning null.
        throw new IllegalArgumentException("There is no phrase with id " + id);
    }

    public List<Phrase> getPhrasesForTrack(Track track) {
        List<Lesson> lessonsForTrack = Category.getByTrack(track);
        return getPhrasesForLessons(lessonsForTrack);
    }
}
