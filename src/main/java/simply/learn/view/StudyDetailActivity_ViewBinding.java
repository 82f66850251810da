/*
 * Binds StudyDetailActivity's seven annotated view fields to views in its layout, and clears them
 * again. The constructor lets the parent binding run first, then looks up each required view by id
 * and type. unbind nulls those fields, drops the target and then lets the parent clear its own
 * bindings.
 */
package simply.learn.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.russian.R;

public class StudyDetailActivity_ViewBinding<T extends StudyDetailActivity> extends CustomActionBarActivity_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws.
   */
  protected T target;

  public StudyDetailActivity_ViewBinding(T target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails, naming the quoted field, if the view is missing or has the wrong type.
    target.question = Utils.findRequiredViewAsType(source, R.id.flashcard_question, "field 'question'", TextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.flashcard_answer, "field 'answer'", TextView.class);
    target.showAnswerButton = Utils.findRequiredViewAsType(source, R.id.show_answer, "field 'showAnswerButton'", Button.class);
    target.easeButtonsLayout = Utils.findRequiredViewAsType(source, R.id.ease_layout, "field 'easeButtonsLayout'", LinearLayout.class);
    target.soundButton = Utils.findRequiredViewAsType(source, R.id.buttonSound_flascard, "field 'soundButton'", Button.class);
    target.soundButtonAnswer = Utils.findRequiredViewAsType(source, R.id.buttonSound_flascard_answer, "field 'soundButtonAnswer'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.question = null;
    target.answerLayout = null;
    target.answer = null;
    target.showAnswerButton = null;
    target.easeButtonsLayout = null;
    target.soundButton = null;
    target.soundButtonAnswer = null;

    this.target = null;
    super.unbind();
  }
}
