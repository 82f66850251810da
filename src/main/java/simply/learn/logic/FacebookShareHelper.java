package simply.learn.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.share.model.ShareLinkContent;

import simply.learn.course.Badge;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.russian.R;

public class FacebookShareHelper {

    private final String pendingActionKey = "PendingAction";
    private PendingAction pendingAction = PendingAction.NONE;
    private com.facebook.e callbackManager;
    private com.facebook.share.widget.c_2 shareDialog;
    private Activity activity;
    private com.facebook.z profileTracker;
    private TrackerProvider listener;
    private boolean canShareLink;
    private String shareText;

    private FacebookShareHelper self = this;

    private com.facebook.h<com.facebook.share.b_2.a_2> callback = new com.facebook.h<com.facebook.share.b_2.a_2>() {
        @Override
        public void a() {
            Log.d("HelloFacebook", "Cancelled");
        }

        @Override
        public void a(com.facebook.k error) {
            Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
            String title = "Error";
            String alertMessage = error.getMessage();
            showAlert(title, alertMessage);
        }

        @Override
        public void a(com.facebook.share.b_2.a_2 result) {
            Log.d("HelloFacebook", "Success!");

            // Track social interactions
            Badge.SOCIAL_MASTER.tryUnlock(activity, self, listener);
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
                               TrackerProvider listener) {
        this.activity = activity;

        shareDialog = new com.facebook.share.widget.c_2(activity);
        callbackManager = com.facebook.e.a_2.a();

        this.listener = listener;
        shareDialog.a(callbackManager, callback);

        profileTracker = new com.facebook.z() {
            @Override
            protected void a(Profile oldProfile, Profile currentProfile) {
                performPendingAction();
            }
        };

        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(pendingActionKey);
            pendingAction = PendingAction.valueOf(name);
        }

        canShareLink = com.facebook.share.widget.c_2.a(ShareLinkContent.class);
        shareText = buildShareText();
    }

    // Facebook interations //////////////////////////////////////////////////////////////////////
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.a(requestCode, resultCode, data);
    }

    public void stopTracking() {
        profileTracker.b();
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString(pendingActionKey, pendingAction.name());
    }

    private void postStatusUpdate() {
        Profile profile = Profile.a();
        ShareLinkContent linkContent = new ShareLinkContent.a_2()
                .b(activity.getString(R.string.app_name))
                .a(shareText)
                .a(AppLinks.getShareUri(activity))
                .a();
        if (canShareLink) {
            shareDialog.a(linkContent);
        }
        else if (profile != null && hasPublishPermission()) {
            com.facebook.share.a_2.a(linkContent, callback);
        }
        else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }

    private void performPendingAction() {
        PendingAction previouslyPendingAction = pendingAction;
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
        AccessToken accessToken = AccessToken.a();
        return accessToken != null && accessToken.d().contains("publish_actions");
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
        AccessToken accessToken = AccessToken.a();
        if (accessToken != null || allowNoToken) {
            pendingAction = action;
            performPendingAction();
        }
    }

    private String buildShareText() {
        String shareText = activity.getString(R.string.facebook_share);
        return String.format(shareText, activity.getString(R.string.app_name));
    }
}
