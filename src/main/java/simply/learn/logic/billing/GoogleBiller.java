/*
 * Play billing backend built on the anjlab BillingProcessor. setup creates the processor and
 * registers a receiver for purchase-update broadcasts, and release undoes both. Purchase callbacks
 * record premium or category unlocks in PremiumPreferences, log the sale and report the outcome to
 * the PurchaseListener. On initialization and on each reload, ownership and prices of the premium
 * SKU and every category product are fetched in batches and written to preferences, where the
 * dialogs read them.
 */
package simply.learn.logic.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import simply.learn.course.Category;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.russian.R;

class GoogleBiller extends BaseBiller implements BillingProcessor.IBillingHandler {

    private BillingProcessor billingProcessor;
    private PromotionReceiver promoReceiver;

    GoogleBiller(PurchaseListener l, Activity activity, TrackerProvider provider) {
        super(l, activity, provider);
    }

    // Setup

    @Override
    public void setup() {
        // The processor is created here rather than in the constructor, so purchase and
        // handleActivityResult only work after setup has run.
        billingProcessor = new BillingProcessor(activity, getActivityKey(), this);
        registerPromoReceiver();
    }

    private String getActivityKey() {
        // Key passed to BillingProcessor, joined from three string resources in key1, key2, key3
        // order.
        return activity.getString(R.string.key1) + activity.getString(R.string.key2) + activity.getString(R.string.key3);
    }

    @Override
    public void release() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        // Runs even if setup never ran; unregisterPromoReceiver checks for a null receiver itself.
        unregisterPromoReceiver();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void reloadPurchases() {
        if (billingProcessor != null) {
            // Refreshes the library's owned-purchases cache from Google first, so the isPurchased
            // checks in refreshPrices see the latest state.
            billingProcessor.loadOwnedPurchasesFromGoogle();
            refreshPrices();
        }
    }

    private void registerPromoReceiver() {
        Log.d("Biller", "registering promo filter...");
        promoReceiver = new PromotionReceiver(this);
        // Listens for the Play Store's purchases-updated broadcast, which PromotionReceiver turns
        // into reloadPurchases.
        final IntentFilter promoFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        activity.registerReceiver(promoReceiver, promoFilter);
    }

    private void unregisterPromoReceiver() {
        Log.d("Biller", "unregistering promo filter...");
        if (promoReceiver != null) {
            activity.unregisterReceiver(promoReceiver);
        }
    }

    // Purchase

    @Override
    public void purchase(String productId) {
        billingProcessor.purchase(activity, productId);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d("Biller", productId + " has been purchased.");

        // Set if the id matched the premium SKU or any category product; an unknown id reports
        // false to the listener.
        boolean purchased = false;
        if (productId.equals(PremiumPreferences.premiumSku)) {
            prefs.savePremium(true);
            purchased = true;
        }

        for (String category : Category.getProductIds()) {
            if (productId.equals(category)) {
                prefs.saveCategoryUnlock(category, true);
                purchased = true;
                break;
            }
        }
        if (purchased) {
            logPurchase(productId, getPrice(productId));
        }
        listener.onPurchaseResult(purchased);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // nop
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        listener.onPurchaseResult(false);
    }

    @Override
    public void onBillingInitialized() {
        refreshPrices();
    }

    // Fetch Prices

    private void refreshPrices() {
        // Premium ownership is read once before the loop and reused when the premium entry comes
        // up.
        boolean premiumBought = billingProcessor.isPurchased(PremiumPreferences.premiumSku);
        Log.d("Biller", "User is " + (premiumBought ? "SKU_PREMIUM" : "NOT SKU_PREMIUM"));
        // Only SKUs whose details came back are updated; a product missing from the listing keeps
        // its stored unlock flag and price.
        for (SkuDetails skuDetails : getAllSkuDetails()) {
            String productId = skuDetails.productId;

            if (PremiumPreferences.premiumSku.equals(productId)) {
                prefs.savePremium(premiumBought, skuDetails.priceText);

            } else {
                Log.d("Biller", "Check if Category " + productId + " is unlocked!");
                boolean categoryBought = billingProcessor.isPurchased(productId);
                Log.d("Biller", "Category " + productId + " is unlocked: " + categoryBought);
                prefs.saveCategoryUnlock(productId, categoryBought, skuDetails.priceText);
            }
        }
        Log.d("Biller", "Prices saved!");
    }

    private Double getPrice(String productId) {
        SkuDetails skuDetails = getSkuDetails(productId);
        // Null when the listing has no details for the id, so logPurchase may receive a null
        // price.
        return (skuDetails == null) ? null : skuDetails.priceValue;
    }

    private SkuDetails getSkuDetails(String productId) {
        return billingProcessor.getPurchaseListingDetails(productId);
    }

    private List<SkuDetails> getAllSkuDetails() {
        ArrayList<String> allProductIds = new ArrayList<>();
        // Premium first, then every category id in Category.getProductIds order.
        allProductIds.add(PremiumPreferences.premiumSku);
        allProductIds.addAll(Category.getProductIds());
        return fetchPrices(allProductIds);
    }

    private List<SkuDetails> fetchPrices(ArrayList<String> allProductIds) {
        // Queries at most 20 ids per call; for example 45 ids give batches of 20, 20 and 5, so
        // three calls.
        List<List<String>> subSets = Lists.partition(allProductIds, 20);
        List<SkuDetails> skuDetails = new ArrayList<>();
        for (List<String> skus : subSets) {
            Log.d("Biller", "Get Prices for " + skus.size() + " Products");
            List<SkuDetails> iterSkuDetails = billingProcessor.getPurchaseListingDetails(new ArrayList<>(skus));
            // A batch that returns null is skipped, leaving the result shorter rather than
            // failing.
            if (iterSkuDetails != null) {
                skuDetails.addAll(iterSkuDetails);
            }
            Log.d("Biller", "Prices laoded!");
        }
        return skuDetails;
    }
}
