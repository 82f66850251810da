/*
 * Turns a stored CardRecord into an in-memory LearningCard for a phrase, wrapping the stored
 * review Date in a Joda DateTime and setting the new card on the phrase so each refers to the
 * other.
 */
package simply.learn.course;

import org.joda.time.DateTime;

import simply.learn.model.CardRecord;

/**
 * Factory for SuperMemo cards (learning cards).
 */
public class CardFactory {

    public LearningCard createLearningCard(final CardRecord record, final Phrase phrase) {
        DateTime lastReviewDate = new DateTime(record.getLastReviewDate());

        LearningCard flashcard = new LearningCard(phrase,
                record.getEFactor(),
                record.getInterval(),
                record.getCount(),
                lastReviewDate);

        phrase.setFlashcard(flashcard);
        return flashcard;
    }

}
