/*
 * Text size setting shown as a seek bar dialog with a live preview. The stored value is a text
 * size, while the bar holds that size minus textSizeOffset. Each move of the bar updates the
 * preview and stores the new size right away, so the dialog needs no confirm or cancel button.
 */
package simply.learn.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import simply.learn.russian.R;

public class TextsizeBarPreference extends SeekBarDialogPreference {

    /**
     * The bar's range of 0 to maxProgress maps to sizes 8 to 30.
     */
    public static int textSizeOffset = 8;
    public static int maxProgress = 22;

    private TextView previewText;

    public TextsizeBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = super.createDialogLayout();
        // When nothing is stored, 18 is used, which gives progress 10.
        int persistedInt = getPersistedInt(18);
        progress = textSizeToProgress(persistedInt);
        previewText = new TextView(context);
        previewText.setGravity(Gravity.START);
        previewText.setTextSize(persistedInt);
        previewText.setPadding(60, 10, 60, 10);
        previewText.setText(context.getString(R.string.text_size_summary));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300);
        layout.addView(previewText, params);
        return layout;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        seekBar.setMax(maxProgress);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // With both buttons removed there is nothing to confirm; changes are already saved as the
        // bar moves.
        builder.setNegativeButton(null, null);
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch) {
        // The stored value is the size (progress 4 saves 12), while the change listener receives
        // the progress.
        int textSize = progressToTextSize(seekBar.getProgress());
        previewText.setTextSize(textSize);
        if (shouldPersist()) {
            progress = seekBar.getProgress();
            persistInt(textSize);
            callChangeListener(seekBar.getProgress());
        }
    }

    private int progressToTextSize(int progress) {
        return progress + textSizeOffset;
    }

    private int textSizeToProgress(int textSize) {
        return textSize - textSizeOffset;
    }
}
