/*
 * Supplies one button cell per Badge enum value to an AdapterView inside a BadgeHostActivity. Each
 * cell shows the badge's display icon above its text. Tapping an unlocked badge opens a share
 * dialog that uses the host's share helper. Tapping a locked badge opens a plain result dialog.
 * The unlock state is checked when the cell is tapped, not when it is bound.
 */
package simply.learn.logic;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.Arrays;
import java.util.List;

import simply.learn.course.Badge;
import simply.learn.logic.c.DialogFactory;
import simply.learn.russian.R;
import simply.learn.view.BadgeHostActivity;

public class BadgeAdapter extends BaseAdapter {

    private List<Badge> badgeTypes;
    private BadgeHostActivity host;

    public BadgeAdapter(BadgeHostActivity host) {
        this.host = host;
        // Cells follow the declaration order of Badge.values().
        this.badgeTypes = Arrays.asList(Badge.values());
    }

    @Override
    public int getCount() {
        return badgeTypes.size();
    }

    /**
     * Every position returns no item and id 0; getView reads badgeTypes directly instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (host == null) {
            return null;
        }

        final Button button;
        // Only freshly inflated buttons get MATCH_PARENT layout params and a null transformation
        // method, which removes a transformation such as the default all-caps text. Recycled
        // buttons already carry these settings.
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            LayoutInflater inflater = LayoutInflater.from(host);
            button = (Button)inflater.inflate(R.layout.badge_cell, viewGroup, false);
            button.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            button.setTransformationMethod(null);
        }
        else {
            button = (Button) convertView;
        }

        final Badge badge = badgeTypes.get(i);

        Drawable d = badge.getDisplayIcon(host);

        button.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        // A new listener is set on every bind, so a recycled button acts for the badge it now
        // shows and not for its previous one.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (badge.isUnlocked(host)) {
                    DialogFactory.createShareResultDialog(host, badge, host.getShareHelper()).show();
                }
                else {
                    DialogFactory.createResultDialog(host, badge).show();
                }
            }
        });
        return button;
    }
}
