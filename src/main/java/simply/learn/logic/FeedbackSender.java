/*
 * Reporting runs in two steps on two screens. sendFeedback runs on the screen being reported and
 * passes only the screenshot's file path and a parcelled FAQ list through the intent. send runs
 * later, with a ScreenshotCapture that has already saved or read that file, so its getUri can find
 * it. The activity is the only state kept, and every intent and resource lookup goes through it.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;

import simply.learn.logic.c.DeviceInfo;
import simply.learn.model.Faq;
import simply.learn.russian.R;
import simply.learn.view.SendFeedbackActivity;

/**
 * Feedback from a screen: sendFeedback() opens the feedback screen with a screenshot of this
 * screen and the questions and answers that ship with the app; send() hands the report to an
 * e-mail app.
 */
public class FeedbackSender {
    private Activity activity;

    public FeedbackSender(Activity activity) {
        this.activity = activity;
    }

    public void sendFeedback() {
        Intent intent = new Intent(activity, SendFeedbackActivity.class);
        // A new capture is made here. If the window has no size yet or the write fails, save
        // returns null and the feedback screen starts without the screenshot extra.
        File screenshot = new ScreenshotCapture().save(activity);
        if (screenshot != null) {
            intent.putExtra(ScreenshotCapture.EXTRA_SCREENSHOT, screenshot.getAbsolutePath());
        }
        intent.putParcelableArrayListExtra("faqs", loadFaqs());
        activity.startActivity(intent);
    }

    /**
     * Questions and answers pair up by index in the two string arrays.
     */
    ArrayList<Faq> loadFaqs() {
        String[] questions = activity.getResources().getStringArray(R.array.faq_questions);
        String[] answers = activity.getResources().getStringArray(R.array.faq_answers);
        ArrayList<Faq> faqs = new ArrayList<>();
        // Looping only to the shorter length keeps a mismatch between the two arrays from
        // throwing. For example, 5 questions and 4 answers give 4 entries, and the fifth question
        // is dropped.
        for (int i = 0; i < Math.min(questions.length, answers.length); i++) {
            faqs.add(new Faq(questions[i], answers[i]));
        }
        return faqs;
    }

    public void send(String text, ScreenshotCapture screenshotCapture) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.feedback_email)});
        email.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.send_feedback_title) + ": " + activity.getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + new DeviceInfo().getDeviceName()
                + ", Android " + Build.VERSION.RELEASE);
        // The URI is non-null only when the capture holds a file that still exists. The read-grant
        // flag lets the chosen e-mail app open it through the file provider.
        Uri screenshot = screenshotCapture.getUri(activity);
        if (screenshot != null) {
            email.putExtra(Intent.EXTRA_STREAM, screenshot);
            email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.send_feedback_title)));
    }
}
