/*
 * Binds the base activity's toolbar, and each subclass binding calls this constructor first. The
 * toolbar lookup is required, so every layout bound this way must contain R.id.toolxbar.
 */
package simply.learn.view;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.russian.R;

public class CustomActionBarActivity_ViewBinding implements Unbinder {
  private CustomActionBarActivity target;

  public CustomActionBarActivity_ViewBinding(CustomActionBarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolxbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CustomActionBarActivity target = this.target;
    // A repeated unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
