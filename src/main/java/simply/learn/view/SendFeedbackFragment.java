/*
 * Builds a feedback screen that shows a screenshot of the host activity and sends the typed text
 * with it. onCreateView inflates the layout and binds the image, text field and button through
 * ButterKnife, then runs the three setup helpers, which all use those bound fields. The
 * ScreenshotCapture made while loading the screenshot is kept in a field and passed to
 * FeedbackSender on each click.
 */
package simply.learn.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import simply.learn.logic.FeedbackSender;
import simply.learn.logic.ScreenshotCapture;
import simply.learn.russian.R;

public class SendFeedbackFragment extends Fragment {
  @BindView(R.id.feedback_screenshot)
  ImageView screenshotView;

  @BindView(R.id.send_feedback_edittext)
  EditText editText;

  @BindView(R.id.submit_report_button)
  Button submitReportButton;

  private ScreenshotCapture screenshotCapture;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.send_feedback_pager, container, false);
    ButterKnife.bind(this, v);

    loadScreenshot();
    setupTextWatcher();
    setupSubmitListener();

    return v;
  }

  private void loadScreenshot() {
    screenshotCapture = new ScreenshotCapture();

    // A null bitmap leaves the image view as the layout set it, but the capture object is still
    // kept for the later send.
    final Bitmap screenshot = screenshotCapture.capture(getActivity());
    if (screenshot != null) {
      screenshotView.setImageBitmap(screenshot);
    }
  }

  private void setupTextWatcher() {
    editText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Submit is only available once some feedback text was entered
        if (StringUtils.isBlank(s)) {
          // Text of only whitespace, such as "   ", counts as blank, so the button is disabled and
          // dimmed to half opacity until a visible character is typed.
          setSubmitState(false, 0.5f);
        } else {
          setSubmitState(true, 1.0f);
        }
      }
    });
  }

  private void setSubmitState(boolean stateEnabled, float alpha) {
    submitReportButton.setEnabled(stateEnabled);
    submitReportButton.setAlpha(alpha);
  }

  private void setupSubmitListener() {
    submitReportButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The text is read when the button is clicked, so whatever the field holds at that moment
        // is what gets sent.
        new FeedbackSender(getActivity()).send(editText.getText().toString(), screenshotCapture);
      }
    });
  }
}
