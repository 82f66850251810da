/*
 * Fills a PurchaseDialogCreator's view and string fields from an inflated view, and clears the
 * view fields again on unbind. Only the premium card is looked up as required; the other views are
 * optional and may be left null. String fields are read from the view's resources and are not
 * cleared by unbind.
 */
package simply.learn.logic.billing;

import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import simply.learn.russian.R;

/**
 * @see PurchaseDialogCreator
 */
public class PurchaseDialogCreator_ViewBinding<T extends PurchaseDialogCreator> implements Unbinder {
    /**
     * Null once unbind has run.
     */
    protected T target;

    public PurchaseDialogCreator_ViewBinding(T target, View source) {
        this.target = target;

        target.upgradeProTitle = Utils.findOptionalViewAsType(source, R.id.upgrade_pro_title, "field 'upgradeProTitle'", TextView.class);
        target.unlockCategoryTitle = Utils.findOptionalViewAsType(source, R.id.unlock_category_title, "field 'unlockCategoryTitle'", TextView.class);
        target.unlockCategoryOnceBullet1 = Utils.findOptionalViewAsType(source, R.id.unlock_category_once_bullet1,
                "field 'unlockCategoryOnceBullet1'", TextView.class);
        // Required lookup: a layout without this id fails binding.
        target.cardViewUpdatePro = Utils.findRequiredView(source, R.id.card_view_upgrade_pro, "field 'cardViewUpdatePro'");
        // Optional lookups return null when the id is absent, and a found view is cast to the
        // given class.
        target.cardViewUnlockCategory = Utils.findOptionalViewAsType(source, R.id.card_view_unlock_category, "field 'cardViewUnlockCategory'", CardView.class);
        target.cardViewUnlockCategoryOnce = Utils.findOptionalViewAsType(source, R.id.card_view_unlock_category_once, "field 'cardViewUnlockCategoryOnce'", CardView.class);
        target.unlockCategoryIcon = Utils.findOptionalViewAsType(source, R.id.category_icon, "field 'unlockCategoryIcon'", ImageView.class);
        target.unlockCategoryOnceIcon = Utils.findOptionalViewAsType(source, R.id.category_once_icon, "field 'unlockCategoryOnceIcon'", ImageView.class);

        // Strings come from the source view's resources, so they follow its configuration.
        Resources res = source.getResources();
        target.upgradeProTitleText = res.getString(R.string.upgrade_dialog_title);
        target.unlockCategoryTitleText = res.getString(R.string.buy_category_title);
        target.unlockCategoryBulletPhrasesText = res.getString(R.string.unlock_category_bullet1);
        target.unlockCategoryBulletQuizText = res.getString(R.string.unlock_category_bullet2);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.upgradeProTitle = null;
        target.unlockCategoryTitle = null;
        target.unlockCategoryOnceBullet1 = null;
        target.cardViewUpdatePro = null;
        target.cardViewUnlockCategory = null;
        target.cardViewUnlockCategoryOnce = null;
        target.unlockCategoryIcon = null;
        target.unlockCategoryOnceIcon = null;
        // Drops the target reference so later unbind calls are detected.
        this.target = null;
    }
}
