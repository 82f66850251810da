/*
 * Schedules a one-time reminder broadcast for a track one day ahead, but only when the
 * learningReminder preference is on. The alarm targets NotificationEventReceiver with
 * ACTION_NOTIFICATION and puts the track in EXTRA_TRACK, where the receiver reads it back.
 */
package simply.learn.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import simply.learn.course.Track;

public class NotificationScheduler {

    public static String ACTION_NOTIFICATION = "simply.learn.notification";
    public static String EXTRA_TRACK = "simply.learn.TRACK";

    private Context context;
    private Track track;
    private AppPreferences preferences;

    public NotificationScheduler(Context context, Track track, AppPreferences preferences) {
        this.context = context;
        this.track = track;
        this.preferences = preferences;
    }

    public void scheduleIfNeeded() {
        if (!preferences.learningReminder()) {
            return;
        }
        scheduleAlarm();
    }

    private void scheduleAlarm() {
        // Fire one day from now
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time and does not wake the device, so the reminder may arrive only
        // once the device is awake again.
        long delayFuture = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
        alarmManager.set(AlarmManager.RTC, delayFuture, createPendingIntent(context));
    }

    private PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_NOTIFICATION);

        // Pass the track to the receiver
        intent.putExtra(EXTRA_TRACK, track);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier intent like this one, so at
        // most one reminder is pending and it carries the latest track.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
