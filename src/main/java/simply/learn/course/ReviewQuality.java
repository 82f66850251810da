/*
 * Four answer grades, each with a level from 1 to 4 and a signed weight from -0.2 to 0.15; only
 * the weight has a getter.
 */
package simply.learn.course;

public enum  ReviewQuality {
    BAD_QUALITY(1, -0.2f),
    HARD_QUALITY(2, -0.15f),
    GOOD_QUALITY(3, 0f),
    EASY_QUALITY(4, 0.15f);

    private int level;
    private float weight;

    private ReviewQuality(int level, float weight) {
        this.level = level;
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }
}
