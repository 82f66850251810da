/*
 * Startup hook called from MyApplication.onCreate; both the constructor and run do nothing.
 */
package simply.learn.logic;

import android.content.Context;

public class StartupTask {

    public StartupTask(Context context) {
    }

    public void run() {
    }
}
