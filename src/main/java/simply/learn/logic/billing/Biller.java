/*
 * Contract for a billing backend: set up before use, purchase, reload, route activity results,
 * release.
 */
package simply.learn.logic.billing;

import android.content.Intent;

interface Biller {

    void purchase(String productId);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void setup();

    void release();

    void reloadPurchases();

}
