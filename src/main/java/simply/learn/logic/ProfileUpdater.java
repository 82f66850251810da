/*
 * Keeps a Facebook profile picture, name row and chevron in the host activity in step with the
 * Facebook SDK's login state. The constructor registers a login callback and starts a profile
 * tracker. Any login success, cancel or error, and any change of the current profile, leads to
 * updateViews, which rebinds the views and then rereads the current access token and profile.
 * Login results arrive only if the host forwards its onActivityResult calls here, and the tracker
 * keeps firing until stopTracking is called. Each view field is null-checked before use, so
 * layouts lacking some of these views are tolerated.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.ProfilePictureView;

import simply.learn.russian.R;
import simply.learn.view.ProfileActivity;

public class ProfileUpdater {
    @BindView(R.id.profilePicture)
    ProfilePictureView profilePictureView;
    @BindView(R.id.facebook_login_name)
    TextView profileName;
    @BindView(R.id.profile_name_layout)
    View profileNameLayout;
    @BindView(R.id.profile_chevron)
    View profileChevron;

    private Activity activity;
    private boolean isProfileActivity;
    /**
     * Created in registerFacebookCallbacks, so it is non-null once the constructor returns; it
     * receives login results only through onActivityResult below.
     */
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;

    /**
     * isProfileActivity is fixed here. Every instance registers its own login callback and profile
     * tracker, which stopTracking ends.
     */
    public ProfileUpdater(Activity activity) {
        this.activity = activity;
        isProfileActivity = activity instanceof ProfileActivity;
        registerFacebookCallbacks();
        trackProfileChanges();
    }

    /**
     * The constructor never binds, so the view fields stay null until this runs. updateViews calls
     * it first so the fields match whatever layout the activity has at that moment.
     */
    public void bindViews() {
        ButterKnife.bind(this, activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here is what delivers the login result to the callback registered below;
        // without it, onSuccess, onCancel and onError never run.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void registerFacebookCallbacks() {
        callbackManager = CallbackManager.Factory.create();
        // All three outcomes refresh the same way, because updateViews rereads the current token
        // and profile instead of using the LoginResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                updateViews();
            }

            @Override
            public void onCancel() {
                updateViews();
            }

            @Override
            public void onError(FacebookException exception) {
                updateViews();
            }
        });
    }

    private void trackProfileChanges() {
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                // Both profile arguments are ignored; updateViews reads
                // Profile.getCurrentProfile() itself.
                updateViews();
            }
        };
        profileTracker.startTracking();
    }

    public void stopTracking() {
        // Must be called when the host is finished with this object, otherwise the tracker started
        // in the constructor keeps calling updateViews.
        profileTracker.stopTracking();
    }

    public void updateViews() {
        bindViews();
        // A layout without the name row counts as having no profile area, so nothing is touched,
        // not even the picture or the chevron.
        if (profileNameLayout != null) {
            boolean enableButtons = AccessToken.getCurrentAccessToken() != null;
            Profile profile = Profile.getCurrentProfile();
            Log.d("ProfileUpdater", "enableButtons: " + enableButtons + " profile != null: " + (profile != null));

            // Picture and name are shown only when the current access token and profile are both
            // non-null. Otherwise the picture is cleared and the name row hidden.
            if (enableButtons && profile != null) {
                setProfilePicture(profile.getId());
                setProfileName(profile.getName());
            } else {
                setProfilePicture(null);
                // Only the row is hidden; profileName keeps its old text until a later update with
                // a profile overwrites it.
                profileNameLayout.setVisibility(View.GONE);
            }

            // The chevron, where the layout has one, is hidden only on ProfileActivity itself.
            if (profileChevron == null) return;
            if (isProfileActivity) {
                profileChevron.setVisibility(View.GONE);
            } else {
                profileChevron.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setProfilePicture(String fbId) {
        // Null-safe for layouts without a picture view; a null fbId is passed straight through to
        // the view.
        if (profilePictureView != null) {
            profilePictureView.setProfileId(fbId);
        }
    }

    private void setProfileName(String name) {
        // The row is made visible even when the name TextView itself is missing from the layout.
        profileNameLayout.setVisibility(View.VISIBLE);
        if (profileName != null) {
            profileName.setText(name);
        }
    }
}
