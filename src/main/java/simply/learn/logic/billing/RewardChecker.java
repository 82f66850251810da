/*
 * Answers whether a reward has been earned, such as a finished video.
 */
package simply.learn.logic.billing;

public interface RewardChecker {

    boolean isRewarded();
}
