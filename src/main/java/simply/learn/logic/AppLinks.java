package simply.learn.logic;

import android.content.Context;
import android.net.Uri;

/**
 * Links to the app that are handed to others.
 */
public class AppLinks {

    /**
     * The app's store page, the link a share carries.
     */
    public static Uri getShareUri(Context context) {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }
}
