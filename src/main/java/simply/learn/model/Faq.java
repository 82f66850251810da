/*
 * A question-and-answer pair that can travel between screens as a Parcelable, as the FAQ list
 * extra does.
 */
package simply.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question of the FAQ tab with its answer.
 */
public class Faq implements Parcelable {
    private String question;
    private String answer;

    public Faq(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, question then answer. Changing
     * one order without the other would swap the two texts.
     */
    protected Faq(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds Faq objects from a parcel through CREATOR, and newArray serves the array
     * form used for lists.
     */
    public static final Creator<Faq> CREATOR = new Creator<Faq>() {
        @Override
        public Faq createFromParcel(Parcel in) {
            return new Faq(in);
        }

        @Override
        public Faq[] newArray(int size) {
            return new Faq[size];
        }
    };
}
