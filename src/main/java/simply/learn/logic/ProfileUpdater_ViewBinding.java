/*
 * Fills ProfileUpdater's four view fields from a source view and clears them again on unbind.
 * Picture and name use optional typed lookups and the two plain views use findViewById, so a field
 * ends up null rather than failing when its id is absent.
 */
package simply.learn.logic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.ProfilePictureView;

import simply.learn.russian.R;

public class ProfileUpdater_ViewBinding implements Unbinder {
  private ProfileUpdater target;

  public ProfileUpdater_ViewBinding(ProfileUpdater target, View source) {
    this.target = target;

    target.profilePictureView = Utils.findOptionalViewAsType(source, R.id.profilePicture, "field 'profilePictureView'", ProfilePictureView.class);
    target.profileName = Utils.findOptionalViewAsType(source, R.id.facebook_login_name, "field 'profileName'", TextView.class);
    target.profileNameLayout = source.findViewById(R.id.profile_name_layout);
    target.profileChevron = source.findViewById(R.id.profile_chevron);
  }

  @Override
  public void unbind() {
    ProfileUpdater target = this.target;
    // A second unbind fails fast; target is cleared before the fields so this binding no longer
    // refers to the updater.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePictureView = null;
    target.profileName = null;
    target.profileNameLayout = null;
    target.profileChevron = null;
  }
}
