/*
 * Shows the user's Facebook profile picture and a grid of badges. A CallbackManager receives login
 * results through onActivityResult, and a ProfileTracker reports profile changes. Login success,
 * cancel and error, a profile change, and each resume all call updateProfileView. That method
 * shows the picture only when both an access token and a current profile exist. The tracker is
 * stopped in onDestroy so it stops reporting to this activity.
 */
package simply.learn.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.ProfilePictureView;

import simply.learn.logic.BadgeAdapter;
import simply.learn.russian.R;

public class ProfileActivity extends BadgeHostActivity {

    private CallbackManager callbackManager;
    private ProfilePictureView profilePictureView;
    private ProfileTracker profileTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile);

        // Created before registering so LoginManager can deliver its results to this manager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                updateProfileView();
            }

            @Override
            public void onCancel() {
                updateProfileView();
            }

            @Override
            public void onError(FacebookException exception) {
                updateProfileView();
            }
        });

        profilePictureView = (ProfilePictureView) findViewById(R.id.profilePicture);

        // A ProfileTracker begins tracking when constructed, so no separate start call is made.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                updateProfileView();
            }
        };

        GridView gridView = (GridView) findViewById(R.id.badges_gridview);
        // The grid is looked up without a null check, so the profile layout must contain this ID.
        gridView.setAdapter(new BadgeAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.trackScreen(getLocalClassName());
        updateProfileView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the tracker created in onCreate.
        profileTracker.stopTracking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the login callbacks registered in onCreate would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void updateProfileView() {
        boolean enableButtons = AccessToken.getCurrentAccessToken() != null;
        Profile profile = Profile.getCurrentProfile();
        // A missing token or a null profile clears the picture by passing a null ID.
        if (enableButtons && profile != null) {
            profilePictureView.setProfileId(profile.getId());
        } else {
            profilePictureView.setProfileId(null);
        }
    }
}
