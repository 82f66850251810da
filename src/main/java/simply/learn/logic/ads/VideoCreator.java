package simply.learn.logic.ads;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fyber.requesters.RewardedVideoRequester;

/**
 * Asks Fyber for a rewarded video and shows a progress dialog while the answer is awaited; the
 * callback closes the dialog.
 */
public class VideoCreator {

    private VideoRequestCallback callback;
    private Activity activity;

    public VideoCreator(VideoRequestCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public ProgressDialog show() {
        ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
        RewardedVideoRequester.create(callback).request(activity);
        return progressDialog;
    }
}
