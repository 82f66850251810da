/*
 * Extends the base binding, which binds the toolbar first, with QuizDetailActivity's quiz frame
 * and center layout. Both are required plain View lookups, so a missing id makes binding throw.
 */
package simply.learn.view;

import android.view.View;

import butterknife.internal.Utils;

import simply.learn.russian.R;

public class QuizDetailActivity_ViewBinding extends CustomActionBarActivity_ViewBinding {
  private QuizDetailActivity target;

  public QuizDetailActivity_ViewBinding(QuizDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    target.quizFrame = Utils.findRequiredView(source, R.id.quiz_frame, "field 'quizFrame'");
    target.innerScrollView = Utils.findRequiredView(source, R.id.center_layout, "field 'innerScrollView'");
  }
}
