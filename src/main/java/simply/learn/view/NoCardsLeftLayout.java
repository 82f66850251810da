/*
 * Switches the screen from the cards-left panel to the no-cards-left panel and refreshes the
 * reminder card shown with it. The constructor builds one NotificationScheduler and hands that
 * same instance to the NotificationCard. Both refresh here and the card's yes button schedule
 * through it.
 */
package simply.learn.view;

import android.app.Activity;
import android.widget.LinearLayout;

import butterknife.BindView;

import simply.learn.course.Track;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.ButterKnifeBinder;
import simply.learn.logic.NotificationScheduler;
import simply.learn.russian.R;

public class NoCardsLeftLayout {

    @BindView(R.id.cards_left)
    LinearLayout cardsLeftLinearLayout;
    @BindView(R.id.no_cards_left)
    LinearLayout noCardsLeftLinearLayout;

    private Activity activity;

    ButterKnifeBinder viewBinder = new ButterKnifeBinder();
    NotificationScheduler presenter;
    NotificationCard notificationCard;

    public NoCardsLeftLayout(Activity activity, Track track, AppPreferences settings) {

        this.activity = activity;
        presenter = new NotificationScheduler(activity, track, settings);
        notificationCard = new NotificationCard(activity, settings, presenter);
    }

    void refresh() {
        // Must come first, because the two LinearLayout fields are only filled by the binder.
        bindViews();
        updateCardVisibility();
        refreshNotificationCard();
        // Runs after the card refresh, so the reminder choice it reads is the one currently
        // stored.
        presenter.scheduleIfNeeded();
    }

    private void bindViews() {
        viewBinder.bind(this, activity);
    }

    private void updateCardVisibility() {
        new ViewToggler(cardsLeftLinearLayout).hide();
        new ViewToggler(noCardsLeftLinearLayout).show();
    }

    private void refreshNotificationCard() {
        notificationCard.refresh();
    }
}
