/*
 * Receives the reminder broadcast that NotificationScheduler sets up and turns it into a study
 * notification. onReceive stores the context and intent in fields for its helpers and ignores any
 * other action. It then reads the track from the extra and passes it, together with a
 * CardsToStudyText, to StudyNotification, which opens StudyDetailActivity above a back stack.
 */
package simply.learn.logic;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import simply.learn.course.Track;
import simply.learn.view.StudyDetailActivity;

public class NotificationEventReceiver extends BroadcastReceiver {

    private static String logTag = "NotificationEventReceiver";
    private Intent intent;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;

        // Only ACTION_NOTIFICATION broadcasts go further.
        if (!isNotificationAction()) {
            return;
        }

        showNotification();
    }

    private boolean isNotificationAction() {
        return NotificationScheduler.ACTION_NOTIFICATION.equals(intent.getAction());
    }

    private void showNotification() {
        Log.d(logTag, "Received notification broadcast...");
        // The track arrives as a Serializable extra written by NotificationScheduler under
        // EXTRA_TRACK.
        Track currentTrack = (Track)intent.getSerializableExtra(NotificationScheduler.EXTRA_TRACK);

        Notification.Builder builder = new Notification.Builder(context);

        StudyNotification notification = new StudyNotification(
                context, new CardsToStudyText(context, currentTrack), currentTrack, builder);
        notification.show(new Intent(context, StudyDetailActivity.class), new BackStackFactory(context));
    }
}
