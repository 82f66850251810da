package core.log;

import android.util.Log;

/**
 * Logs messages that tell of a fault in the app's own code.
 */
public class Logger {

    public static void log(String message) {
        Log.w("Logger", message);
    }
}
