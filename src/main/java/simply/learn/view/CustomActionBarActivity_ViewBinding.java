package simply.learn.view;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.russian.R;

public class CustomActionBarActivity_ViewBinding implements Unbinder {
  private CustomActionBarActivity target;

  /**
   * Subclass bindings call this constructor first, so the toolbar is bound before their own
   * fields.
   */
  public CustomActionBarActivity_ViewBinding(CustomActionBarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.b(source, R.id.toolxbar, "field 'toolbar'", Toolbar.class);
  }
}
