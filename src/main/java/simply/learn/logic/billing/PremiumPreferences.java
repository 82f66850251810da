/*
 * Stores premium and per-category unlock state and display prices in the context's default
 * SharedPreferences. Writes are package-private and come from the biller; reads are public,
 * several static, and serve content gating and dialog prices.
 */
package simply.learn.logic.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import simply.learn.course.Lesson;
import simply.learn.logic.c.LanguageUtils;

public class PremiumPreferences {

    /**
     * Product id of the premium upgrade, shared by the biller and the purchase dialog.
     */
    public static final String premiumSku = LanguageUtils.addFlavorPrefix("premium");

    private Context context;

    public PremiumPreferences(Context context) {
        this.context = context;
    }

    void savePremium(boolean premium, String price) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("isPremium", premium);
        // A null price leaves any stored price untouched, so the one-argument overload only
        // updates the flag.
        if (price != null) {
            edit.putString("premiumPrice", price);
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        edit.apply();
    }

    // note: unlockedKey = Category.getProductIds()
    void saveCategoryUnlock(String unlockedKey, boolean unlocked, String price) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Keys are the product id plus a suffix, e.g. id "x" gives "xUnlocked" and "xPrice".
        edit.putBoolean(unlockedKey + "Unlocked", unlocked);
        if (price != null) {
            edit.putString(unlockedKey + "Price", price);
        }
        edit.apply();
    }


    void saveCategoryUnlock(String category, boolean purchased) {
        saveCategoryUnlock(category, purchased, null);
    }


    void savePremium(boolean b) {
        savePremium(b, null);
    }

    private static boolean isPremiumCoupon(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("isPremiumCoupon", false);
    }

    // Preferences

    public boolean isPremium() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Premium if either the purchased flag or the coupon flag is set; both default to false.
        return sharedPreferences.getBoolean("isPremium", false) || isPremiumCoupon(sharedPreferences);
    }

    public static String getPremiumPrice(Context context) {
        // Empty string until a price has been saved, so formatted dialog titles show no price
        // before billing loads.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("premiumPrice", "");
    }

    public static String getCategoryPrice(Context context, Lesson category) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(category.getKey() + "Price", "");
    }

    public static boolean isCategoryUnlocked(Context context, Lesson category) {
        if (category.getKey() == null) {
            // A category without a key counts as unlocked.
            return true;
        }
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(category.getKey() + "Unlocked", false);
    }
}
