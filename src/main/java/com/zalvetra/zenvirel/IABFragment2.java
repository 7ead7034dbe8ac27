/*
 * Dialog page for the ten-document pay-as-you-go pack. It shows the price from
 * IABUpgradeActivity's static field, and a tap logs an event and asks the host to buy a fixed
 * product id. The button is disabled on tap and re-enabled in onResume.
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

public class IABFragment2 extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it and each initialize call replaces it. onClick casts it
     * to IABUpgradeActivity, so the fragment passed in must be one.
     */
    static Fragment fragment1;
    Context context;
    int fragVal;


    private LinearLayout payAsYouGoButton;

    private TextView thePrice;
    private TextView theValidity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads "val" from the arguments set by initialize, and falls back to 2 when the fragment
        // has no arguments.
        fragVal = (getArguments() != null) ? getArguments().getInt("val") : 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.iap_upgrade_page2, container, false);
        context = getActivity();
        payAsYouGoButton = (LinearLayout) layoutView.findViewById(R.id.iap_pay_as_you_go_button);
        payAsYouGoButton.setOnClickListener(this);
        thePrice = (TextView) layoutView.findViewById(R.id.iap_pay_as_you_go_price_text);
        // The price is copied once when the view is created, from IABUpgradeActivity's static
        // field.
        thePrice.setText(IABUpgradeActivity.iapTenDocumentsPrice);
        theValidity = (TextView) layoutView.findViewById(R.id.iap_pay_as_you_go_validity_text);
        theValidity.setText(getResources().getString(R.string.iap_pay_as_you_go_validity));
        return layoutView;

    }

    public static IABFragment2 initialize(int val, Fragment fragment) {
        IABFragment2 mFragment = new IABFragment2();
        Bundle iapBundle = new Bundle();
        iapBundle.putInt("val", val);
        mFragment.setArguments(iapBundle);
        fragment1 = fragment;
        return mFragment;
    }

    private void fireMixpanelButtonClickEvent() {
        MixpanelEventLog.logEvent(getActivity(), "TAP_PLAN_PURCHASE", null);
    }

    @Override
    public void onResume() {
        // Re-enables the button that onClick disabled, before the superclass resume runs;
        // onCreateView has assigned it by this point.
        if (!payAsYouGoButton.isEnabled()) {
            payAsYouGoButton.setEnabled(true);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iap_pay_as_you_go_button :
                // Logs the tap, then requests the pay-as-you-go purchase from the host, whose cast
                // must succeed.
                fireMixpanelButtonClickEvent();
                ((IABUpgradeActivity) fragment1).upgradeAccount("com.zalvetra.zenvirel.docs.10");
                // Disabled after the request so repeat taps cannot start a second purchase until
                // the fragment resumes.
                v.setEnabled(false);
                break;
            default:
                break;
        }
    }
}
