/*
 * Shares a link with text about the app to Facebook from an Activity, and unlocks the social badge
 * after a successful share. share or shareWithMessage sets the text and queues a status update.
 * performPendingAction clears the queue and calls postStatusUpdate, which uses the share dialog if
 * it can show links, posts directly if a profile and publish permission exist, and otherwise
 * leaves the update pending. A ProfileTracker retries pending updates, and the pending action is
 * kept across activity recreation through the saved Bundle.
 */
package simply.learn.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import simply.learn.course.Badge;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.russian.R;

public class FacebookShareHelper {

    /**
     * Bundle key under which the pending action's name is saved and restored.
     */
    private final String pendingActionKey = "PendingAction";
    private PendingAction pendingAction = PendingAction.NONE;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private Activity activity;
    private ProfileTracker profileTracker;
    private TrackerProvider trackerProvider;
    private boolean canShareLink;
    /**
     * Text for the next share; it is set at construction and replaced on every share or
     * shareWithMessage call.
     */
    private String shareText;

    /**
     * Receives results from both the share dialog and direct ShareApi posts. An error is shown in
     * an alert over the activity, and a success tries to unlock SOCIAL_MASTER.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
            String title = "Error";
            String alertMessage = error.getMessage();
            showAlert(title, alertMessage);
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d("HelloFacebook", "Success!");

            // Track social interactions
            Badge.SOCIAL_MASTER.tryUnlock(activity, FacebookShareHelper.this, trackerProvider);
        }

        private void showAlert(String title, String message) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    };

    private enum PendingAction {
        NONE,
        POST_STATUS_UPDATE
    }

    public FacebookShareHelper(Activity activity, Bundle savedInstanceState,
                               TrackerProvider trackerProvider) {
        this.activity = activity;

        shareDialog = new ShareDialog(activity);
        callbackManager = CallbackManager.Factory.create();

        this.trackerProvider = trackerProvider;
        shareDialog.registerCallback(callbackManager, callback);

        // Each change of the current profile runs the pending update, if there is one.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                performPendingAction();
            }
        };

        // Restores the action saved by onSaveInstanceState; valueOf throws if the saved name is
        // missing or is not a PendingAction.
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(pendingActionKey);
            pendingAction = PendingAction.valueOf(name);
        }

        // Checked once. For the rest of this helper's life it decides whether shares go through
        // the dialog and whether a share may proceed without an access token.
        canShareLink = ShareDialog.canShow(ShareLinkContent.class);
        shareText = buildShareText();
    }

    // Facebook interations //////////////////////////////////////////////////////////////////////
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results on to the callback manager so the share dialog's outcome reaches
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void stopTracking() {
        profileTracker.stopTracking();
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString(pendingActionKey, pendingAction.name());
    }

    private void postStatusUpdate() {
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(activity.getString(R.string.app_name))
                .setContentDescription(shareText)
                .setContentUrl(AppLinks.getShareUri(activity))
                .build();
        // Order of preference: the dialog first, then a direct post, and otherwise the update
        // stays pending until the next profile change.
        if (canShareLink) {
            shareDialog.show(linkContent);
        }
        else if (profile != null && hasPublishPermission()) {
            ShareApi.share(linkContent, callback);
        }
        else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }

    private void performPendingAction() {
        PendingAction previouslyPendingAction = pendingAction;
        // The action is cleared before it runs, so if postStatusUpdate cannot post and sets it
        // pending again, that new value is kept.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case NONE:
                break;
            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A direct post needs the publish_actions permission on the current token.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    private void queueStatusUpdate() {
        setPendingAction(FacebookShareHelper.PendingAction.POST_STATUS_UPDATE, canShareLink);
    }

    public void share() {
        shareText = buildShareText();
        queueStatusUpdate();
    }

    public void shareWithMessage(String text) {
        shareText = text;
        queueStatusUpdate();
    }

    private void setPendingAction(FacebookShareHelper.PendingAction action, boolean allowNoToken) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Without a current token the action runs only when allowNoToken is true, which here means
        // link sharing can be shown. Otherwise the request is dropped and nothing stays pending.
        if (accessToken != null || allowNoToken) {
            pendingAction = action;
            performPendingAction();
        }
    }

    private String buildShareText() {
        // Puts the app name into the facebook_share format string.
        String shareText = activity.getString(R.string.facebook_share);
        return String.format(shareText, activity.getString(R.string.app_name));
    }
}
