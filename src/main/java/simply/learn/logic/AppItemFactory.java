/*
 * Wraps each Language in a LanguageInfo bound to the stored Context, so adapters such as
 * MoreAppsAdapter can build display items through one factory object.
 */
package simply.learn.logic;

import android.content.Context;

import simply.learn.course.Language;
import simply.learn.course.LanguageInfo;

public class AppItemFactory {

    private Context context;

    public AppItemFactory(Context context) {
        this.context = context;
    }

    public LanguageInfo createItem(Language item) {
        return new LanguageInfo(item, this.context);
    }
}
