/*
 * Decides at startup whether to show a rate-the-app dialog, keeping its state in the private
 * "apprater" preferences. start must run first because it sets the context, preferences and editor
 * the other methods use. It returns early until a fixed cut-off date has passed. After that,
 * shouldPrompt counts the launch and checks the thresholds, and showRatePrompt shows the dialog
 * and records that it must not come back.
 */
package simply.learn.logic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import simply.learn.logic.c.DialogFactory;

public class AppRater {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public void start(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        this.editor = prefs.edit();

        // Show alert if period passes
        Calendar c = new GregorianCalendar(2016, 1, 28);
        Date cutOffRatingAlert = c.getTime();
        // Before the cut-off nothing is counted, so earlier launches do not add to launch_count.
        if (!cutOffRatingAlert.before(new Date())) {
            return;
        }

        if (shouldPrompt()) {
            showRatePrompt();
        }
    }

    private boolean shouldPrompt() {
        if (prefs.getBoolean("dontshowagain", false)) {
            return false;
        }

        // Every checked launch stores a count one higher, so on the fifth checked launch
        // launchCount is 5.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch is recorded yet, so the current time becomes the start of the
        // wait.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // The three-day threshold is 3 * 24 * 3600 * 1000 = 259,200,000 ms, which still fits in an
        // int.
        editor.apply();

        // Wait for at least 5 launches and 3 days after the first launch
        return launchCount >= 5 &&
                System.currentTimeMillis() >= date_firstLaunch + (3 * 24 * 3600 * 1000);
    }

    private void showRatePrompt() {
        DialogFactory.createRateInstallDialog(context).show();

        // With dontshowagain set, shouldPrompt returns false on every later start, so the dialog
        // appears at most once.
        editor.putBoolean("dontshowagain", true);
        editor.apply();
    }
}
