/*
 * Builds a TaskStackBuilder for the context given at construction, a fresh builder on each
 * createBackStack call.
 */
package simply.learn.logic;

import android.app.TaskStackBuilder;
import android.content.Context;

public class BackStackFactory {
    private Context context;

    public BackStackFactory(Context context) {
        this.context = context;
    }

    public TaskStackBuilder createBackStack(){
        return TaskStackBuilder.create(context);
    }
}
