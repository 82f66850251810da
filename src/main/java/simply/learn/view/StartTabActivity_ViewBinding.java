/*
 * Lets the superclass binding fill its own fields first, then finds the required drawer layout by
 * id and assigns it to the activity.
 */
package simply.learn.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import simply.learn.russian.R;

public class StartTabActivity_ViewBinding extends CustomActionBarActivity_ViewBinding {
  private StartTabActivity target;

  public StartTabActivity_ViewBinding(StartTabActivity target, View source) {
    super(target, source);

    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }
}
