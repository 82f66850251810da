package simply.learn.view;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Rows of the navigation drawer. Each row map holds the icon's resource id as a decimal string
 * and the title; SimpleAdapter sets the id on the ImageView and the title on the TextView.
 */
class DrawerListAdapter extends SimpleAdapter {

    DrawerListAdapter(Context context, List<Map<String, String>> rows, int resource,
                      String[] from, int[] to) {
        super(context, rows, resource, from, to);
    }
}
