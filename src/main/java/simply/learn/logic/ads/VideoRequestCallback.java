package simply.learn.logic.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;

import simply.learn.russian.R;

/**
 * Answer to a rewarded video request: closes the progress dialog and either starts the video,
 * whose outcome comes back to the activity's onActivityResult under request code 133, or tells
 * the user that no video could be had.
 */
public class VideoRequestCallback implements RequestCallback {

    static final int REWARDED_VIDEO_REQUEST_CODE = 133;

    private Activity activity;
    private ProgressDialog progressDialog;

    public VideoRequestCallback(Activity activity) {
        this.activity = activity;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAdAvailable(Intent intent) {
        dismissProgress();
        activity.startActivityForResult(intent, REWARDED_VIDEO_REQUEST_CODE);
    }

    @Override
    public void onAdNotAvailable(AdFormat adFormat) {
        Log.d("VideoRequestCallback", "No ad available: " + adFormat);
        dismissProgress();
        showError();
    }

    @Override
    public void onRequestError(RequestError requestError) {
        Log.d("VideoRequestCallback", "Request error: " + requestError);
        dismissProgress();
        showError();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showError() {
        Toast.makeText(activity, R.string.category_unlocked_once_error, Toast.LENGTH_SHORT).show();
    }
}
