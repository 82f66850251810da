// Stand-in for anjlab's android-inapp-billing-v3 SkuDetails: a product's store listing. Without
// the Play store the listing is a stand-in one: the product id with a fixed stand-in price.
package com.anjlab.android.iab.v3;

public class SkuDetails {

    /** The stand-in listing's price, in US dollars. */
    static final double STAND_IN_PRICE = 0.99;

    public final String productId;
    public final Double priceValue;
    public final String priceText;

    SkuDetails(String productId) {
        this.productId = productId;
        this.priceValue = STAND_IN_PRICE;
        this.priceText = "$" + STAND_IN_PRICE;
    }
}
