/*
 * Single callback method that receives a purchase update response.
 */
package app.purchase.port;

import com.zalvetra.zenvirel.model.remote.purchase.PurchaseUpdateResponse;

public interface PurchaseUpdateListener {
    void onPurchaseUpdated(PurchaseUpdateResponse response);
}
