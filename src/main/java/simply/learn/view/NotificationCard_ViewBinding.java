/*
 * Binds the card view of a NotificationCard and wires its two buttons to dontNotifyMe and
 * notifyMe. unbind nulls the field and removes both listeners.
 */
package simply.learn.view;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import simply.learn.russian.R;

public class NotificationCard_ViewBinding<T extends NotificationCard> implements Unbinder {
  protected T target;

  /**
   * Both buttons are kept so unbind can detach their listeners later.
   */
  private View buttonNoNotification;

  private View buttonNotification;

  public NotificationCard_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails if the layout lacks the ID or the view is not a CardView.
    target.notificationCardView = Utils.findRequiredViewAsType(source, R.id.notification_card, "field 'notificationCardView'", CardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_no_notification, "method 'dontNotifyMe'");
    buttonNoNotification = view;
    // DebouncingOnClickListener suppresses a repeated click in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dontNotifyMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_notification, "method 'notifyMe'");
    buttonNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notifyMe();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.notificationCardView = null;

    // Removing the listeners drops the references to target that the anonymous listener classes
    // hold.
    buttonNoNotification.setOnClickListener(null);
    buttonNoNotification = null;
    buttonNotification.setOnClickListener(null);
    buttonNotification = null;

    this.target = null;
  }
}
