/*
 * Lets a user buy a document credit pack or a pro upgrade through in-app billing. Tapping one of
 * four product rows records a product id and prompt text, then shows a confirmation dialog;
 * confirming it asks BillingService for the purchase. Results come back through the inner
 * observer, which is registered with ResponseHandler. An accepted request shows a wait dialog. A
 * PURCHASED state closes that dialog and finishes the screen, while a 10-second timer finishes it
 * with a delay notice if no state arrives. Pro users see a premium row instead of the product
 * list.
 */
package com.zalvetra.zenvirel.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.billing.util.Products;
import com.zalvetra.zenvirel.credits.CreditsManager;

public class IAPActivity extends Activity  implements View.OnClickListener {
	private enum Managed { MANAGED, UNMANAGED }

	/**
	 * Milliseconds the wait dialog may stay up before the screen gives up; 10000 is 10 seconds.
	 */
	private static final int WAIT_ALERT_DISPLAY_TIME = 10000;

	private ZenviRelPurchaseObserver mZenviRelPurchaseObserver;
	private Handler mHandler;

	private LinearLayout iap5DocView;
	private LinearLayout iap10DocView;
	private LinearLayout iap20DocView;
	
	PurchaseDatabase mPurchaseDatabase;
	private BillingService mBillingService; 
	/**
	 * Set in onClick and read later by the dialog's confirm handler, so it holds the product from
	 * the most recent tap.
	 */
	private String productId = null;
	private String alertText = null;
	
	View premiumUserRow;
	View productsRoot;
	View signupCredits;

	private LinearLayout iapProView = null;
	/**
	 * Stays null until a request gets RESULT_OK, so every cancel is preceded by a null check.
	 */
	ProgressDialog waitDialog = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iap);

		premiumUserRow = (View) findViewById(R.id.premium_user_row);
		productsRoot = (View) findViewById(R.id.products_root);
		signupCredits = (View) findViewById(R.id.signup_credits);
		iap5DocView = (LinearLayout) findViewById(R.id.iap_5docs);
		iap10DocView = (LinearLayout) findViewById(R.id.iap_10docs);
		iap20DocView = (LinearLayout) findViewById(R.id.iap_20docs);
		
		iapProView = (LinearLayout) findViewById(R.id.iap_pro);
		
		iap5DocView.setOnClickListener(this);
		iap10DocView.setOnClickListener(this);
		iap20DocView.setOnClickListener(this);
		iapProView.setOnClickListener(this);

		// The context must be set before checkBillingSupported or requestPurchase can reach the
		// billing server.
		mBillingService = new BillingService();
		mBillingService.setContext(this);

		mHandler = new Handler();
		// This handler is tied to the main thread because onCreate runs there; the purchase
		// timeout is also posted through it.
		mZenviRelPurchaseObserver = new ZenviRelPurchaseObserver(mHandler);
		mPurchaseDatabase = new PurchaseDatabase(this);
		ResponseHandler.register(mZenviRelPurchaseObserver);
		if (!mBillingService.checkBillingSupported()) {
			Log.w("ZenviRelLog", "Could not connect to billing server");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The check is repeated on every resume, so pro status gained while the screen was away
		// shows the premium row instead of the products.
		if (CreditsManager.isProUser(this)) {
			premiumUserRow.setVisibility(View.VISIBLE);
			productsRoot.setVisibility(View.GONE);
			signupCredits.setVisibility(View.GONE);
		} else { 
			premiumUserRow.setVisibility(View.GONE);
			productsRoot.setVisibility(View.VISIBLE);
			signupCredits.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		ResponseHandler.register(mZenviRelPurchaseObserver);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Billing callbacks stop reaching the activity while it is stopped; onStart registers the
		// observer again.
		ResponseHandler.unregister(mZenviRelPurchaseObserver);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database and the service binding are released only on destroy, not on stop.
		mPurchaseDatabase.close();
		mBillingService.unbind();
	}

	public void onClick(View v) {
		// Each product row sets a product id and its confirmation text; any other view leaves both
		// fields unchanged.
		switch (v.getId()) {
		case R.id.iap_5docs:
			productId = Products.PRODUCT_ID_5_DOCS;
			alertText = getString(R.string.iap_alert_5docs);
			break;
		case R.id.iap_10docs:
			productId = Products.PRODUCT_ID_10_DOCS;
			alertText = getString(R.string.iap_alert_10docs);
			break;
		case R.id.iap_20docs:
			productId = Products.PRODUCT_ID_20_DOCS;
			alertText = getString(R.string.iap_alert_20docs);
			break;
		case R.id.iap_pro:
			productId = Products.PRODUCT_ID_PRO;
			alertText = getString(R.string.iap_alert_pro);
			break;
						
		default:		
			break;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(alertText);
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				
				// productId is read when the button is pressed, not when the dialog is built. A
				// false return means the request was not sent, so the user sees a no-connection
				// toast.
				if (!mBillingService.requestPurchase(productId, null)) {
					Log.w("ZenviRelLog", "Could not connect to billing server");
					Toast.makeText(IAPActivity.this, 
							R.string.iap_no_connection, 
							Toast.LENGTH_LONG).show();
				}
			}
		});
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		builder.show();
	}

	private class ZenviRelPurchaseObserver extends PurchaseObserver {
		public ZenviRelPurchaseObserver(Handler handler) {
			super(IAPActivity.this, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			Log.i("ZenviRelLog", "billing supported: " + supported);
			if (!supported) {
				Toast.makeText(IAPActivity.this, R.string.credits_billing_not_supported, 
						Toast.LENGTH_LONG).show();
				Log.w("ZenviRelLog", "Billing is not supported!");
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
				int quantity, long purchaseTime, String developerPayload) {
			Log.i("ZenviRelLog", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

			// Only PURCHASED acts; every other state is just logged. The wait dialog is cancelled
			// if it is showing, then the screen closes.
			if (purchaseState == Consts.PurchaseState.PURCHASED) {
				if (waitDialog != null)
					if (waitDialog.isShowing()) {
						waitDialog.cancel();
					}
				Toast.makeText(IAPActivity.this, 
						R.string.credits_applied, 
						Toast.LENGTH_LONG).show();
				IAPActivity.this.finish();
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			Log.d("ZenviRelLog", request.mProductId + ": " + responseCode);
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.i("ZenviRelLog", "purchase was successfully sent to server");
				// Shows an indeterminate progress dialog while waiting for the purchase state.
				waitDialog = ProgressDialog.show(IAPActivity.this, "", 
						getString(R.string.credits_wait), true);
				
				// If no purchase state arrives in time, close the screen and tell the user it is delayed
				mHandler.postDelayed(new Runnable() {
					
					public void run() {
						// The isShowing check keeps the timeout from finishing the screen again
						// after onPurchaseStateChange has already cancelled the dialog.
						if (waitDialog != null)
							if (waitDialog.isShowing()) {
								waitDialog.cancel();
								IAPActivity.this.finish();
								Toast.makeText(IAPActivity.this, 
										R.string.credits_delayed, 
										Toast.LENGTH_LONG).show();
							}
					}
				}, WAIT_ALERT_DISPLAY_TIME);
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				Log.i("ZenviRelLog", "user canceled purchase");
			} else {
				Log.i("ZenviRelLog", "purchase failed");
			}
		}

		/**
		 * Restore-transaction responses are ignored.
		 */
		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
		}
	}


}
