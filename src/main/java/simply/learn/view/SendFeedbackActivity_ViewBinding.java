/*
 * Adds SendFeedbackActivity's pager and tab layout to the toolbar that the base binding binds.
 * Both lookups are required and typed, so the layout must hold these ids with matching view
 * classes or binding throws.
 */
package simply.learn.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import simply.learn.russian.R;

public class SendFeedbackActivity_ViewBinding extends CustomActionBarActivity_ViewBinding {
  private SendFeedbackActivity target;

  public SendFeedbackActivity_ViewBinding(SendFeedbackActivity target, View source) {
    super(target, source);
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.send_feedback_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.send_feedback_tabs, "field 'tabLayout'", TabLayout.class);
  }
}
