/*
 * Shows or collapses the card asking whether the user wants learning reminders, and handles its
 * two buttons. Each refresh rebinds the view and builds a new ViewToggler, so cardHelper stays
 * null until the first refresh. The click handlers depend on that refresh having happened. Either
 * button stores the choice in AppPreferences and collapses the card; only the yes button then
 * schedules through the shared NotificationScheduler.
 */
package simply.learn.view;

import android.app.Activity;
import android.support.v7.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import simply.learn.logic.AppPreferences;
import simply.learn.logic.ButterKnifeBinder;
import simply.learn.logic.NotificationScheduler;
import simply.learn.russian.R;

public class NotificationCard {

    @BindView(R.id.notification_card)
    CardView notificationCardView;

    ButterKnifeBinder viewBinder = new ButterKnifeBinder();
    private ViewToggler cardHelper;
    private Activity activity;
    private NotificationScheduler presenter;
    AppPreferences settings;

    public NotificationCard(Activity activity, AppPreferences settings, NotificationScheduler presenter) {
        this.activity = activity;
        this.settings = settings;
        this.presenter = presenter;
    }

    public void refresh() {
        bindViews();
        // With reminders on, the card is collapsed; otherwise it is shown.
        if (settings.learningReminder()) {
            cardHelper.collapse();
        } else {
            cardHelper.show();
        }
    }

    private void bindViews() {
        viewBinder.bind(this, activity);
        // Built after binding, since it wraps the freshly bound card view.
        cardHelper = new ViewToggler(notificationCardView);
    }

    @OnClick(R.id.button_no_notification)
    public void dontNotifyMe() {
        settings.disableReminder();
        cardHelper.collapse();
    }

    @OnClick(R.id.button_notification)
    public void notifyMe() {
        settings.enableReminder();
        cardHelper.collapse();
        presenter.scheduleIfNeeded();
    }
}
