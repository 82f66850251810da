/*
 * Shows button cells, one per Language, each labelled with that language's name as seen from the
 * source language and with its icon above the text. The constructor converts the languages into
 * LanguageInfo items once, through the AppItemFactory. getItem returns null, so getAppAt is how
 * click handlers reach the item at a position.
 */
package simply.learn.logic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import simply.learn.course.Language;
import simply.learn.course.LanguageInfo;
import simply.learn.russian.R;

public class MoreAppsAdapter extends BaseAdapter {

    private List<LanguageInfo> items;
    private Activity activity;
    private AppItemFactory itemFactory;
    /**
     * Language in which the names are given; it is passed to getLanguageName for every cell.
     */
    private Language source;

    public MoreAppsAdapter(Activity activity, List<Language> items, AppItemFactory itemFactory,
                           Language source) {
        this.activity = activity;
        this.itemFactory = itemFactory;
        // itemFactory must be assigned before this call because convertEntries uses it.
        this.items = convertEntries(items);
        this.source = source;
    }

    List<LanguageInfo> convertEntries(List<Language> items) {
        List<LanguageInfo> converted = new ArrayList<>();
        // A null list gives an empty adapter instead of failing.
        if (items == null) {
            return converted;
        }

        for (Language item : items) {
            converted.add(itemFactory.createItem(item));
        }
        return converted;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Direct lookup for callers; List.get throws for positions outside 0 to getCount() - 1.
     */
    public LanguageInfo getAppAt(int i) {
        return items.get(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (activity == null) {
            return null;
        }

        final Button button;
        // Only freshly inflated buttons get MATCH_PARENT params and a null transformation method,
        // which keeps labels from being re-cased; recycled buttons keep these settings.
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            LayoutInflater inflater = LayoutInflater.from(activity);
            button = (Button)inflater.inflate(R.layout.more_apps_cell, viewGroup, false);
            button.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            button.setTransformationMethod(null);
        }
        else {
            button = (Button) convertView;
        }

        LanguageInfo item = items.get(i);
        // Text and icon are set on every bind, so a recycled button shows its current item.
        button.setText(item.getLanguageName(source));
        Drawable d = item.getIcon();
        button.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        return button;
    }
}
