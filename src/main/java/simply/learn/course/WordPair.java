package simply.learn.course;

/**
 * One word of a {@link Phrase}: the word, its transcript (null when the course language has none)
 * and its translation.
 */
public class WordPair {

    private String simply;
    private String roman;
    private String english;
    private Phrase phrase;

    public WordPair(String simply, String roman, String english) {
        this.simply = simply;
        this.roman = roman;
        this.english = english;
    }

    public String getSimply() {
        return simply;
    }

    public String getRoman() {
        return roman;
    }

    public String getEnglish() {
        return english;
    }

    void setPhrase(Phrase phrase) {
        this.phrase = phrase;
    }
}
