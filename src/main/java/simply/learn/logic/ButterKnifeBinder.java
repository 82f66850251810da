/*
 * Forwards each bind overload to the matching static ButterKnife.bind call and returns its
 * Unbinder, which the caller keeps so it can release the bindings later.
 */
package simply.learn.logic;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class ButterKnifeBinder {

    public Unbinder bind(Object target, Activity source) {
        return ButterKnife.bind(target, source);
    }

    public Unbinder bind(Activity target) {
        return ButterKnife.bind(target);
    }

    public Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }
}
