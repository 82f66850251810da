/*
 * refreshAll binds the banner from the activity each time it runs and then picks its visibility
 * from the saved Pro flag. destroyAll releases the banner when the screen is done with it.
 */
package simply.learn.logic.ads;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import simply.learn.logic.ButterKnifeBinder;
import simply.learn.logic.billing.PremiumPreferences;
import simply.learn.russian.R;

/**
 * The banner ad of a screen whose layout holds an adView: shown and loaded for users without Pro,
 * hidden for Pro users.
 */
public class AdManager {

    @BindView(R.id.adView)
    AdView adView;

    private Activity activity;
    private ButterKnifeBinder binder;
    private PremiumPreferences premiumPreferences;

    public AdManager(Activity activity, ButterKnifeBinder binder, PremiumPreferences premiumPreferences) {
        this.activity = activity;
        this.binder = binder;
        this.premiumPreferences = premiumPreferences;
    }

    public void refreshAll() {
        // Binding happens here rather than in the constructor, so the activity's content view must
        // already be set. When the layout has no adView the field stays null and nothing more is
        // done.
        binder.bind(this, activity);
        if (adView == null) {
            return;
        }
        if (premiumPreferences.isPremium()) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void destroyAll() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
