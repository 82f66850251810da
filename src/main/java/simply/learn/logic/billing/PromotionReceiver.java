/*
 * Broadcast receiver that asks its biller to reload purchases and prices whenever the registered
 * broadcast arrives.
 */
package simply.learn.logic.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PromotionReceiver extends BroadcastReceiver {

    private Biller billing;

    public PromotionReceiver(Biller billing) {
        this.billing = billing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PromotionReceiver", "Promotion Receiver Broadcast received!");
        // With a null biller the broadcast is only logged.
        if (billing != null) {
            Log.i("PromotionReceiver", "Reloading purchases...");
            billing.reloadPurchases();
        }
    }

}
