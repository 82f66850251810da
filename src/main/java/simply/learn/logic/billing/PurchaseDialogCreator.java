/*
 * Builds and shows the upgrade dialog offering up to three choices: buy premium, buy the given
 * category, or unlock it once by watching a video. Each show inflates a fresh layout, binds its
 * views and strings through the ButterKnifeBinder, then builds the AlertDialog and wires card
 * clicks. Purchases go through the Biller; the video path hands its progress dialog to the
 * VideoRequestCallback. Shown prices come from PremiumPreferences, so they are empty until the
 * biller has loaded them.
 */
package simply.learn.logic.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import simply.learn.course.Lesson;
import simply.learn.course.Track;
import simply.learn.logic.ButterKnifeBinder;
import simply.learn.logic.ads.VideoCreator;
import simply.learn.logic.ads.VideoRequestCallback;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.russian.R;
import simply.learn.view.PhraseListActivity;

class PurchaseDialogCreator {

    @BindView(R.id.card_view_unlock_category)
    CardView cardViewUnlockCategory;
    @BindView(R.id.card_view_unlock_category_once)
    CardView cardViewUnlockCategoryOnce;

    @BindView(R.id.card_view_upgrade_pro)
    View cardViewUpdatePro;

    @BindView(R.id.upgrade_pro_title)
    TextView upgradeProTitle;

    @BindView(R.id.unlock_category_title)
    TextView unlockCategoryTitle;

    @BindView(R.id.unlock_category_once_bullet1)
    TextView unlockCategoryOnceBullet1;

    @BindView(R.id.category_icon)
    ImageView unlockCategoryIcon;

    @BindView(R.id.category_once_icon)
    ImageView unlockCategoryOnceIcon;

    @BindString(R.string.upgrade_dialog_title)
    String upgradeProTitleText;
    @BindString(R.string.buy_category_title)
    String unlockCategoryTitleText;

    @BindString(R.string.unlock_category_bullet1)
    String unlockCategoryBulletPhrasesText;

    @BindString(R.string.unlock_category_bullet2)
    String unlockCategoryBulletQuizText;

    private Biller billing;
    private Activity activity;

    private View dialogView;
    /**
     * Category of the current dialog; null means only the premium card is offered.
     */
    private Lesson category;

    /**
     * Kept so click handlers can dismiss the dialog they belong to.
     */
    private AlertDialog dialog;

    private VideoRequestCallback videoCallback;
    private VideoCreator videoCreator;

    private ButterKnifeBinder dialogHost;

    PurchaseDialogCreator(Biller biller, ButterKnifeBinder host, Activity activity) {
        this.billing = biller;
        this.activity = activity;
        this.dialogHost = host;

        // One video callback and creator serve every dialog this instance shows.
        this.videoCallback = new VideoRequestCallback(activity);
        this.videoCreator = new VideoCreator(videoCallback, activity);
    }

    void show(Lesson category) {
        this.category = category;
        // The view must be inflated and bound before createDialog, which reads the bound fields
        // and sets the view on the builder.
        createDialogView();
        createDialog().show();
    }

    private void createDialogView() {
        dialogView = activity.getLayoutInflater().inflate(R.layout.upgrade_dialog, null);
        dialogHost.bind(this, dialogView);
    }

    private AlertDialog createDialog() {
        // Assigned before listeners are attached, since each click handler dismisses this dialog.
        dialog = buildDialog();
        if (category == null) {
            hideCategoryCard();
        } else {
            bindCategoryCard();
            bindCategoryOnceCard();
        }
        bindProCard();
        return dialog;
    }

    private AlertDialog buildDialog() {
        return new AlertDialog.Builder(activity).setView(dialogView).create();
    }

    private void bindCategoryCard() {
        unlockCategoryIcon.setBackgroundResource(category.getIconResId());
        setCardColor(Track.TRAVELLER_ADVANCED_TRACK, cardViewUnlockCategory);
        unlockCategoryTitle.setText(
                String.format(unlockCategoryTitleText, PremiumPreferences.getCategoryPrice(activity, category)));
        cardViewUnlockCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockCategory(category);
                // logAndDismiss reads category, which is non-null here because this card is bound
                // only when a category is given.
                logAndDismiss("UnlockCategoryButtonPressed");
            }
        });
    }

    private void bindCategoryOnceCard() {
        setCardColor(Track.EXPERT_TRACK, cardViewUnlockCategoryOnce);
        setBulletText();
        cardViewUnlockCategoryOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgressDialog progressDialog = videoCreator.show();
                // Starts the video request and passes its progress dialog to the shared callback
                // before this dialog is dismissed.
                videoCallback.setProgressDialog(progressDialog);
                logAndDismiss("UnlockCategoryOnceButtonPressed");
            }
        });
    }

    private void setBulletText() {
        String bulletText;
        // A phrase-list host gets the phrases bullet text; any other activity gets the quiz text.
        if (isPhraseListHost()) {
            bulletText = unlockCategoryBulletPhrasesText;
        } else {
            bulletText = unlockCategoryBulletQuizText;
        }
        unlockCategoryOnceBullet1.setText(bulletText);
    }

    private boolean isPhraseListHost() {
        return activity instanceof PhraseListActivity;
    }

    private void setCardColor(Track track, CardView cardView) {
        cardView.setCardBackgroundColor(track.getColor(activity));
    }

    private void hideCategoryCard() {
        // Both category cards are hidden, leaving only the premium card.
        cardViewUnlockCategory.setVisibility(View.GONE);
        cardViewUnlockCategoryOnce.setVisibility(View.GONE);
    }

    private void bindProCard() {
        upgradeProTitle.setText(String.format(upgradeProTitleText, PremiumPreferences.getPremiumPrice(activity)));
        cardViewUpdatePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged without category details, since this card also appears when category is
                // null.
                AnalyticsLogger.logEvent("UpgradeButtonPressed");
                upgradeToPro();
                dialog.dismiss();
            }
        });
    }

    private void upgradeToPro() {
        billing.purchase(PremiumPreferences.premiumSku);
    }

    private void unlockCategory(Lesson category) {
        // No purchase is started without a category.
        if (category != null) {
            billing.purchase(category.getKey());
        }
    }

    private void logAndDismiss(String event) {
        logEvent(event);
        dialog.dismiss();
    }

    private void logEvent(String event) {
        // The category code is turned into a string by concatenation with "".
        AnalyticsLogger.logEvent(event, "CategoryId", "" + category.getCategoryCode(),
                "CategoryName", category.getLabel(activity));
    }
}
