/*
 * Binds a shop page fragment's views and resources from its inflated page view. The six views use
 * required lookups, so a page layout missing any of them makes construction throw. The four
 * benefit icons and four benefit strings are read from the page view's context and resources.
 * unbind clears only the six views; the drawables and strings stay set on the fragment.
 */
package simply.learn.logic.billing;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.russian.R;

public class ShopActivity$ArrayListFragment_ViewBinding implements Unbinder {
    private ShopActivity.ArrayListFragment target;

    public ShopActivity$ArrayListFragment_ViewBinding(ShopActivity.ArrayListFragment target, View source) {
        this.target = target;

        target.navCircle1 = Utils.findRequiredViewAsType(source, R.id.navCircle1, "field 'navCircle1'", ImageView.class);
        target.navCircle2 = Utils.findRequiredViewAsType(source, R.id.navCircle2, "field 'navCircle2'", ImageView.class);
        target.navCircle3 = Utils.findRequiredViewAsType(source, R.id.navCircle3, "field 'navCircle3'", ImageView.class);
        target.navCircle4 = Utils.findRequiredViewAsType(source, R.id.navCircle4, "field 'navCircle4'", ImageView.class);
        target.benefitImage = Utils.findRequiredViewAsType(source, R.id.benefit_image, "field 'benefitImage'", ImageView.class);
        target.benefitText = Utils.findRequiredViewAsType(source, R.id.benefit, "field 'benefitText'", TextView.class);

        // Resources come from the page view's own context, so the strings and drawables resolve
        // against that context's configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.benefitIcon1 = ContextCompat.getDrawable(context, R.drawable.ic_crown);
        target.benefitIcon2 = ContextCompat.getDrawable(context, R.drawable.ic_lock_open);
        target.benefitIcon3 = ContextCompat.getDrawable(context, R.drawable.ic_trending_up);
        target.benefitIcon4 = ContextCompat.getDrawable(context, R.drawable.ic_block_ads);
        target.benefitText1 = res.getString(R.string.shop_benefit_1);
        target.benefitText2 = res.getString(R.string.shop_benefit_2);
        target.benefitText3 = res.getString(R.string.shop_benefit_3);
        target.benefitText4 = res.getString(R.string.shop_benefit_4);
    }

    @Override
    public void unbind() {
        ShopActivity.ArrayListFragment target = this.target;
        // Calling unbind twice throws; target is cleared before the fields so this binding stops
        // referring to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navCircle1 = null;
        target.navCircle2 = null;
        target.navCircle3 = null;
        target.navCircle4 = null;
        target.benefitImage = null;
        target.benefitText = null;
    }
}
