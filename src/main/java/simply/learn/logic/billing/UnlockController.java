/*
 * Entry point for unlocking content from an activity. It creates and sets up a GoogleBiller, shows
 * the purchase dialog, and routes activity results: unlock-video results update the watched-video
 * state, all others go to the biller. isRewarded is true once a video result reported the video
 * finished.
 */
package simply.learn.logic.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import simply.learn.course.Lesson;
import simply.learn.logic.ButterKnifeBinder;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.russian.R;

public class UnlockController implements RewardChecker {

    private PurchaseDialogCreator dialogCreator;
    private Lesson category;
    private Intent resultData;
    private int requestCode;
    private int resultCode;

    /**
     * Starts as NOT_WATCHED and changes only when a video result arrives.
     */
    private VideoStatus videoStatus = VideoStatus.NOT_WATCHED;
    private Biller billing;
    private Activity activity;

    public UnlockController(PurchaseListener listener, Activity activity, TrackerProvider provider) {
        this.billing = new GoogleBiller(listener, activity, provider);
        this.activity = activity;
        // setup runs before the dialog creator is built, so the billing processor exists before
        // any purchase click.
        this.billing.setup();
        dialogCreator = new PurchaseDialogCreator(billing, new ButterKnifeBinder(), activity);
    }

    public void showUnlockDialog(Lesson category) {
        // Remembered so the host can read it back through getCategory.
        this.category = category;
        dialogCreator.show(category);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        // Stored in fields because isUnlockResult and getEngagementStatus read them rather than
        // parameters.
        this.resultData = data;

        if (isUnlockResult()) {
            handleVideoResult();
            // Video results are consumed here and never reach the biller.
            return true;
        }
        // Includes a cancelled video, whose result code is not RESULT_OK.
        return billing.handleActivityResult(requestCode, resultCode, data);
    }

    // 133 is the request code of the unlock video
    private boolean isUnlockResult() {
        return (resultCode == Activity.RESULT_OK && requestCode == 133);
    }

    private void handleVideoResult() {
        String status = getEngagementStatus();
        Log.d("UnlockStarter", "Video resulted in status " + status);

        // A status other than the three listed shows no toast and keeps the previous videoStatus.
        switch (status) {
            case "CLOSE_FINISHED":
                showToast(R.string.category_unlocked_once);
                videoStatus = VideoStatus.FINISHED;
                break;
            case "CLOSE_ABORTED":
                showToast(R.string.category_unlocked_once_aborted);
                videoStatus = VideoStatus.ABORTED;
                break;
            case "ERROR":
                showToast(R.string.category_unlocked_once_error);
                videoStatus = VideoStatus.ERROR;
                break;
        }
    }

    private String getEngagementStatus() {
        return resultData.getStringExtra("ENGAGEMENT_STATUS");
    }

    private void showToast(int toastResId) {
        Toast toast = Toast.makeText(activity, toastResId, Toast.LENGTH_SHORT);
        if (toast != null) {
            toast.show();
        }
    }

    public enum VideoStatus {FINISHED, ABORTED, ERROR, NOT_WATCHED}

    public Lesson getCategory() {
        return category;
    }

    public void releaseBilling() {
        if (billing != null) {
            billing.release();
        }
    }

    public void reloadPurchases() {
        billing.reloadPurchases();
    }

    @Override
    public boolean isRewarded() {
        return videoStatus == VideoStatus.FINISHED;
    }
}
