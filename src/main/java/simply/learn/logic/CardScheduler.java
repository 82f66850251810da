/*
 * Applies one review answer to a LearningCard in spaced-repetition fashion. processAnswer is the
 * entry point. It ends learning mode once the card has a count, skips bad answers while the card
 * is still learning, and then updates the count, the interval with its review date, and the ease
 * factor, in that order. Because of this order, computeInterval uses the ease factor from before
 * this answer.
 */
package simply.learn.logic;

import simply.learn.course.LearningCard;
import simply.learn.course.ReviewQuality;

public class CardScheduler {

    /**
     * Adds the quality's weight to the ease factor with a floor of 1.3; for example 1.4 with a
     * weight of -0.2 gives 1.2, which is stored as 1.3.
     */
    public static void adjustEase(LearningCard card, ReviewQuality quality) {
        float factor = card.getEFactor() + quality.getWeight();
        factor = Math.max(1.3f, factor);
        card.setEFactor(factor);
    }

    public static void scheduleCard(LearningCard card, ReviewQuality quality) {
        int interval = 1;
        org.joda.time.DateTime today = org.joda.time.DateTime.now();

        // Learning-mode cards get fixed intervals of 1 day for a good answer and 4 days for an
        // easy one. A bad answer resets the count to 1 and keeps the default interval of 1.
        if (card.isLearningMode() && quality == ReviewQuality.GOOD_QUALITY) {
            interval = 1;
        }
        else if (card.isLearningMode() && quality == ReviewQuality.EASY_QUALITY) {
            interval = 4;

        }
        else if (quality == ReviewQuality.BAD_QUALITY) {
            card.setCount(1);
        }
        else {
            interval = computeInterval(card, quality, today);
        }

        card.setInterval(interval);
        card.setLastReviewDate(today);
    }

    private static int computeInterval(LearningCard card, ReviewQuality quality, org.joda.time.DateTime today) {
        // Overdue days are the whole days since the last review minus the planned interval, never
        // below zero.
        org.joda.time.Duration period = new org.joda.time.Duration(card.getLastReviewDate(), today);
        long realInterval = period.getStandardDays();
        long overdue = realInterval - card.getInterval();
        overdue = Math.max(0, overdue);
        float calculatedInterval = 0;

        // Example with interval 10, review 14 days later and ease 2.5: overdue is 4. Hard gives
        // (10+1)*1.2 = 13.2, rounded up to 14. Good gives (10+2)*2.5 = 30. Easy gives
        // (10+4)*2.5*1.3 = 45.5, rounded up to 46. Any other quality yields 0.
        switch (quality) {
            case HARD_QUALITY:
                calculatedInterval = card.getInterval() + overdue/4f;
                calculatedInterval *= 1.2f;
                break;
            case GOOD_QUALITY:
                calculatedInterval = card.getInterval() + overdue/2f;
                calculatedInterval *= card.getEFactor();
                break;
            case EASY_QUALITY:
                calculatedInterval = card.getInterval() + overdue;
                calculatedInterval *= card.getEFactor();
                calculatedInterval *= 1.3f;
                break;
            default:
                break;
        }

        return (int)Math.ceil(calculatedInterval);
    }

    public static void processAnswer(LearningCard card, ReviewQuality quality) {
        // Once a card has any count it leaves learning mode, and nothing here sets it back.
        if (card.getCount() > 0) {
            card.setLearningMode(false);
        }

        // A bad answer in learning mode changes nothing, so the card keeps its count, schedule and
        // ease.
        if (card.isLearningMode() && quality == ReviewQuality.BAD_QUALITY) {
            return;
        }

        card.incrementCount();
        scheduleCard(card, quality);
        adjustEase(card, quality);
    }
}
