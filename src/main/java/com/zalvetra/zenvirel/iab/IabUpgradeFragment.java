/*
 * Builds the plans dialog in three steps: onCreate reads the arguments and marks the plan screen
 * as visited, onCreateView shows a loading state and asks billing for product details, and the
 * answer builds the pager pages. Each page is a plan fragment made from one plan's annual and
 * monthly products. A page is added only when its plan is eligible for the account and billing has
 * details for at least one of those two products. Once the pages exist, owned purchases are
 * queried and attached to the loaded product objects. The upgrade button stays disabled until
 * pages exist, then buys the current page's selected product and closes the dialog on success.
 * Pages also set the button's text, visibility and enabled state through the public setters.
 */
package com.zalvetra.zenvirel.iab;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.iab.billing.BillingClientLifecycle;
import com.zalvetra.zenvirel.model.common.CommonConstants;

import java.util.ArrayList;
import java.util.List;

import app.billing.ProductDetailsResponse;
import app.billing.ProductDetailsState;
import app.billing.ProductResponse;
import app.billing.PurchaseItem;
import app.billing.QueryPurchasesResponse;
import app.iap.upgrade.BasePlanFragment;
import app.iap.upgrade.EssentialPurchaseFragment;
import app.iap.upgrade.PlusPurchaseFragment;
import app.iap.upgrade.ProfessionalPurchaseFragment;
import app.iap.upgrade.StandardPurchaseFragment;
import app.iap.upgrade.SubscriptionPage;
import app.iap.upgrade.SubscriptionPagerAdapter;
import app.purchase.UpgradeFlow;
import app.purchase2.PurchaseViewModel;
import app.ui.InjectableDialogFragment;
import products.ProductListPresenter;

/**
 * The plans screen: one pager page per plan (Essential, Pro, Professional, Business), each showing
 * its annual and monthly product with Play's prices, and one upgrade button that buys the product
 * selected on the current page through UpgradeFlow. A plan that billing has no price for gets no
 * page. The arguments may carry "upgrade_event_params" (where the upgrade started, for analytics)
 * and "extra_detail", the plan name whose page opens first.
 */
public class IabUpgradeFragment extends InjectableDialogFragment {

    /**
     * sharedPreferences is read in onCreate, so it must already be set when onCreate runs.
     */
    public ProductListPresenter productListPresenter;
    public PurchaseViewModel purchaseViewModel;
    public SharedPreferences sharedPreferences;

    /**
     * Taken from the arguments; when it is absent it stays null, and getUserPath then returns
     * null.
     */
    private UpgradeEventParams upgradeEventParams;
    /**
     * Plan name from "extra_detail", matched case-insensitively against each page's
     * "extra_plan_name".
     */
    private String preferredPlan;
    /** "annual" or "monthly" as the user last chose it; null until a page reports a choice. */
    private String selectedBillingPeriod;
    private ViewPager2 pager;
    private TabLayout tabs;
    private Button upgradeButton;
    private TextView statusView;
    /**
     * Null until showPlans creates pages; onUpgradeClicked ignores taps until then.
     */
    private SubscriptionPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fragment_theme);
        // Records the visit on every creation, including recreation after a configuration change.
        sharedPreferences.edit().putBoolean(CommonConstants.HAS_USER_VISITED_PLAN_SCREEN, true).apply();
        Bundle arguments = getArguments();
        if (arguments != null) {
            upgradeEventParams = arguments.getParcelable("upgrade_event_params");
            preferredPlan = arguments.getString("extra_detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iab_upgrade, container, false);
        pager = view.findViewById(R.id.vp_plans);
        tabs = view.findViewById(R.id.tl_plans);
        upgradeButton = view.findViewById(R.id.btn_upgrade);
        statusView = view.findViewById(R.id.tv_plans_status);
        upgradeButton.setOnClickListener(v -> onUpgradeClicked());
        // Disabled until showPlans has at least one page, so no purchase can start while loading.
        upgradeButton.setEnabled(false);
        statusView.setText(R.string.iap_plans_loading);
        // Loading starts with the view, and again each time the view is recreated.
        loadProducts();
        return view;
    }

    private BillingClientLifecycle billing() {
        // The billing client is held by the application, so it outlives this fragment;
        // requireActivity throws if the fragment is not attached.
        return ((ZenviRelApplication) requireActivity().getApplication()).getBillingClientLifecycle();
    }

    private void loadProducts() {
        // The callback can report several states; onProductDetails ignores LOADING and waits for a
        // final one.
        billing().loadProductDetails(this::onProductDetails);
    }

    private void onProductDetails(ProductDetailsResponse response) {
        // An answer that arrives after the fragment has left its activity is dropped, since its
        // context would not be available.
        if (!isAdded() || response.getState() == ProductDetailsState.LOADING) {
            return;
        }
        // Anything other than SUCCESS carrying a ProductResponse counts as failure and shows the
        // unavailable text.
        if (response.getState() == ProductDetailsState.SUCCESS && response.getData() instanceof ProductResponse) {
            List<InAppProductDetail> products = new ArrayList<>();
            List iapIds = ((ProductResponse) response.getData()).getIapIds();
            if (iapIds != null) {
                for (Object item : iapIds) {
                    // Copied into a typed list, which both showPlans and markOwnedPurchases use.
                    products.add((InAppProductDetail) item);
                }
            }
            showPlans(products);
            // Owned purchases are queried only after showPlans, and they mark the same product
            // list.
            billing().queryActivePurchases(purchases -> markOwnedPurchases(products, purchases));
        } else {
            statusView.setText(R.string.iap_plans_unavailable);
        }
    }

    /** Lets every product know the user's owned purchase of it, if any. */
    private void markOwnedPurchases(List<InAppProductDetail> products, QueryPurchasesResponse response) {
        // Anything other than a list leaves the products unmarked.
        if (!(response.getData() instanceof List)) {
            return;
        }
        for (Object item : (List) response.getData()) {
            Purchase purchase = ((PurchaseItem) item).getPurchase();
            for (InAppProductDetail product : products) {
                // A purchase can cover several products, and each product whose id it lists gets
                // it; a later purchase that lists the same id replaces an earlier one.
                if (purchase.getProducts().contains(product.getProductId())) {
                    product.setCurrentPurchase(purchase);
                }
            }
        }
    }

    /** The first product of the plan with the billing cycle that billing has a price for. */
    static InAppProductDetail find(List<InAppProductDetail> products, String planName, String billingCycle) {
        // Needs an exact match on plan name and cycle plus non-null billing details; for example,
        // find(products, "pro", "monthly") gives null when the monthly pro product has no details
        // yet.
        for (InAppProductDetail product : products) {
            if (product.getPlan() != null && planName.equals(product.getPlan().getPlanName())
                    && billingCycle.equals(product.getPlan().getBillingCycle()) && product.getProductDetail() != null) {
                return product;
            }
        }
        return null;
    }

    private void showPlans(List<InAppProductDetail> products) {
        List<SubscriptionPage> pages = new ArrayList<>();
        // Each plan's page first needs an eligibility check against the account and then products
        // found by addPage; the order of these blocks is the tab order.
        if (EssentialPurchaseFragment.COMPANION.isEssentialAvailable(requireContext())
                || EssentialPurchaseFragment.COMPANION.isPremiumAnnualEligible(requireContext())) {
            addPage(pages, products, "essential", getString(R.string.plan_tab_essential));
        }
        // The Standard and Plus cards offer only the switch to annual, to their plans' monthly subscribers
        if (StandardPurchaseFragment.factory.isStandardUpgradeActive(requireContext())) {
            addPage(pages, products, "pro", getString(R.string.plan_tab_pro));
        }
        if (ProfessionalPurchaseFragment.factory.isProPlanAccount(requireContext())
                || ProfessionalPurchaseFragment.factory.isProUpgradeActive(requireContext())) {
            addPage(pages, products, "professional", getString(R.string.plan_tab_professional));
        }
        if (PlusPurchaseFragment.COMPANION.isPlusAvailable(requireContext())) {
            addPage(pages, products, "business", getString(R.string.plan_tab_business));
        }
        // With no eligible priced plan, the unavailable text replaces the loading text and the
        // button stays disabled.
        if (pages.isEmpty()) {
            statusView.setText(R.string.iap_plans_unavailable);
            return;
        }
        statusView.setVisibility(View.GONE);
        adapter = new SubscriptionPagerAdapter(this, pages);
        pager.setAdapter(adapter);
        // Tab titles come from the adapter's page titles, so tabs and pages stay in the same
        // order.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(adapter.getPageTitleAt(position))).attach();
        for (int i = 0; i < pages.size(); i++) {
            // Opens the first page whose plan name equals "extra_detail" ignoring case, for
            // example "PRO" matching "pro"; with no match the first page stays, and false skips
            // the scroll animation.
            if (preferredPlan != null && preferredPlan.equalsIgnoreCase(planNameOf(pages.get(i)))) {
                pager.setCurrentItem(i, false);
                break;
            }
        }
        upgradeButton.setEnabled(true);
    }

    private static String planNameOf(SubscriptionPage page) {
        // A page fragment without arguments gives null, which never matches a preferred plan.
        Bundle arguments = page.getFragment().getArguments();
        return arguments == null ? null : arguments.getString("extra_plan_name");
    }

    private void addPage(List<SubscriptionPage> pages, List<InAppProductDetail> products, String planName, String title) {
        InAppProductDetail annual = find(products, planName, "annual");
        InAppProductDetail monthly = find(products, planName, "monthly");
        // A plan with neither cycle priced gets no page; with only one cycle priced, the other is
        // passed as null.
        if (annual == null && monthly == null) {
            return;
        }
        BasePlanFragment fragment;
        switch (planName) {
            case "essential":
                fragment = EssentialPurchaseFragment.COMPANION.newInstance(annual, monthly);
                break;
            case "pro":
                fragment = StandardPurchaseFragment.factory.newInstance(annual, monthly);
                break;
            case "professional":
                fragment = ProfessionalPurchaseFragment.factory.newInstance(annual, monthly);
                break;
            // Any other name gets the Plus page; showPlans passes only "business" here.
            default:
                fragment = PlusPurchaseFragment.COMPANION.newInstance(annual, monthly);
                break;
        }
        pages.add(new SubscriptionPage(title, fragment));
    }

    private void onUpgradeClicked() {
        if (adapter == null) {
            return;
        }
        // The current page decides what to buy; if it gives a null product, the tap does nothing.
        InAppProductDetail product = adapter.getFragmentAt(pager.getCurrentItem()).getSelectedProductDetail();
        FragmentActivity activity = getActivity();
        if (product == null || activity == null) {
            return;
        }
        // Each tap makes a new UpgradeFlow. On success the dialog closes, and state loss is
        // allowed because the callback can come after onSaveInstanceState.
        new UpgradeFlow(activity, purchaseViewModel, upgradeEventParams).startPurchase(product, success -> {
            if (success && isAdded()) {
                dismissAllowingStateLoss();
            }
        });
    }

    public UpgradeEventParams getUpgradeEventParams() {
        return upgradeEventParams;
    }

    /** Where the upgrade started (the analytics user path key), or null when not given. */
    public String getUserPath() {
        // Null-safe on both the params and their user path.
        return upgradeEventParams != null && upgradeEventParams.getUserPath() != null ? upgradeEventParams.getUserPath().getKey() : null;
    }

    public void setUpgradeButtonVisibility(boolean visible) {
        // The null checks make a page's call before onCreateView do nothing.
        if (upgradeButton != null) {
            upgradeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public String getSelectedBillingPeriod() {
        return selectedBillingPeriod;
    }

    public void setSelectedBillingPeriod(String selectedBillingPeriod) {
        this.selectedBillingPeriod = selectedBillingPeriod;
    }

    /** A page reports the billing cycle ("annual" or "monthly") that its switch now selects. */
    public void setBillingCycle(String billingCycle) {
        // Writes the same field as setSelectedBillingPeriod, so whichever of the two setters runs
        // last wins.
        this.selectedBillingPeriod = billingCycle;
    }

    public void setUpgradeButtonText(String text) {
        if (upgradeButton != null) {
            upgradeButton.setText(text);
        }
    }

    public void setUpgradeButtonEnabled(boolean enabled) {
        if (upgradeButton != null) {
            upgradeButton.setEnabled(enabled);
        }
    }
}
