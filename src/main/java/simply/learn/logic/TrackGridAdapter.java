/*
 * Fills a grid with one button per lesson, with the lesson icon above its label. Each cell's
 * background takes the color of the selected track, or grey500 when no track is selected.
 * Available lessons get a mostly transparent version of that background.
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

import java.util.List;

import simply.learn.course.Lesson;
import simply.learn.course.Track;
import simply.learn.russian.R;

public class TrackGridAdapter extends BaseAdapter {

    private List<Lesson> lessons;
    /**
     * May be null; the background color then falls back to grey500.
     */
    private Track selectedTrack;
    private Activity activity;

    public TrackGridAdapter(Activity activity, List<Lesson> lessons, Track selectedTrack) {
        this.activity = activity;
        this.lessons = lessons;
        this.selectedTrack = selectedTrack;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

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
        if (activity == null) {
            return null;
        }

        Button button;
        // Only freshly inflated buttons get MATCH_PARENT params and a null transformation method;
        // recycled buttons already carry them.
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            LayoutInflater inflater = LayoutInflater.from(activity);
            button = (Button)inflater.inflate(R.layout.gridview_cell, viewGroup, false);
            button.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            button.setTransformationMethod(null);
        }
        else {
            button = (Button) convertView;
        }

        // Icon and colors are resolved through ContextCompat with the activity as context.
        Drawable d = android.support.v4.content.ContextCompat.getDrawable(activity, lessons.get(i).getIconResId());
        int defaultColor = android.support.v4.content.ContextCompat.getColor(activity, R.color.grey500);
        int color = selectedTrack != null ? android.support.v4.content.ContextCompat.getColor(activity, selectedTrack.getColorResId())
                : defaultColor;
        button.setBackgroundColor(color);
        // For available lessons the background alpha is set to 66 of 255, about 26 percent
        // opacity.
        if (lessons.get(i).isAvailable(activity)) {
            button.getBackground().setAlpha(66);
        }
        button.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        button.setText(lessons.get(i).getLabel(activity));
        return button;
    }
}
