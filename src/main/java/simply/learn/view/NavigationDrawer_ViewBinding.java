/*
 * Binds NavigationDrawer's list view and clears it on unbind. The lookup is required, so
 * construction throws when the view tree has no R.id.left_drawer. A second unbind throws
 * IllegalStateException.
 */
package simply.learn.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.russian.R;

public class NavigationDrawer_ViewBinding implements Unbinder {
  private NavigationDrawer target;

  public NavigationDrawer_ViewBinding(NavigationDrawer target, View source) {
    this.target = target;

    target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", ListView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftDrawer = null;
  }
}
