/*
 * Tests the navigation drawer, the shop screen and how purchases are handled. fromDrawer taps a
 * drawer row and starts whatever activity that asked for; withText finds a view by its visible
 * text. One test checks that each row opens its screen. Another checks the shop pages and that its
 * buttons close the shop. The last reloads purchases on setup and on the store's broadcast, then
 * drives the billing callbacks directly and checks which unlocks follow.
 */
package simply.learn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import simply.learn.course.Category;
import simply.learn.logic.billing.PremiumPreferences;
import simply.learn.russian.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerShopTest {

    /**
     * Rows 0 to 6 of the drawer in order; row 7 opens a dialog rather than a screen.
     */
    private static final String[] SCREENS = {"TrackProgressActivity", "ProfileActivity",
            "SearchResultsActivity", "SettingsActivity", "ShopActivity", "OtherAppsActivity", "SendFeedbackActivity"};

    static Activity fromDrawer(Activity screen, int row) {
        ListView drawer = (ListView) screen.findViewById(R.id.left_drawer);
        // The row's view, position and id are all passed as the row index; startNext then fails if
        // no activity was requested.
        drawer.performItemClick(drawer.getChildAt(row), row, row);
        return AppHost.startNext();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof check runs before the cast; the search returns the first match depth
        // first, or null when none is found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void drawerShowsProfileHeaderAndOpensEachEntry() {
        Activity screen = AppHost.launch();
        assertNotNull(screen.findViewById(R.id.profilePicture));
        // After a plain launch the header shows the picture and chevron, while the name layout
        // stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.profile_name_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.profile_chevron).getVisibility());
        ListView drawer = (ListView) screen.findViewById(R.id.left_drawer);
        // Seven screens plus the about entry.
        assertEquals(8, drawer.getAdapter().getCount());
        for (int row = 0; row < SCREENS.length; row++) {
            assertEquals(SCREENS[row], fromDrawer(screen, row).getClass().getSimpleName());
        }
        drawer.performItemClick(drawer.getChildAt(7), 7, 7);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The about row shows a dialog and starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shopShowsBenefitsAndPriceBuyLeavesUnpaidCloseLeaves() {
        Activity shop = fromDrawer(AppHost.launch(), 4);
        ViewPager pager = (ViewPager) shop.findViewById(R.id.shop_pager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] texts = {R.string.shop_benefit_1, R.string.shop_benefit_2, R.string.shop_benefit_3, R.string.shop_benefit_4};
        int[] circles = {R.id.navCircle1, R.id.navCircle2, R.id.navCircle3, R.id.navCircle4};
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            // Idling the main looper lets the pager create the page's fragment before it is looked
            // up.
            ShadowLooper.idleMainLooper();
            View view = ((FragmentActivity) shop).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.shop_pager + ":" + page).getView();
            assertEquals(shop.getString(texts[page]), ((TextView) view.findViewById(R.id.benefit)).getText().toString());
            assertNotNull(((ImageView) view.findViewById(R.id.benefit_image)).getDrawable());
            for (int circle = 0; circle < 4; circle++) {
                // Only the circle matching the current page carries a colour filter.
                assertEquals(circle == page, ((ImageView) view.findViewById(circles[circle])).getColorFilter() != null);
            }
        }
        assertEquals("$0.99", ((TextView) shop.findViewById(R.id.price)).getText().toString());

        withText(shop.getWindow().getDecorView(), shop.getString(R.string.upgrade_pro)).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping upgrade closes the shop; no purchase completes, so premium stays off.
        assertTrue(shop.isFinishing());
        assertFalse(new PremiumPreferences(shop).isPremium());

        // A fresh launch gives a new shop, since the first one is finishing.
        Activity again = fromDrawer(AppHost.launch(), 4);
        withText(again.getWindow().getDecorView(), again.getString(R.string.noThanks)).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void purchasesReloadOnSetupAndBroadcastAndCompletedPurchaseUnlocks() throws Exception {
        Activity screen = AppHost.launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        String category = Category.getProductIds().get(0);
        assertEquals("$0.99", prefs.getString("premiumPrice", null));
        assertEquals("$0.99", prefs.getString(category + "Price", null));
        // The default of true shows that false was actually written on setup.
        assertFalse(prefs.getBoolean("isPremium", true));

        // Clearing first proves that the broadcast alone reloads the prices.
        prefs.edit().clear().commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        ShadowLooper.idleMainLooper();
        assertEquals("$0.99", prefs.getString("premiumPrice", null));
        // The default of true shows that the reload wrote false for the locked category.
        assertFalse(prefs.getBoolean(category + "Unlocked", true));

        // Only a test completes a purchase: it calls the biller as Google Play would.
        BillingProcessor.IBillingHandler biller = (BillingProcessor.IBillingHandler) get(get(screen, "categoryHandler"), "billing");
        biller.onProductPurchased("unknown", new TransactionDetails("unknown"));
        ShadowLooper.idleMainLooper();
        // An unknown product unlocks nothing and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        biller.onProductPurchased(category, new TransactionDetails(category));
        assertTrue(prefs.getBoolean(category + "Unlocked", false));
        // Buying one category unlocks only that category, not premium.
        assertFalse(new PremiumPreferences(screen).isPremium());
        biller.onProductPurchased(PremiumPreferences.premiumSku, new TransactionDetails(PremiumPreferences.premiumSku));
        // The premium purchase turns premium on and also brings up the rate dialog checked next.
        assertTrue(new PremiumPreferences(screen).isPremium());

        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Confirming the rate dialog starts a view of the app's store page.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=simply.learn.russian", store.getDataString());
    }

    private static Object get(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class and throws when the name is not
        // declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
