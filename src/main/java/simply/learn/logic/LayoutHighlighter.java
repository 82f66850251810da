/*
 * Paints the parentLayout child of a given view with the teal500 color when the condition holds.
 * When the condition is false, the background is left unchanged.
 */
package simply.learn.logic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import simply.learn.russian.R;

public class LayoutHighlighter {

    private Context context;

    public LayoutHighlighter(Context context) {
        this.context = context;
    }

    public void highlightParent(View view, boolean condition) {
        if (condition) {
            ViewGroup parent = (ViewGroup)view.findViewById(R.id.parentLayout);
            parent.setBackgroundColor(context.getResources().getColor(R.color.teal500));
        }
    }
}
