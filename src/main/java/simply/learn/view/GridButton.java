/*
 * A Button that measures its height with the width constraint, so with an exact width it comes out
 * square.
 */
package simply.learn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class GridButton extends Button {

    public GridButton(Context context) {
        super(context);
    }

    public GridButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed twice, so the height spec from the parent is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
