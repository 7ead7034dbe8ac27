/*
 * Reacts to purchase-update results. A successful update starts a credits refresh and then drops
 * the saved receipt, while old, duplicate or invalid tokens only drop the receipt. Any other error
 * type leaves PREFS_RECEIPT_DATA in place. Removal uses apply, so it is written asynchronously.
 */
package ui.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.model.remote.purchase.PurchaseUpdateResponse;

import app.purchase.port.PurchaseUpdateListener;

public class PurchaseResponseHandler implements PurchaseUpdateListener {

    private final Context context;
    private final SharedPreferences preferences;

    public PurchaseResponseHandler(Context context, SharedPreferences preferences)
    {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void onPurchaseUpdated(PurchaseUpdateResponse response)
    {
        // An editor is opened for every response, though only the handled cases apply it.
        SharedPreferences.Editor editor = preferences.edit();
        switch(response.getErrorType())
        {
            case NO_ERROR: {
                SubscriptionPlans.refreshCredits(context);
                editor.remove("PREFS_RECEIPT_DATA");
                editor.apply();
                break;
            }
            case OLD_TOKEN:
            case DUPLICATE_TOKEN:
            case INVALID_TOKEN:
            {
                editor.remove("PREFS_RECEIPT_DATA");
                editor.apply();
                break;
            }
            default:
                break;
        }
    }
}
