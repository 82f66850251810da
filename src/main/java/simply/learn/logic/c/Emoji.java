/*
 * Holds emoji code points. getEmoji turns each one into a two-char surrogate-pair string for
 * dialog text.
 */
package simply.learn.logic.c;

public enum Emoji {

    HAPPY(0x1F60A),
    CELEBRATING(0x1F64C);

    private int codePoint;

    Emoji(int codePoint) {
        this.codePoint = codePoint;
    }

    public String getEmoji() {
        return new String(Character.toChars(codePoint));
    }

}
