// Stand-in for anjlab's android-inapp-billing-v3 BillingProcessor (Google Play billing): the Play
// store is not to be had here. It answers UNPAID: nothing is purchased, and a purchase never
// completes (it is reported as the billing error "billing unavailable"). Its listing answers one
// stand-in entry per product id asked for. Like the library, it reports to its handler
// asynchronously, on the main thread: initialized soon after it is created, and nothing after it
// is released.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    /** Play's response code BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. */
    private static final int BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        post(new Runnable() {
            @Override
            public void run() {
                BillingProcessor.this.handler.onBillingInitialized();
            }
        });
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return !released;
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingError(BILLING_UNAVAILABLE, null);
            }
        });
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return new SkuDetails(productId);
    }

    public List<SkuDetails> getPurchaseListingDetails(ArrayList<String> productIdList) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : productIdList) {
            details.add(new SkuDetails(productId));
        }
        return details;
    }

    private void post(Runnable report) {
        if (!released) {
            mainHandler.post(report);
        }
    }
}
