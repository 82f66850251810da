/*
 * Callback for purchase outcomes: true when a known product was bought, else false.
 */
package simply.learn.logic.billing;

public interface PurchaseListener {

    void onPurchaseResult(boolean result);
}
