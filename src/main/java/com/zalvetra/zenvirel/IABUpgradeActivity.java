/*
 * Shows the upgrade screen for the Pro, Business and pay-as-you-go plans and runs the in-app
 * purchase for the plan the user picks. onCreateView inflates the layout, creates the billing
 * helper and picks one of four layouts from the user's account type. onActivityCreated then starts
 * FetchProducts, which downloads product ids into Products.AllProducts; IABServiceManager later
 * reports prices, which fill the static price fields. A plan tap calls upgradeAccount, which
 * launches the purchase flow. The purchase listener records the bought product's price and starts
 * UpdateServer, which reports the order to the server, logs an analytics event and closes the
 * screen.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.customfonts.RobotoLight;
import com.facebook.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.zalvetra.zenvirel.billing_v3.IABServiceManager;
import com.zalvetra.zenvirel.billing_v3.IabHelper;
import com.zalvetra.zenvirel.billing_v3.IabResult;
import com.zalvetra.zenvirel.billing_v3.ProductsBean;
import com.zalvetra.zenvirel.billing_v3.Purchase;
import com.zalvetra.zenvirel.billing_v3.util.Products;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IABUpgradeActivity extends DialogFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private ImageView proBadge;
    private ImageView businessBadge;
    private ImageView payAsYouGoBadge;

    /**
     * Set to the host activity on each onCreateView; because it is static, the last created
     * instance's value is shared by all instances.
     */
    private static Activity activity;

    private TextView businessPlanTitle;
    private TextView proPlanTitle;

    private LinearLayout proButton, businessButton, payAsYouGoButton;

    private LinearLayout iapProButton, iapBusinessButton;

    private LinearLayout iapWhenBusiness;
    private LinearLayout iapWhenPro;
    private LinearLayout iapBusinessPriceValidityLayout;
    private TextView iapWhenProPrice;

    /**
     * Formatted prices filled in updatePrice. They stay null until a price list arrives, and
     * because they are static a later instance starts with the previous instance's values.
     */
    static String iapOneYearPrice;
    static String iapBusinessPrice;
    static String iapTenDocumentsPrice;

    private Bitmap iapFadedDot;
    private Bitmap iapSelectedDot;

    private LinearLayout termsAndPolicy;
    private RobotoLight termsAutoRenew;

    private ScrollView iapScrollView;

    private ViewPager iapPager;

    IAPAdapter iapAdapter;
    private ProgressDialog dialog;
    private String mUserPath;
    private View divider1;
    private View divider2;
    /**
     * Price in micros and currency code of the product just bought, copied from mAllProducts by
     * retrieveMoreInfoForProduct. UpdateServer sends them with the order and saves them with the
     * receipt.
     */
    private long mAmountForPurchasedPlan = 0;
    private String mCurrencyForPurchasedPlan = "";

    Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, for the no-title
        // minimum-width theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    /**
     * Tags the view event with mUserPath, so getUserPath must run first, as onCreateView does. The
     * value is null when the fragment has no arguments.
     */
    private void fireMixpanelPageViewedEvent() {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("user_path", mUserPath);
            MixpanelEventLog.logEvent(getActivity(),
                    "VIEW_SCREEN_PURCHASE", map);
    }

    /**
     * Decodes the faded and selected dot bitmaps into fields and then makes the terms layout
     * visible.
     */
    void setNavigationDotsAndTermsConditionsText() {

        iapFadedDot = BitmapFactory.decodeResource(getResources(),
                R.drawable.swipe_faded);
        iapSelectedDot = BitmapFactory.decodeResource(getResources(),
                R.drawable.swipe_selected);

        String plan = CreditsManager.getUserAccountType(getActivity());

        if (plan.equals("Premium_Lifetime")) {
        }
        termsAndPolicy.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The host must forward activity results here, because onActivityResult above ignores them.
     * The helper claims the result of its own purchase request, and any other result goes to the
     * default handling. Once onDestroy has nulled mHelper, results are dropped.
     */
    public void fragmentOnActivityResult(int requestCode, int resultCode, Intent data) {
        if ((mHelper != null)
                && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing and nulling the helper makes a late purchase callback and
        // fragmentOnActivityResult see null and return early.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the analytics session that onStop closes; the two calls are paired by the
        // fragment's start and stop.
        FlurryAgent.onStartSession(getActivity(), "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reads where the upgrade was opened from. A missing "upgrade_source" key gives an empty
     * string, while a null argument bundle leaves mUserPath null.
     */
    private void getUserPath() {
        Bundle extras = getArguments();
        if (extras == null) {
        } else {
            mUserPath = extras.getString("upgrade_source", "");
        }
    }

    @Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}
    
    /**
     * Page positions are fixed: 0 is Pro, 1 is Business and 2 is pay-as-you-go. The matching badge
     * is highlighted and the other two are dimmed. Any other position changes nothing.
     * onCreateView also calls this directly so the badges match the pager's first page.
     */
    @Override
    public void onPageSelected(int position) {
         switch (position) {

            case 0:
                // On Pro page now
                // Badge for pro enabled
                businessBadge.setImageResource(R.drawable.business_n);
                proBadge.setImageResource(R.drawable.pro_p);
                payAsYouGoBadge.setImageResource(R.drawable.payg_n);
                termsAndPolicy.setVisibility(View.VISIBLE);
                termsAutoRenew.setText(getString(R.string.iap_terms_auto_renews));
                break;

            case 1:
                // On business page...
                // Business badge on
                termsAndPolicy.setVisibility(View.VISIBLE);
                businessBadge.setImageResource(R.drawable.business_p);
                proBadge.setImageResource(R.drawable.pro_n);
                payAsYouGoBadge.setImageResource(R.drawable.payg_n);
                termsAutoRenew.setText(getString(R.string.iap_terms_business_auto_renews));
                break;

            case 2:
                // INVISIBLE rather than GONE keeps the terms area's space, so the layout does not
                // jump when the user swipes to this page.
                termsAndPolicy.setVisibility(View.INVISIBLE);
                businessBadge.setImageResource(R.drawable.business_n);
                proBadge.setImageResource(R.drawable.pro_n);
                payAsYouGoBadge.setImageResource(R.drawable.payg_p);

                break;
        }

    }

    /**
     * Created in onCreateView and disposed and nulled in onDestroy, so it is non-null only while
     * the fragment's view exists.
     */
    IabHelper mHelper;
    /**
     * Maps the purchased SKU to the plan label that UpdateServer sends. A failed result or a
     * disposed helper is ignored without a message, and an unrecognised SKU does nothing. In each
     * branch retrieveMoreInfoForProduct runs before the task starts, so the amount and currency
     * fields are set before doInBackground reads them.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if ((mHelper == null) || result.isFailure()) {
                return;
            }

            // Only the three global SKUs log the analytics package event; the two regional ".in"
            // SKUs skip it.
            if (purchase.getSku().equals("com.zalvetra.zenvirel.docs.10")) {
                FlurryEventLog
                        .logFlurryEvent("IAP_PACKAGE_UPGRADED");
                android.util.Log.i("ZenviRelLog", "Purchased 10 docs credits. ");
                // price and currency of the purchased product
                retrieveMoreInfoForProduct("com.zalvetra.zenvirel.docs.10");
                new UpdateServer().execute(purchase.getOriginalJson(), "PAYG");


            } else if (purchase.getSku().equals(
                    "com.zalvetra.zenvirel.pro.oneyear")) {
                FlurryEventLog
                        .logFlurryEvent("IAP_PACKAGE_UPGRADED");
                android.util.Log.i("ZenviRelLog", "Pro Yearly subscription purchased.");
                retrieveMoreInfoForProduct("com.zalvetra.zenvirel.pro.oneyear");
                new UpdateServer().execute(purchase.getOriginalJson(), getString(R.string.pro_plan));


            } else if (purchase.getSku().equals(
                    "com.zalvetra.zenvirel.business.oneyear")) {
                FlurryEventLog
                        .logFlurryEvent("IAP_PACKAGE_UPGRADED");
                android.util.Log.i("ZenviRelLog", "Business subscription purchased.");
                retrieveMoreInfoForProduct("com.zalvetra.zenvirel.business.oneyear");
                new UpdateServer().execute(purchase.getOriginalJson(), getString(R.string.business_plan));

            } else if (purchase.getSku().equals("com.zalvetra.zenvirel.pro.oneyear.in")) {
                retrieveMoreInfoForProduct("com.zalvetra.zenvirel.pro.oneyear.in");
                new UpdateServer().execute(purchase.getOriginalJson(), getString(R.string.pro_plan_india));

            } else if (purchase.getSku().equals("com.zalvetra.zenvirel.business.oneyear.in")) {
                retrieveMoreInfoForProduct("com.zalvetra.zenvirel.business.oneyear.in");
                new UpdateServer().execute(purchase.getOriginalJson(), getString(R.string.business_plan_india));
            }
        }

        // Scans mAllProducts for the first bean with this id. With no match, or while the list is
        // empty, the amount and currency keep their earlier values: 0 and "" on a new fragment, or
        // those of an earlier purchase.
        private void retrieveMoreInfoForProduct(String productId) {
            if(mAllProducts !=null) {
                for (ProductsBean aBean : mAllProducts) {
                    if (aBean.getProductId().equals(productId)) {
                        mAmountForPurchasedPlan = aBean.getPriceAmountMicros();
                        mCurrencyForPurchasedPlan = aBean.getCurrencyCode();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Set per SKU by upgradeAccount. isSubscription decides between the "subs" and "inapp" item
     * types.
     */
    private String productId = null;
    private boolean isSubscription;
    private String alertText = null;

    /**
     * Attaches the plan adapter and this fragment as page listener, then sets a touch listener
     * that settles whether a drag goes to the pager or to the surrounding scroll view.
     */
    void setPager() {

            iapAdapter = new IAPAdapter(getChildFragmentManager(), getActivity(), this);

            android.util.Log.i("IABUpgradeActivity", iapAdapter.toString());
            iapPager.setAdapter(iapAdapter);
            // Registering this fragment makes onPageSelected run both on swipes and on
            // setCurrentItem calls from onClick and updatePrice.
            iapPager.setOnPageChangeListener(this);
            iapPager.setOnTouchListener(new View.OnTouchListener() {
        // Threshold in raw screen pixels, measured from the ACTION_DOWN point on each axis
        // separately.
        int dragthreshold = 30; // minimum drag distance before a direction is chosen
        int downX, downY;
        int distanceX, distanceY;
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                distanceX = Math.abs((int) event.getRawX() - downX);
                distanceY = Math.abs((int) event.getRawY() - downY);
                
                // The axis with the larger move wins once it passes the threshold. For example,
                // down at (100,100) and moved to (110,150) gives distanceX 10 and distanceY 50, so
                // the drag is vertical and the scroll view's ancestors are told not to intercept.
                // A 20 by 20 move, or any move of 30 or less, leaves both flags as they were.
                if (distanceY > distanceX && distanceY > dragthreshold) {
                    iapPager.getParent().requestDisallowInterceptTouchEvent(false);
                    iapScrollView.getParent()
                                    .requestDisallowInterceptTouchEvent(true);
                }
                else if (distanceX > distanceY && distanceX > dragthreshold) {
                    iapPager.getParent().requestDisallowInterceptTouchEvent(true);
                    iapScrollView.getParent()
                                    .requestDisallowInterceptTouchEvent(false);
                }
                
                    break;
                }
            // Releasing the finger clears both requests so the next gesture starts undecided.
            case MotionEvent.ACTION_UP: {
                iapScrollView.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                iapPager.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            }
            // Returning false leaves every event for the pager's own handling; this listener only
            // adjusts the intercept flags.
            return false;
        }
    });
    }
    
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(message);
        bld.setNeutralButton(getString(R.string.ok), null);
        android.util.Log.i("ZenviRelLog", "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Records the chosen SKU, its alert text and its item type, then starts the purchase. The
     * ten-document pack is refused with an alert while a paid user still has credits. An
     * unrecognised id leaves the fields from the previous call but is still passed to the purchase
     * flow.
     */
    public void upgradeAccount(String productId) {
        if (productId.equals("com.zalvetra.zenvirel.pro.oneyear")) {
            this.productId = "com.zalvetra.zenvirel.pro.oneyear";
            alertText = getString(R.string.iap_alert_pro);
            isSubscription = true;

        } else if (productId
                .equals("com.zalvetra.zenvirel.business.oneyear")) {
            this.productId = "com.zalvetra.zenvirel.business.oneyear";
            alertText = getString(R.string.iap_alert_business);
            isSubscription = true;

        } else if (productId.equals("com.zalvetra.zenvirel.docs.10")) {
            android.util.Log.i("ZenviRelLog", "Current credits:: " + CreditsManager.getCredits(getActivity()));
            // Example: a paid user with 3 credits gets the "purchase again" alert and no flow
            // starts, while the same user with 0 credits can buy the pack.
            if (CreditsManager.getCredits(getActivity()) > 0 && CreditsManager.isPaidUser(getActivity())) {
                alert(getString(R.string.iap_purchase_payg_again));
                return;
            }

            this.productId = "com.zalvetra.zenvirel.docs.10";
            alertText = getString(R.string.iap_alert_10docs);
            isSubscription = false;

        } else if (productId.equals("com.zalvetra.zenvirel.pro.oneyear.in")) {

            this.productId = "com.zalvetra.zenvirel.pro.oneyear.in";
            alertText = getString(R.string.iap_alert_pro);
            isSubscription = true;

        } else if (productId.equals("com.zalvetra.zenvirel.business.oneyear.in")) {
            this.productId = "com.zalvetra.zenvirel.business.oneyear.in";
            alertText = getString(R.string.iap_alert_business);
            isSubscription = true;
        }

        // For example, "com.zalvetra.zenvirel.pro.oneyear" gives "subs" and
        // "com.zalvetra.zenvirel.docs.10" gives "inapp".
        String userChoice = isSubscription ? "subs" : "inapp";

            if (mPurchaseFinishedListener == null) {

            }
            // This uses the method's parameter, which shadows the field of the same name. Request
            // code 10001 is the one the helper later recognises in fragmentOnActivityResult.
            // mHelper must be non-null, so this call only works between onCreateView and
            // onDestroy.
            mHelper.launchPurchaseFlow(getActivity(), productId,
                    userChoice, 10001, mPurchaseFinishedListener, "");
    }
    
    
 /**
  * Binds the three tab buttons and their badges and routes their clicks to onClick. It must run
  * before onPageSelected, which writes to the badges.
  */
 public void initUpgradeTabs(View v){
	 proButton = (LinearLayout) v.findViewById(R.id.pro_button);
     businessButton = (LinearLayout) v.findViewById(R.id.business_button);
     payAsYouGoButton = (LinearLayout) v.findViewById(R.id.pay_as_you_go_button);
     
     proBadge = (ImageView) v.findViewById(R.id.pro_badge);
     businessBadge = (ImageView) v.findViewById(R.id.business_badge);
     payAsYouGoBadge = (ImageView) v.findViewById(R.id.pay_as_you_go_badge);
     
     proButton.setOnClickListener(this);
     businessButton.setOnClickListener(this);
     payAsYouGoButton.setOnClickListener(this);
 }
 
    
    
    
    
    
    
    
    
    
    
    /**
     * The order of steps matters: views are bound, the helper is created and the tabs are
     * initialised before the account-type branches call onPageSelected. setPager then runs after
     * the branches, so the adapter is attached even when the pager is hidden.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {

    	View v = inflater.inflate(R.layout.iab_upgrade_launch, container, false);
        activity = getActivity();
        // getDialog returns null when the fragment is embedded rather than shown as a dialog, so
        // the outside-touch setting applies only in dialog mode.
        if(getDialog()!=null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        iapScrollView = (ScrollView) v.findViewById(R.id.iap_scrollview);
        iapPager = (ViewPager) v.findViewById(R.id.pager);

        iapWhenPro = (LinearLayout) v.findViewById(R.id.iap_page_when_pro);
        iapWhenProPrice = (TextView) iapWhenPro
                .findViewById(R.id.iap_business_price);
        
        divider1 = v.findViewById(R.id.divider1);
        divider2 = v.findViewById(R.id.divider2);

        mToolbar = (Toolbar) v.findViewById(R.id.toolbar);

        // The toolbar and its close icon are shown only on tablets; its navigation click dismisses
        // the fragment.
        if(!ZenviRelUtil.isDeviceTablet(getActivity())) {
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setNavigationIcon(R.drawable.navigation_cancel_dark);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iapWhenBusiness = (LinearLayout) v
                .findViewById(R.id.iap_page_when_business);
        iapProButton = (LinearLayout) (LinearLayout) v
                .findViewById(R.id.iap_pro_plan_button);
        iapBusinessButton = (LinearLayout) (LinearLayout) v
                .findViewById(R.id.iap_business_button);
        iapBusinessPriceValidityLayout = (LinearLayout) (LinearLayout) v.findViewById(R.id.business_plan_price_validity);
        proPlanTitle = (TextView) v.findViewById(R.id.iap_pro_plan_title);
        businessPlanTitle = (TextView) v.findViewById(R.id.iap_business_title);
        termsAndPolicy = (LinearLayout) v
                .findViewById(R.id.terms_conditions_layout);
        termsAutoRenew = (RobotoLight) v.findViewById(R.id.terms_condition_auto_renew_text);
        businessPlanTitle = (TextView) v.findViewById(R.id.iap_business_title);

        // Business users are already on the top plan, so the title says "account benefits" instead
        // of "upgrade".
        if(CreditsManager.isBusinessUser(getActivity())) {
            businessPlanTitle.setText(getActivity().getResources().getString(R.string.iap_account_benfits));
            mToolbar.setTitle(getResources().getString(R.string.iap_account_benfits));
        } else {
            mToolbar.setTitle(getResources().getString(R.string.upgrade));
        }

        android.util.Log.i("ZenviRelLog", "Creating IAB helper.");
        // Create the helper, passing it our context and the public key to
        // verify signatures with
        mHelper = new IabHelper(getActivity(),
                IABServiceManager.base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);

        initUpgradeTabs(v);
        getUserPath();
        fireMixpanelPageViewedEvent();
        AppEventsLogger.activateApp(getActivity());

        // A Pro user flagged in preferences as on trial falls through to the full plan pager
        // below, like a basic user.
        boolean isProTrial = PreferenceManager.getDefaultSharedPreferences(getActivity()).
                getBoolean("IS_PRO_TRIAL", false);
        

        // Business users see a static benefits panel in the scroll view, with the pager, the tabs
        // and the upgrade button hidden.
        if (CreditsManager.isBusinessUser(getActivity())) {
            iapScrollView.setVisibility(View.VISIBLE);
            iapPager.setVisibility(View.GONE);
            
                iapWhenBusiness.setVisibility(View.VISIBLE);
                iapBusinessButton.setVisibility(View.GONE);
                
                iapWhenPro.setVisibility(View.GONE);
                proButton.setVisibility(View.GONE);
                
                businessBadge.setImageResource(R.drawable.business_p);
                payAsYouGoButton.setVisibility(View.GONE);
                divider1.setVisibility(View.INVISIBLE);
                divider2.setVisibility(View.INVISIBLE);
                
                termsAutoRenew.setText(getString(R.string.iap_terms_business_auto_renews));
        } else if (CreditsManager.isProUser(getActivity()) && !CreditsManager.getUserAccountType(getActivity()).equals("Premium_Lifetime") && !isProTrial) {
            iapScrollView.setVisibility(View.VISIBLE);
            iapPager.setVisibility(View.GONE);

                iapWhenPro.setVisibility(View.VISIBLE);
                iapWhenBusiness.setVisibility(View.GONE);
                iapBusinessButton.setVisibility(View.VISIBLE);

                businessBadge.setImageResource(R.drawable.business_p);
                divider1.setVisibility(View.INVISIBLE);
                divider2.setVisibility(View.INVISIBLE);

                termsAutoRenew.setText(getString(R.string.iap_terms_business_auto_renews));
                proButton.setVisibility(View.GONE);
                payAsYouGoButton.setVisibility(View.GONE);


            iapBusinessButton
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        	
                        	MixpanelEventLog.logEvent(getActivity(), "TAP_PLAN_PURCHASE",null);

                            // useRegional is set while parsing the downloaded product list, and it
                            // picks the ".in" Business SKU.
                            if (Products.AllProducts.useRegional) {
                                upgradeAccount("com.zalvetra.zenvirel.business.oneyear.in");
                            } else {
                                upgradeAccount("com.zalvetra.zenvirel.business.oneyear");
                            }
                            // Disabling the button after the first tap keeps a second tap from
                            // starting another purchase flow.
                            iapBusinessButton.setEnabled(false);
                        }
                    });
        } else if (CreditsManager.getUserAccountType(getActivity()).equals(
                "Premium_Lifetime")) {

            iapScrollView.setVisibility(View.VISIBLE);
            iapPager.setVisibility(View.VISIBLE);
            iapWhenPro.setVisibility(View.GONE);
            iapWhenBusiness.setVisibility(View.GONE);
            payAsYouGoButton.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            // Syncs the badges and terms text with the pager's current item, which is 0 on a
            // freshly inflated pager.
            onPageSelected(iapPager.getCurrentItem());
        } else {
            iapScrollView.setVisibility(View.VISIBLE);
            iapPager.setVisibility(View.VISIBLE);
            iapWhenPro.setVisibility(View.GONE);
            iapWhenBusiness.setVisibility(View.GONE);
             onPageSelected(iapPager.getCurrentItem());
        }
        setPager();
        setNavigationDotsAndTermsConditionsText();

        TextView businessPrice = (TextView) iapBusinessPriceValidityLayout
                .findViewById(R.id.iap_business_price);

        // This shows whatever the static field holds now. On the first opening that is null,
        // because prices only arrive after fetchDetails.
        businessPrice.setText(iapBusinessPrice);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Fetching starts only after the view exists, because the price callback writes to
        // iapPager and iapWhenPro.
        super.onActivityCreated(savedInstanceState);
        fetchDetails();
    }

    private List<ProductsBean> mAllProducts = new ArrayList<ProductsBean>();
    
    /**
     * Shows a cancellable spinner, then downloads the product list off the main thread. The
     * spinner is dismissed in FetchProducts.onPostExecute.
     */
    void fetchDetails() {
    	dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.fetching_detail));
        dialog.setCancelable(true);
        dialog.show();
        new FetchProducts().execute();
    }

    /**
     * doInBackground fills Products.AllProducts from the server. onPostExecute then hands the
     * helper to IABServiceManager, whose callback fills the prices and can pick the starting page.
     */
    private class FetchProducts extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPostExecute(Void result) {
    		// The spinner is dismissed before the early returns below, so it does not stay on
    		// screen when the screen has already closed.
    		if(dialog != null && dialog.isShowing()) {
    			dialog.dismiss();
    		}
    		// In dialog mode a hidden dialog means the user has left, so prices are not requested.
    		// When the fragment is embedded, getDialog is null and the code goes on.
    		if(getDialog()!=null) {
    			if(!getDialog().isShowing()) {
    				return;
    			}
    		}
    		
    		if(getActivity() == null) {
    			return;
    		}
    		new IABServiceManager(getActivity(),mHelper,
                    new IABServiceManager.UpdatePriceListener() {

                        @Override
                        public void updatePrice(
                                ArrayList<ProductsBean> allProducts) {

                            // A null or empty list leaves the prices and mAllProducts unchanged.
                            if (allProducts == null || allProducts.isEmpty()) {
                                return;
                            }
                            
                            // Appends to the list that retrieveMoreInfoForProduct searches after a
                            // purchase.
                            mAllProducts.addAll(allProducts);
                            
                            // The list order is fixed: 0 is Pro, 1 is the ten-document pack and 2
                            // is Business, and in regional mode 4 and 5 replace the Pro and
                            // Business prices. A list shorter than 3 items, or shorter than 6 in
                            // regional mode, throws IndexOutOfBoundsException.
                            iapOneYearPrice = allProducts.get(0).getPrice();
                            iapBusinessPrice = allProducts.get(2).getPrice();
                            iapTenDocumentsPrice = allProducts.get(1)
                                    .getPrice();

                            if(Products.AllProducts.useRegional) {
                            	iapOneYearPrice = allProducts
                                        .get(4).getPrice();
                            	iapBusinessPrice = allProducts
                                    .get(5).getPrice();
                            }
                            // Setting the same adapter again makes the pager rebuild its pages
                            // after the prices change.
                            iapPager.setAdapter(iapAdapter);
                            if (iapWhenPro != null) {
                                // The Pro panel's only offer is the Business upgrade, so it shows
                                // the Business price.
                                if (iapWhenPro.getVisibility() == View.VISIBLE) {
                                    iapWhenProPrice
                                            .setText(iapBusinessPrice);
                                    iapWhenPro.invalidate();
                                }
                            }
                            
                            dialog.dismiss();

                            // The host activity's intent can choose the starting page. Both
                            // "screen" and "extra_detail" must be present, and the match ignores
                            // case, so "business" opens page 1. Any other value leaves the current
                            // page.
                            Bundle extras = getActivity().getIntent().getExtras();
                            if (extras != null) {
                                String screen = extras.getString("screen");
                                String extraDetail = extras.getString("extra_detail");
                                if (screen != null && extraDetail != null) {
                                    if (extraDetail
                                            .equalsIgnoreCase("Business")) {
                                        iapPager.setCurrentItem(1);
                                    } else if (extraDetail
                                            .equalsIgnoreCase("Pro")) {
                                        iapPager.setCurrentItem(0);
                                    } else if (extraDetail
                                            .equalsIgnoreCase("PAYG")) {
                                        iapPager.setCurrentItem(2);
                                    }
                                }
                            }

                        }
                    });
        }

        @Override
        public Void doInBackground(Void... params) {
    		HttpClient httpclient = new DefaultHttpClient();

            try {
                HttpResponse response = httpclient.execute(new HttpGet(ZenviRelConstant.PRODUCT_LIST_URL));
                StatusLine statusLine = response.getStatusLine();
                statusLine.getStatusCode();
                android.util.Log.i("Response:", "" + response);
                android.util.Log.i("Response status code:", "" + statusLine.getStatusCode());

                InputStream is = response.getEntity().getContent();
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(is));
                String s = "";
                String fullResponse = "";
                // Lines are joined with no separator; this is fine for JSON, because line breaks
                // between tokens carry no meaning.
                while ((s = br.readLine()) != null) {
                    fullResponse = fullResponse + s;
                }
                android.util.Log.i("Response full: ",fullResponse);
                parseJSONProductResponse(fullResponse);
            } catch (Exception e) {
                android.util.Log.i("Exception: ",e.getLocalizedMessage());
            }
        	return null;
    	}
    	
    	/**
    	 * Expects an object whose "plist" array has two product-list sections at indices 0 and 1
    	 * and a pricing section at index 2. Elements past index 2 are ignored. Each "pid" found is
    	 * added to the static Products.AllProducts.ALL_PRODUCTS, and the pricing section also sets
    	 * useRegional.
    	 */
    	private void parseJSONProductResponse(String response) throws JSONException {
    		if(response !=null) {
    			//Global parent tag
    			String PLIST = "plist";

    			final int ITUNES_PLIST_INDEX = 0;
    			final int TRIAL_PACK_INDEX = 1;
    			
    			final int GLOBAL_PRICING_INDEX = 2;
    			
    			String PRODUCT_LIST = "productlist";
    			String PID = "pid";
    			
    			
    			String GLOBAL_REGIONAL = "globalOrRegional";
    			String TYPE = "type";
    			
    			//Global users section
    			String GLOBAL = "global";
    			
    			//Regional User Section
    			String REGIONAL = "regional";
    			
    				JSONObject parentJsonObject = new JSONObject(response);
    				JSONArray plistJson = parentJsonObject.getJSONArray(PLIST);
    				
    				int totalNumberOfProducts = plistJson.length();
    				for(int i = 0 ; i < totalNumberOfProducts; i++) {
	    				JSONObject typeJson = plistJson.getJSONObject(i);
	    				
	    				if(i == ITUNES_PLIST_INDEX || i == TRIAL_PACK_INDEX) {
	    					// The value is discarded, but getString still throws JSONException
	    					// when "type" is missing, and that ends the parse.
	    					typeJson.getString(TYPE);
	    					JSONArray productListJson = typeJson.getJSONArray(PRODUCT_LIST);
	    					
	    					int numberOfProducts = productListJson.length();
	    					for(int j = 0; j < numberOfProducts; j++) {
	    						JSONObject singleProduct = productListJson.getJSONObject(j);
	    						
	    						String pid = singleProduct.getString(PID);
	    						
	    						if(pid!=null) {
	    							Products.AllProducts.ALL_PRODUCTS.add(pid);
	    						}
	    					}
	    				} else if(i == GLOBAL_PRICING_INDEX) {
	    					String GlobalOrRegionalFlag = typeJson.getString(GLOBAL_REGIONAL);
	    					
	    					// Only "global", in any case, selects the global list. Any other
	    					// value, for example "regional", sets useRegional and reads the
	    					// "regional" array instead.
	    					if(GlobalOrRegionalFlag.equalsIgnoreCase(GLOBAL)) {
	    						Products.AllProducts.useRegional = false;
	    						JSONArray globalArray = typeJson.getJSONArray(GLOBAL);
	    						
	    						int numberOfGlobalProducts = globalArray.length();
	    						
	    						for(int j = 0; j < numberOfGlobalProducts;j++) {
	    							JSONObject singleProduct = globalArray.getJSONObject(j);
	    							String pid = singleProduct.getString(PID);
	    							
		    						Products.AllProducts.ALL_PRODUCTS.add(pid);
	    						}
	    					} else {
	    						Products.AllProducts.useRegional = true;
	    						JSONArray regionalArray = typeJson.getJSONArray(REGIONAL);
	    						
	    						int numberOfRegionalProducts = regionalArray.length();
	    						
	    						for(int j = 0; j < numberOfRegionalProducts;j++) {
	    							JSONObject singleProduct = regionalArray.getJSONObject(j);
	    							String pid = singleProduct.getString(PID);
	    							
		    						Products.AllProducts.ALL_PRODUCTS.add(pid);
	    						}
	    					}
	    				}
    				}
    		}
    	}
    }
    
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_button:
                iapPager.setCurrentItem(1);
                break;

            case R.id.pro_button:
                iapPager.setCurrentItem(0);
                break;

            case R.id.pay_as_you_go_button:
                iapPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which happens
        // after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private boolean taskRunning = false;

    /**
     * Takes two arguments: the purchase's original JSON receipt and the plan label. It reports the
     * order to the server while a progress dialog blocks the UI, and then logs the upgrade and
     * closes the screen.
     */
    class UpdateServer extends AsyncTask<String, Void, Void> {

        String planType;
        String srcPath;

        private ProgressDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            taskRunning = true;

            progressDialog = new ProgressDialog(getActivity());
            // A non-cancellable dialog keeps the user on the screen until the report ends and
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.credits_wait));
            progressDialog.show();
        }

        @Override
        public Void doInBackground(String... strings) {
            android.util.Log.i("ZenviRelLog", "UpdateServer: doInbackground");
            planType = strings[1];
            android.util.Log.i("ZenviRelLog", "UpdateServer: plantype: " + planType);
            // Makes at most two attempts. srcPath records the outcome: "immediate" when the first
            // succeeds, "retry" when only the second does, and "app_relaunch" when both fail.
            if (!CreditsManager.sendOrderDetails(getActivity(), strings[0],strings[1], mAmountForPurchasedPlan, mCurrencyForPurchasedPlan)) {
                srcPath = "retry";
                android.util.Log.i("ZenviRelLog", "UpdateServer: doinBackground first " +
                        "attempt failed");
                if (CreditsManager.sendOrderDetails(getActivity(),
                        strings[0], strings[1], mAmountForPurchasedPlan, mCurrencyForPurchasedPlan)) {

                } else {
                    android.util.Log.i("ZenviRelLog", "UpdateServer: doinBackground " +
                            "second attempt failed. Do on app launch.");
                    srcPath = "app_relaunch";
                    SharedPreferences settings = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = settings.edit();

                    // When both attempts fail, the receipt, amount and currency are kept under
                    // these preference keys for a later report. commit writes synchronously, which
                    // is acceptable on this background thread.
                    editor.putString("PREFS_RECEIPT_DATA",
                            strings[0]);

                    editor.putLong("PREFS_RECEIPT_AMOUNT", mAmountForPurchasedPlan);

                    editor.putString("PREFS_RECEIPT_CURRENCY", mCurrencyForPurchasedPlan);

                    editor.commit();
                }
            } else {
                srcPath = "immediate";
                android.util.Log.i("ZenviRelLog", "UpdateServer: doinBackground attempt " +
                        "successful.");

            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            android.util.Log.i("ZenviRelLog", "UpdateServer: onPostExecute hit");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("new_plan_type", planType);
            map.put("old_plan_type", CreditsManager
                    .getUserAccountType(getActivity()));
            map.put("src_path", srcPath);

            if (mUserPath != null && !mUserPath.equals("")) {
                map.put("user_path", mUserPath);
            }

            String oldPlanType = CreditsManager.getUserAccountType(getActivity());

            // The credit count is only recorded for Basic and PAYG accounts.
            if (oldPlanType.equals("Basic") || oldPlanType.equals("PAYG")) {
                map.put("credits_cnt", CreditsManager.getCredits(getActivity()));
            }

            // -1 marks a missing preference, and in that case the signed-document count is left
            // out of the event.
            int oldSignedDocumentsCount = PreferenceManager
                   .getDefaultSharedPreferences(getActivity())
                    .getInt("PREFS_SIGNED_FILES_COUNT", -1);

            if (oldSignedDocumentsCount != -1) {
                map.put("doc_signed_cnt", oldSignedDocumentsCount);
            }

            MixpanelEventLog.logEvent(getActivity(), "IAP_ACCOUNT_UPGRADED", map);

            Toast.makeText(getActivity(), R.string.credits_delayed,
                   Toast.LENGTH_LONG).show();

            android.util.Log.i("ZenviRelLog", "UpdateServer: Mixpanel fired and " +
                    "toast displayed. Finishing...");

            // In dialog mode only the dialog is dismissed; when the fragment is embedded, the host
            // activity is finished instead.
            if(getShowsDialog()){
                dismiss();
            } else {
                getActivity().finish();
            }
        }
    }

}
