/*
 * Three study modes, each with a mutable index shared by every user of that constant.
 */
package simply.learn.course;

public enum StudyMode {
   PHRASES, QUIZ, STUDY;

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
