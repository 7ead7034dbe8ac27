/*
 * Wraps the Play Billing client as a process-wide singleton that follows a lifecycle owner: on
 * create it builds the client, connects and prefetches product details, and on destroy it ends the
 * connection. Queries, consumes and purchase flows go through runWhenConnected, which runs the
 * work at once when the connected flag is set, or otherwise starts a connection and runs it after
 * a successful setup. Product details and purchase queries run as two chained stages,
 * subscriptions first and then one-time products. Their results are posted to the main thread and
 * delivered to the callback stored by the latest caller. Purchase results arrive through
 * onPurchasesUpdated, and a subscription token saved by launchSubscriptionUpgrade turns the next
 * purchase flow into a replacement.
 */
package com.zalvetra.zenvirel.iab.billing;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.billing.BillingPurchaseCallback;
import app.billing.BillingPurchaseResponse;
import app.billing.BillingPurchaseState;
import app.billing.ProductDetailsCallback;
import app.billing.ProductDetailsResponse;
import app.billing.ProductDetailsState;
import app.billing.ProductDetailsUtils;
import app.billing.ProductLoadStep;
import app.billing.ProductMapper;
import app.billing.ProductResponse;
import app.billing.PurchaseItem;
import app.billing.QueryPurchasesCallback;
import app.billing.QueryPurchasesResponse;
import app.billing.QueryResponse;
import app.billing.QueryState;

import app.ui.AppLogger;

import app.util.ZenviRelUtils;
import app.util.MainThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zalvetra.zenvirel.iab.InAppProductDetail;
import com.zalvetra.zenvirel.iab.ProductDetail;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import products.ProductListPresenter;

import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import ui.subscription.SubscriptionPlans;

import kotlin.jvm.internal.Lambda;

public final class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener {

  /**
   * Volatile so that the double-checked lookup in getInstance sees a fully built instance.
   */
  private static volatile BillingClientLifecycle instance;
  /**
   * Set by launchPurchaseFlow and read by PurchaseUpdateTask; each new purchase flow replaces the
   * previous listener.
   */
  private BillingPurchaseCallback purchaseListener;
  public static final Companion companion = new Companion();
  /**
   * Null until createBillingClient runs; every method that calls getBillingClient needs it to be
   * set first.
   */
  public BillingClient billingClient;

  // Product id and purchase token of the subscription to be replaced
  private Pair oldPurchase;

  private final Application app;

  private final ProductListPresenter productViewModel;

  /**
   * Null means not loaded yet, which getQueryStatus maps to MAKE_NETWORK_CALL; once loaded, the
   * billing query enriches each item in place.
   */
  private List productDetails;
  /**
   * Set true by ConnectionResultTask after a successful setup and false on a service disconnect;
   * runWhenConnected reads it to decide whether to connect first.
   */
  private boolean connected;

  /**
   * Only the latest callback passed to loadProductDetails is kept; connection failures and every
   * query stage report to whatever is stored here when they finish.
   */
  private ProductDetailsCallback queryCallback;
  /**
   * Stored by queryActivePurchases and read by both purchase query stages when they finish.
   */
  private QueryPurchasesCallback purchasesCallback;
  public final static class Companion {

    /**
     * Double-checked locking: the first call creates the instance with its app and presenter, and
     * later calls return that instance and ignore their arguments.
     */
    public final BillingClientLifecycle getInstance(Application app, ProductListPresenter v) {
      BillingClientLifecycle instance = peekInstance();
      if (instance == null) {
        synchronized(this) {
          instance = peekInstance();
          if (instance == null) {
            instance = new BillingClientLifecycle(app, v);
            setInstance(instance);
          }
        }
      }

      return instance;
    }

    private Companion() {
    }
  }

  /**
   * Runs one product details stage for one product type and, on the main thread, either stops with
   * BILLING_QUERY_FAILURE or copies the returned details into every InAppProductDetail and passes
   * control to onComplete; only a stage with no onComplete reports SUCCESS with the whole list.
   */
  private final void queryProductDetails(final List inAppProductDetails, Set skuList, final String productType, final Runnable onComplete) {
    queryProductDetailsInternal(productType, skuList, (result, productDetailsList) -> {

        final class ProductDetailsTask extends Lambda implements Function0 {

          final BillingResult result;
          final List inAppProductDetails;
          final List productDetailsList;
          final Runnable onComplete;
          ProductDetailsTask(BillingResult billingResult, List inAppProductDetails, List detailList, Runnable onComplete) {
            super(0);
            this.result = billingResult;
            this.inAppProductDetails = inAppProductDetails;
            this.productDetailsList = detailList;
            this.onComplete = onComplete;
          }

          protected void handleProductDetails() {
            // A non-zero code ends the chain here: onComplete is not run, so a failed subscription
            // stage also skips the inapp stage.
            if (this.result.getResponseCode() != 0) {
              ProductDetailsCallback response = BillingClientLifecycle.this.queryCallback;
              if (response != null) {
                response.onProductDetails(new ProductDetailsResponse(ProductDetailsState.BILLING_QUERY_FAILURE, (ProductResponse)null, (String)null, 6, null));
              }

            } else {
              // An empty result leaves the items untouched but still lets the chain continue.
              if (!this.productDetailsList.isEmpty()) {
                for (InAppProductDetail inAppProductDetail : (List<InAppProductDetail>) this.inAppProductDetails) {
                  inAppProductDetail.updateProductDetails(BillingClientLifecycle.this.app.getApplicationContext(), this.productDetailsList);
                }
              }

              if (this.onComplete != null) {
                this.onComplete.run();
              }

              if (this.onComplete == null) {
                ProductDetailsCallback response = BillingClientLifecycle.this.queryCallback;
                if (response != null) {
                  response.onProductDetails(new ProductDetailsResponse(ProductDetailsState.SUCCESS, new ProductResponse(this.inAppProductDetails), (String)null, 4, null));
                }
              }

            }
          }

          @Override
          public Object invoke() {
            handleProductDetails();
            return Unit.INSTANCE;
          }
        }
        MainThread.runOnMainThread(new ProductDetailsTask(result, inAppProductDetails, productDetailsList, onComplete));
    });
  }

  /**
   * Runs one purchase query stage for one product type, appending a PurchaseItem tagged with
   * skuType for each returned purchase to the list shared by all stages.
   */
  private final void queryPurchases(final List purchasesList, final String skuType, final Runnable onComplete) {

    queryPurchasesByType(skuType, (billingResult, purchases) -> {

        final class PurchasesTask extends Lambda implements Function0 {

          final BillingResult billingResult;
          final List purchases;
          final List purchasesList;
          final String skuType;
          final Runnable onComplete;
          PurchasesTask(BillingResult result, List purchases, List purchasesList, String skuType, Runnable onComplete){
            super(0);
            this.billingResult = result;
            this.purchases = purchases;
            this.purchasesList = purchasesList;
            this.skuType = skuType;
            this.onComplete = onComplete;
          }

          protected void handlePurchases() {
            // A failed stage reports QUERY_FAILED with the code name and then still falls through
            // to onComplete, so the next stage runs and the final stage can follow with
            // QUERY_SUCCESS.
            if (this.billingResult.getResponseCode() != 0) {

              QueryPurchasesResponse se_err = new QueryPurchasesResponse(QueryState.QUERY_FAILED, null, BillingClientLifecycle.responseCodeText(BillingClientLifecycle.this, this.billingResult.getResponseCode()), 2, null);
              QueryPurchasesCallback response = purchasesCallback;
              if (response != null) {
                response.onQueryPurchases(se_err);
              }
            } else {
              if (!this.purchases.isEmpty()) {
                for (Purchase it : (List<Purchase>) this.purchases) {
                  this.purchasesList.add(new PurchaseItem(it, this.skuType));
                }
              }
            }

            if (this.onComplete != null) {
              this.onComplete.run();
            }

            // Only the last stage reports, and its list also holds the items from earlier stages,
            // subscriptions first.
            if (this.onComplete == null) {
              QueryPurchasesResponse se_success = new QueryPurchasesResponse(QueryState.QUERY_SUCCESS, new QueryResponse(this.purchasesList), null, 4, null);
              QueryPurchasesCallback purchaseRes = purchasesCallback;
              if (purchaseRes != null) {
                purchaseRes.onQueryPurchases(se_success);
              }
            }

          }

          @Override
          public Object invoke() {
            handlePurchases();
            return Unit.INSTANCE;
          }
        }

        MainThread.runOnMainThread(new PurchasesTask(billingResult, purchases, purchasesList, skuType, onComplete));
    });
  }

  private final void consumeAsync(final String purchaseToken, final ConsumeResponseListener onConsumeListener) {
    final ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
    getBillingClient().consumeAsync(consumeParams, onConsumeListener);
  }

  /**
   * Builds one product entry per id, all of the same type; with a null set or a null type, the
   * params get no product list. The query runs only once connected.
   */
  public final void queryProductDetailsInternal(final String productType, final Set productList, final ProductDetailsResponseListener listener) {
    this.runWhenConnected(new Runnable() {
      public final void run() {
        QueryProductDetailsParams.Builder skuDetailsParams = QueryProductDetailsParams.newBuilder();
        if (productList != null && productType != null) {
          List productsList = (List)(new ArrayList());

          for (String liProduct : (Set<String>) productList) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(liProduct)
                    .setProductType(productType)
                    .build();

            productsList.add(product);
          }

          skuDetailsParams.setProductList((List)productsList);
        }

        try {
          getBillingClient().queryProductDetailsAsync(skuDetailsParams.build(), listener);
        } catch (Exception exception) {
          FirebaseCrashlytics.getInstance().recordException((Throwable)(new Exception("Exception billing client : " + getBillingClient() + " params : " + skuDetailsParams)));
        }

      }
    });
  }

  /**
   * Asks for the owned purchases of one product type once connected; a thrown exception is
   * recorded and the listener is not called.
   */
  private final void queryPurchasesByType(final String itemType, final PurchasesResponseListener listener) {
    this.runWhenConnected(new Runnable() {
      public final void run() {
        try {
          QueryPurchasesParams purchaseparams = QueryPurchasesParams.newBuilder().setProductType(itemType).build();
          getBillingClient().queryPurchasesAsync(purchaseparams, listener);
        } catch (Exception exception) {
          FirebaseCrashlytics.getInstance().recordException((Throwable)exception);
        }

      }
    });
  }

  /**
   * Starts a billing connection and, when setup finishes, hands the result to ConnectionResultTask
   * on the main thread, which runs runnable only on success. showError decides whether a setup
   * failure or a later disconnect is reported to queryCallback.
   */
  private final void connectAndRun(final Runnable runnable, final boolean showError) {
    this.getBillingClient().startConnection((BillingClientStateListener)(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        MainThread.runOnMainThread(new ConnectionResultTask(billingResult, BillingClientLifecycle.this, runnable, showError));
      }

      @Override
      public void onBillingServiceDisconnected() {
        // Clearing the flag makes the next runWhenConnected call reconnect before it runs its
        // work.
        connected = false;
        if (showError == true) {
          ProductDetailsCallback response = queryCallback;
          if (response != null) {
            response.onProductDetails(new ProductDetailsResponse(ProductDetailsState.BILLING_QUERY_FAILURE, (ProductResponse) null, (String) null, 6, null));
          }
        }
      }
    }));
  }

  /**
   * Each call made while disconnected starts its own connection attempt, and its work runs only if
   * that attempt succeeds.
   */
  private final void runWhenConnected(Runnable runnable) {
    if (this.connected) {
      runnable.run();
    } else {
      this.connectAndRun(runnable, true);
    }

  }

  /**
   * Derives the next load step from the cached list: null needs the server list; a non-empty list
   * whose first item has no billing details needs the billing query; anything else, including an
   * empty list, is AVAILABLE. Only the first item is checked.
   */
  private final ProductLoadStep getQueryStatus() {
    List details = this.productDetails;
    ProductLoadStep step;
    if (details == null) {
      step = ProductLoadStep.MAKE_NETWORK_CALL;
    } else {
      if (!details.isEmpty()) {
        // Product details are loaded but not yet enriched by the billing query
        if (details.size() > 0 && ((InAppProductDetail) details.get(0)).getProductDetails() == null) {
          return ProductLoadStep.MAKE_BILLING_QUERY;
        }
      }
      step = ProductLoadStep.AVAILABLE;
    }
    return step;
  }

  /**
   * Stores response as the current callback, then does one of three things: fetches the product
   * list through ProductMapper and queries billing for it, reruns only the billing query, or
   * answers at once with the cached list.
   */
  public final void loadProductDetails(final ProductDetailsCallback response) {
    this.queryCallback = response;
    ProductLoadStep status = this.getQueryStatus();
    switch(status) {
      case MAKE_NETWORK_CALL:
        ProductMapper productMapper = new ProductMapper();
        productMapper.loadProducts(productViewModel, (ProductMapper.ProductListCallback) (new ProductMapper.ProductListCallback() {
          @Override
          public void onProductsLoaded(List list) {
            // Caching the list first means a later call finds it non-null and skips the network
            // step, even if the billing query then fails.
            productDetails = list;
            if (productDetails != null) {
              querySkuDetails(productDetails);
            } else {
              ProductDetailsCallback callback = queryCallback;
              if (callback != null) {
                callback.onProductDetails(new ProductDetailsResponse(ProductDetailsState.SERVER_FAILURE, null, null, 6, null));
              }
            }
          }
        }));
        break;
      case MAKE_BILLING_QUERY:
        List details = this.productDetails;
        if (details != null) {
          this.querySkuDetails(details);
        } else {
          ProductDetailsCallback callback = queryCallback;
          if (callback != null) {
            callback.onProductDetails(new ProductDetailsResponse(ProductDetailsState.SERVER_FAILURE, null, null, 6, null));
          }
        }
        break;
      case AVAILABLE:
        ProductDetailsCallback callback = queryCallback;
        if (callback != null) {
          callback.onProductDetails(new ProductDetailsResponse(ProductDetailsState.SUCCESS, new ProductResponse(this.productDetails), (String) null, 4, null));
        }
        break;
      default:
        break;
    }

  }

  /**
   * Replaces detailsCallback with null when the lowest bit of i is set, then loads product
   * details; createBillingClient passes 1 to prefetch without a callback.
   */
  public static void requestProductDetails$default(BillingClientLifecycle b, ProductDetailsCallback detailsCallback, int i, Object obj) {
    if ((i & 1) != 0) {
      detailsCallback = null;
    }

    b.loadProductDetails(detailsCallback);
  }

  /**
   * Splits the ids into a subscription set and a one-time set, then runs the subs stage with the
   * inapp stage as its continuation. The LinkedHashSets drop duplicates and keep insertion order:
   * a subscription with month "m", trial "t" and yearly "m", plus a one-time item "c", gives {m,
   * t} and {c}.
   */
  public final void querySkuDetails(final List inAppProductDetails) {
    final Set subsSkuList = (Set)(new LinkedHashSet());
    final Set consumableSkuList = (Set)(new LinkedHashSet());

    for (InAppProductDetail premiumItem : (List<InAppProductDetail>) inAppProductDetails) {
      if (premiumItem.isSubscription()) {
        String monthID = premiumItem.getSkuId();
        String yearlyID = premiumItem.getYearlySkuId();
        String trialID = premiumItem.getTrialSkuId();
        if (!TextUtils.isEmpty((CharSequence)monthID)) {
          subsSkuList.add(monthID);
        }

        if (!TextUtils.isEmpty((CharSequence)trialID)) {
          subsSkuList.add(trialID);
        }

        if (!TextUtils.isEmpty((CharSequence)yearlyID)) {
          subsSkuList.add(yearlyID);
        }
      } else if (!TextUtils.isEmpty((CharSequence)premiumItem.getSkuId())) {
        consumableSkuList.add(premiumItem.getSkuId());
      }
    }

    this.queryProductDetails(inAppProductDetails, subsSkuList, "subs", (Runnable) (new Runnable() {
      public final void run() {
        queryProductDetails(inAppProductDetails, consumableSkuList, "inapp", null);
      }
    }));
  }

  /**
   * Consumes only purchases with state 1 whose type is "inapp"; subscriptions and purchases in
   * other states are left alone, and a null list does nothing.
   */
  public final void consumeInAppPurchases(List purchases) {
    if (purchases!=null) {
      for (PurchaseItem purchaseItem : (List<PurchaseItem>) purchases) {
        if (purchaseItem.getPurchase().getPurchaseState() == 1 && "inapp".equals(purchaseItem.getSkuType())) {
          String purchaseToken = purchaseItem.getPurchase().getPurchaseToken();
          this.consumePurchase(purchaseToken);
        }
      }
    }
  }

  /**
   * Maps a billing response code to its name for error messages; a code with no case, such as 9,
   * yields an empty string.
   */
  private final String responseCodeName(int responseCode) {
    String value = "";
    switch(responseCode) {
      case 1:
        value = "USER_CANCELED";
        break;
      case 0:
        value = "OK";
        break;
      case -1:
        value = "SERVICE_DISCONNECTED";
        break;
      case 2:
        value = "SERVICE_UNAVAILABLE";
        break;
      case 3:
        value = "BILLING_UNAVAILABLE";
        break;
      case 4:
        value = "ITEM_UNAVAILABLE";
        break;
      case 5:
        value = "DEVELOPER_ERROR";
        break;
      case -2:
        value = "FEATURE_NOT_SUPPORTED";
        break;
      case 6:
        value = "ERROR";
        break;
      case 7:
        value = "ITEM_ALREADY_OWNED";
        break;
      case 8:
        value = "ITEM_NOT_OWNED";
    }

    return value;
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
    // Handling is posted to the main thread through PurchaseUpdateTask, like the other billing
    // results.
    MainThread.runOnMainThread(new PurchaseUpdateTask(billingResult, purchases, this));
  }

  /**
   * Stores listener before any check, so both the NO_INTERNET report here and later purchase
   * updates reach it. With a network, a null detail or a detail without billing product details
   * throws IllegalArgumentException synchronously; otherwise the flow launches once connected.
   */
  public final void launchPurchaseFlow(final Activity activity, ProductDetail detail, BillingPurchaseCallback listener) {
    this.purchaseListener = listener;
    if (!ZenviRelUtils.isNetworkConnected(activity)) {
      BillingPurchaseCallback callback = this.purchaseListener;
      if (callback != null) {
        callback.onPurchaseResponse(new BillingPurchaseResponse(BillingPurchaseState.NO_INTERNET, null, null, 6, null));
      }
    } else {
      if (detail != null) {
        final ProductDetails productDetails = detail.getBillingProductDetails();
        if (productDetails != null) {

          runWhenConnected(() -> launchBillingFlow(productDetails, activity));
          return;
        }
      }
      throw new IllegalArgumentException("Sku detail can't be null");

    }
  }

  /**
   * Builds flow params for a single product with the offer token chosen by ProductDetailsUtils.
   * Replacement params are added only when oldPurchase holds a non-empty id and token. Nothing is
   * launched when the activity is already finishing, and in that case the listener gets no result.
   */
  private void launchBillingFlow(ProductDetails productDetails, Activity activity) {
    String offerToken = ProductDetailsUtils.INSTANCE.getOfferToken(productDetails);
    BillingFlowParams.Builder productDetailsParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(kotlin.collections.CollectionsKt.listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build()));

    Pair previousPurchase = this.oldPurchase;
    if (previousPurchase != null && !TextUtils.isEmpty((CharSequence) previousPurchase.getFirst()) && !TextUtils.isEmpty((CharSequence) previousPurchase.getSecond())) {
      BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setReplaceProrationMode(1).setOldPurchaseToken((String) previousPurchase.getSecond())
              .build();
      productDetailsParams.setSubscriptionUpdateParams(subscriptionUpdateParams);
    }
    if (!activity.isFinishing()) {
    getBillingClient().launchBillingFlow(activity, productDetailsParams.build());
    }
  }

  /**
   * Treats the stored expiry as seconds since the epoch and returns true when it falls no later
   * than one day from now: an expiry 12 hours ahead gives true, and 36 hours ahead gives false. A
   * missing or unparsable value is caught and gives false.
   */
  private boolean isWithinOneDay() {
    boolean isWithin = false;
    try {
      String expiryTimeStamp = SubscriptionPlans.getSubscriptionExpiry(this.app.getApplicationContext());

        long expiryTime = Long.parseLong(expiryTimeStamp);
        Date date = new Date(expiryTime * 1000);
        long dateTimeStamp = date.getTime();
        long dayTimeStamp = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
        if (dayTimeStamp >= dateTimeStamp) {
          isWithin = true;

      }
    }
    catch (Exception ignored) {

    }
    return isWithin;
  }

  /**
   * Looks up the owned subscriptions and stores the id and token of the one matching oldSkuId in
   * oldPurchase, which launchBillingFlow reads later. The lookup is asynchronous, so oldPurchase
   * is set only after its callback runs, and a purchase flow started before then is not a
   * replacement.
   */
  public final void launchSubscriptionUpgrade(String oldSkuId) {
    if (oldSkuId == null) {
      return;
    }
    final String skuId = oldSkuId;
    this.runWhenConnected(new Runnable() {
      public final void run() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        getBillingClient().queryPurchasesAsync(queryPurchasesParams, (PurchasesResponseListener) ((billingResult, purchasesList) -> {
            // Requires an OK result, at least one purchase and subscription support; otherwise
            // oldPurchase keeps its previous value.
            if (billingResult.getResponseCode() == 0 && (purchasesList.isEmpty() ^ true) && isSubscriptionSupported()) {
              for (Purchase purchase : (List<Purchase>) purchasesList) {
                for (String it : (List<String>) purchase.getProducts()) {
                  if (skuId.equals(it)) {
                    // An auto-renewing match is always taken; a non-renewing one is taken only
                    // when the stored expiry is more than a day away. If several purchases match,
                    // the last one wins.
                    if (purchase.isAutoRenewing() == true) {
                      String purchaseToken = purchase.getPurchaseToken();
                      oldPurchase = new Pair(skuId, purchaseToken);
                    } else if (isWithinOneDay() == false) {
                      String purchaseToken = purchase.getPurchaseToken();
                      oldPurchase = new Pair(skuId, purchaseToken);
                    }
                  }
                }
              }
            }
        }));
      }
    });
  }

  /**
   * Collects subscriptions and then one-time purchases into one shared list and reports it through
   * callback after the inapp stage.
   */
  public final void queryActivePurchases(final QueryPurchasesCallback callback) {
    this.purchasesCallback = callback;
    final List purchaseList = (List)(new ArrayList());
    queryPurchases(purchaseList, "subs", (Runnable) (new Runnable() {
      public final void run() {
        queryPurchases(purchaseList, "inapp", null);
      }
    }));
  }

  /**
   * Response code 0 (OK) from the "subscriptions" feature check means subscriptions can be used.
   */
  private final boolean isSubscriptionSupported() {
    BillingResult billingResult = this.getBillingClient().isFeatureSupported("subscriptions");
    return billingResult.getResponseCode() == 0;
  }

  public final void consumePurchase(final String purchaseToken) {
    // The consumption result is not used
    final ConsumeResponseListener onConsumeListener = (result, token) -> {
    };
    this.runWhenConnected(new Runnable() {
      public final void run() {
        consumeAsync(purchaseToken, onConsumeListener);
      }
    });
  }

  /**
   * Runs when the observed owner is created. Builds the client with pending purchases enabled and
   * this object as the purchase listener, then connects with showError off. On success it
   * prefetches product details with no callback, which also clears any stored queryCallback.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public final void createBillingClient() {
    BillingClient client = BillingClient.newBuilder(app.getApplicationContext())
            .enablePendingPurchases()
            .setListener((PurchasesUpdatedListener)this)
            .build();

    this.setBillingClient(client);
    this.connectAndRun((Runnable) (new Runnable() {
      public final void run() {
        requestProductDetails$default(BillingClientLifecycle.this, (ProductDetailsCallback)null, 1, (Object)null);
      }
    }), false);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void destroyBillingClient() {
    AppLogger.log("BillingLifecycle", "ON_DESTROY");
    // endConnection is called only when the client reports ready.
    if (this.getBillingClient().isReady()) {
      this.getBillingClient().endConnection();
    }

  }

  public final BillingClient getBillingClient() {
    return this.billingClient;
  }

  public final void setBillingClient(BillingClient client) {
    this.billingClient = client;
  }

  private BillingClientLifecycle(Application app, ProductListPresenter productViewModel) {
    this.app = app;
    this.productViewModel = productViewModel;
  }

  public static final BillingClientLifecycle peekInstance() {
    return instance;
  }

  /**
   * These static accessors give ConnectionResultTask and PurchaseUpdateTask, which live outside
   * this class, access to its private state.
   */
  public static final QueryPurchasesCallback getPurchasesCallback(BillingClientLifecycle lifecycle) {
    QueryPurchasesCallback callback = lifecycle.purchasesCallback;
    if (callback == null)
    {
      return null;
    }
    else {
      return callback;
    }
  }

  public static final void setConnected(BillingClientLifecycle lifecycle, boolean connected) {
    lifecycle.connected = connected;
  }

  public static final Application getApplication(BillingClientLifecycle lifecycle) {
    return lifecycle.app;
  }

  public static final List getProductDetails(BillingClientLifecycle lifecycle) {
    return lifecycle.productDetails;
  }

  public static final String responseCodeText(BillingClientLifecycle lifecycle, int responseCode) {
    return lifecycle.responseCodeName(responseCode);
  }

  public static final ProductDetailsCallback getQueryCallback(BillingClientLifecycle lifecycle) {
    return lifecycle.queryCallback;
  }

  public static final void setInstance(BillingClientLifecycle instance) {
    BillingClientLifecycle.instance = instance;
  }

  public static final BillingPurchaseCallback getPurchaseListener(BillingClientLifecycle lifecycle) {
    return lifecycle.purchaseListener;
  }

  public static final void setProductDetails(BillingClientLifecycle lifecycle, List details) {
    lifecycle.productDetails = details;
  }

}
