// Stand-in for anjlab's android-inapp-billing-v3 TransactionDetails: the details of a completed
// purchase. The billing stand-in completes no purchase, so it makes none.
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final String productId;

    public TransactionDetails(String productId) {
        this.productId = productId;
    }
}
