/*
 * Posts a study reminder for a track when it has cards due. show stores the intent and back-stack
 * factory and returns if nothing is due. Otherwise it fills the builder with the count headline
 * and a tap action and posts the notification. The tap action opens the given intent with the
 * track attached, behind the parent stack of StudyDetailActivity.
 */
package simply.learn.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import simply.learn.course.Track;
import simply.learn.russian.R;
import simply.learn.view.StudyDetailActivity;

public class StudyNotification {

    private Context context;
    private CardsToStudyText cardsText;
    Track track;
    private Notification.Builder builder;
    private Intent intent;
    private BackStackFactory stackBuilderFactory;

    public StudyNotification(Context context, CardsToStudyText cardsText, Track track,
                             Notification.Builder builder) {
        this.context = context;
        this.cardsText = cardsText;
        this.builder = builder;
        this.track = track;
    }

    public void show(Intent intent, BackStackFactory stackBuilderFactory) {
        this.intent = intent;
        this.stackBuilderFactory = stackBuilderFactory;

        // If no cards are due, no notification is posted.
        if (!cardsText.hasCardsToStudy()) {
            return;
        }

        configure();
        notifyUser();
    }

    private void configure() {
        builder.setContentTitle(cardsText.getText())
            .setAutoCancel(true)
            .setContentText("Flashcards for the track " + track.getLabel(context) + " are waiting for you!")
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.book_inset)
            .setContentIntent(createContentIntent());
    }

    private void notifyUser() {
        NotificationManager mNotifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 1, each new reminder replaces the previous one instead of adding
        // another.
        mNotifyMgr.notify(1, builder.build());
    }

    private PendingIntent createContentIntent() {
        // The track is stored under the key TRACK for the opened screen.
        intent.putExtra("TRACK", track);

        TaskStackBuilder stackBuilder = createBackStack();
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier intent like this one, so a
        // tap always carries the latest track.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private TaskStackBuilder createBackStack() {
        TaskStackBuilder stackBuilder = stackBuilderFactory.createBackStack();
        // The declared parents of StudyDetailActivity go first, so Back leads through them.
        stackBuilder.addParentStack(StudyDetailActivity.class);
        stackBuilder.addNextIntent(intent);
        return stackBuilder;
    }
}
