/*
 * Pairs a Language with an icon, loaded once at construction from a drawable named icon_ plus the
 * language code. It also gives the language's name as displayed in another language's locale, for
 * example GERMAN shown in ENGLISH gives "German".
 */
package simply.learn.course;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class LanguageInfo {
    private Language language;
    private Drawable icon;

    public LanguageInfo(final Language language, Context context) {
        this.language = language;
        this.icon = loadIcon(context);
    }

    private Drawable loadIcon(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the app package has no drawable with that name.
        int drawableId = resources.getIdentifier("icon_" + language.getCode(),
                "drawable", context.getPackageName());
        return android.support.v4.content.res.ResourcesCompat.getDrawable(resources, drawableId, null);
    }

    public String getLanguageName(Language inLanguage) {
        return language.getLocale().getDisplayName(inLanguage.getLocale());
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return language.getPackageName();
    }
}
