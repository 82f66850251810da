/*
 * Binds the two layout fields of a NoCardsLeftLayout to views found in a source view, and nulls
 * them again on unbind.
 */
package simply.learn.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.russian.R;

public class NoCardsLeftLayout_ViewBinding<T extends NoCardsLeftLayout> implements Unbinder {
  protected T target;

  public NoCardsLeftLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or the view is not a LinearLayout; the
    // quoted text names the field in that error.
    target.cardsLeftLinearLayout = Utils.findRequiredViewAsType(source, R.id.cards_left, "field 'cardsLeftLinearLayout'", LinearLayout.class);
    target.noCardsLeftLinearLayout = Utils.findRequiredViewAsType(source, R.id.no_cards_left, "field 'noCardsLeftLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardsLeftLinearLayout = null;
    target.noCardsLeftLinearLayout = null;
    this.target = null;
  }
}
