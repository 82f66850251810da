/*
 * Connects the fragment's three view fields to views looked up by id in the inflated layout, and
 * nulls them again on unbind. Each lookup is required and typed, and its message names the field
 * it fills.
 */
package simply.learn.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.russian.R;

public class SendFeedbackFragment_ViewBinding implements Unbinder {
  private SendFeedbackFragment target;

  public SendFeedbackFragment_ViewBinding(SendFeedbackFragment target, View source) {
    this.target = target;

    target.screenshotView = Utils.findRequiredViewAsType(source, R.id.feedback_screenshot, "field 'screenshotView'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.send_feedback_edittext, "field 'editText'", EditText.class);
    target.submitReportButton = Utils.findRequiredViewAsType(source, R.id.submit_report_button, "field 'submitReportButton'", Button.class);
  }

  @Override
  public void unbind() {
    SendFeedbackFragment target = this.target;
    // Only the first unbind succeeds, because it nulls target; any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenshotView = null;
    target.editText = null;
    target.submitReportButton = null;
  }
}
