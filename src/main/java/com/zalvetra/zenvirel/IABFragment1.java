/*
 * Dialog page for the one-year pro plan. It shows the price held in IABUpgradeActivity's static
 * field, and a tap logs an event and asks the host to start the purchase with a product id chosen
 * by the regional flag. The button is disabled on tap and re-enabled in onResume.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.billing_v3.util.Products;

public class IABFragment1 extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it and each initialize call replaces it. onClick casts it
     * to IABUpgradeActivity, so the fragment passed in must be one, or the cast throws
     * ClassCastException on click.
     */
    static Fragment fragment1;
    private LinearLayout iapPayAsYouGoPlanPriceValidityLayout;
    private LinearLayout proUpgradeButton;

    private TextView thePrice;
    private TextView theValidity;

    Context context;
    View layoutView;
    int position;

    /**
     * Factory that stores val under "position", which onCreateView reads, and records the host
     * fragment. Arguments are set only here, so an instance created another way has null arguments
     * and onCreateView throws.
     */
    public static IABFragment1 initialize(int val, Fragment fragment) {
        IABFragment1 mFragOne = new IABFragment1();
        Bundle iapBundle = new Bundle();
        iapBundle.putInt("position", val);
        mFragOne.setArguments(iapBundle);
        fragment1 = fragment;
        return mFragOne;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // proUpgradeButton is assigned in onCreateView, which runs before onResume, so this undoes
        // the disable done in onClick.
        if (!proUpgradeButton.isEnabled()) {
            proUpgradeButton.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Inflating view IAP", "Now");
        position = getArguments().getInt("position");
        layoutView = inflater.inflate(R.layout.iap_upgrade, container, false);
        context = getActivity();
        proUpgradeButton = (LinearLayout) layoutView.findViewById(R.id.iap_pro_plan_button);
        iapPayAsYouGoPlanPriceValidityLayout = (LinearLayout) layoutView.findViewById(R.id.pro_plan_price_validity);
        proUpgradeButton.setVisibility(View.VISIBLE);
        proUpgradeButton.setOnClickListener(this);
        thePrice = (TextView) layoutView.findViewById(R.id.iap_pro_plan_price_text);
        // The price is copied once when the view is created; later changes to the static field do
        // not update this text.
        thePrice.setText(IABUpgradeActivity.iapOneYearPrice);
        theValidity = (TextView) layoutView.findViewById(R.id.iap_pro_plan_validity_text);
        theValidity.setText(getResources().getString(R.string.iap_pro_plan_validity));
        return layoutView;

    }

    private void fireMixpanelButtonClickEvent() {
        MixpanelEventLog.logEvent(getActivity(), "TAP_PLAN_PURCHASE", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iap_pro_plan_button :
                fireMixpanelButtonClickEvent();
                // The regional flag chooses the product id with the ".in" suffix over the plain
                // one-year id.
                if (Products.AllProducts.useRegional) {
                    ((IABUpgradeActivity) fragment1).upgradeAccount("com.zalvetra.zenvirel.pro.oneyear.in");
                } else {
                    ((IABUpgradeActivity) fragment1).upgradeAccount("com.zalvetra.zenvirel.pro.oneyear");
                }
                // Disabled right after the purchase request so repeat taps cannot start it again;
                // onResume turns it back on.
                v.setEnabled(false);
                break;
            default:
                break;
        }
    }
}
