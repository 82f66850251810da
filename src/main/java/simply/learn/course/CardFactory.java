package simply.learn.course;

import b.b.a.b_2;

import simply.learn.model.CardRecord;

/**
 * Factory for SuperMemo cards (learning cards).
 */
public class CardFactory {

    public LearningCard createLearningCard(final CardRecord record, final Phrase phrase) {
        b_2 lastReviewDate = new b_2(record.getLastReviewDate());

        LearningCard flashcard = new LearningCard(phrase,
                record.getEFactor(),
                record.getInterval(),
                record.getCount(),
                lastReviewDate);

        phrase.setFlashcard(flashcard);
        return flashcard;
    }

}
