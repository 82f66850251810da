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

/**
 * Fills the fragment's views, icons and strings. Icons and strings numbered 1 to 4 belong to pager
 * positions 0 to 3.
 */
public class ShopActivity$ArrayListFragment_ViewBinding implements Unbinder {
    private ShopActivity.ArrayListFragment target;

    public ShopActivity$ArrayListFragment_ViewBinding(ShopActivity.ArrayListFragment target, View source) {
        this.target = target;

        target.navCircle1 = Utils.b(source, R.id.navCircle1, "field 'navCircle1'", ImageView.class);
        target.navCircle2 = Utils.b(source, R.id.navCircle2, "field 'navCircle2'", ImageView.class);
        target.navCircle3 = Utils.b(source, R.id.navCircle3, "field 'navCircle3'", ImageView.class);
        target.navCircle4 = Utils.b(source, R.id.navCircle4, "field 'navCircle4'", ImageView.class);
        target.benefitImage = Utils.b(source, R.id.benefit_image, "field 'benefitImage'", ImageView.class);
        target.benefitText = Utils.b(source, R.id.benefit, "field 'benefitText'", TextView.class);

        // Drawables and strings are resolved from the inflated view's context each time the page's
        // view is created.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.benefitIcon1 = ContextCompat.a(context, R.drawable.ic_crown);
        target.benefitIcon2 = ContextCompat.a(context, R.drawable.ic_lock_open);
        target.benefitIcon3 = ContextCompat.a(context, R.drawable.ic_trending_up);
        target.benefitIcon4 = ContextCompat.a(context, R.drawable.ic_block_ads);
        target.benefitText1 = res.getString(R.string.shop_benefit_1);
        target.benefitText2 = res.getString(R.string.shop_benefit_2);
        target.benefitText3 = res.getString(R.string.shop_benefit_3);
        target.benefitText4 = res.getString(R.string.shop_benefit_4);
    }
}
