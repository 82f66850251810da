/*
 * Binds ShopActivity's price TextView after the parent binding has bound the toolbar. The price
 * lookup is required, so the shop layout must contain R.id.price. There is no unbind override
 * here, so unbind clears only the toolbar.
 */
package simply.learn.logic.billing;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import simply.learn.russian.R;
import simply.learn.view.CustomActionBarActivity_ViewBinding;

public class ShopActivity_ViewBinding extends CustomActionBarActivity_ViewBinding {
  private ShopActivity target;

  public ShopActivity_ViewBinding(ShopActivity target, View source) {
    super(target, source);
    this.target = target;

    target.upgradeProPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'upgradeProPrice'", TextView.class);
  }
}
