/*
 * Stores an int preference chosen on a seek bar in a dialog, through the DialogPreference
 * lifecycle. The initial value is set first, either restored from storage or taken from the
 * default and written at once. Opening the dialog builds the layout, then binding moves the bar to
 * the current progress. Each move of the bar updates progress, and only an OK that passes the
 * change listener writes it to storage.
 */
package simply.learn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference that stores an int chosen on a seek bar in a dialog. Subclasses may add views to
 * the layout from createDialogLayout() and change how the progress maps to the stored value.
 */
public class SeekBarDialogPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    protected Context context;
    protected SeekBar seekBar;
    protected int progress;

    public SeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A vertical layout holding the seek bar.
     */
    protected LinearLayout createDialogLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Sixteen density-independent pixels are turned into pixels; at density 2.0 this gives 32
        // px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        seekBar = new SeekBar(context);
        // The preference itself is the listener, so progress follows the bar while it moves.
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    protected View onCreateDialogView() {
        return createDialogLayout();
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // seekBar exists by now because onCreateDialogView built the layout before binding; the
        // bar opens at the stored or last chosen value.
        seekBar.setProgress(progress);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The default value attribute is read as an int, falling back to 0 when the array holds
        // none at that index.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // The current field value is the fallback when nothing has been persisted yet.
            progress = getPersistedInt(progress);
        } else {
            progress = (Integer) defaultValue;
            // The default is written at once, so later reads find a stored value.
            persistInt(progress);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // The three checks run in order: the dialog closed with OK, the preference persists, and
        // the change listener accepted the new value, which it sees before it is stored.
        if (positiveResult && shouldPersist() && callChangeListener(progress)) {
            persistInt(progress);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        // This runs for every change, including the setProgress call made when the dialog is
        // bound.
        progress = value;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }
}
