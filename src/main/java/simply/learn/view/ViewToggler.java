package simply.learn.view;

import android.view.View;

/**
 * Shows or hides one view: hide keeps its place in the layout, collapse gives the place up.
 */
public class ViewToggler {

    private View view;

    public ViewToggler(View view) {
        this.view = view;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.INVISIBLE);
    }

    public void collapse() {
        view.setVisibility(View.GONE);
    }
}
