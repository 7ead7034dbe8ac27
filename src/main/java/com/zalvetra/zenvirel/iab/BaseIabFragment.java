/*
 * Base dialog fragment for in-app purchase pages: subclasses supply the layout resource and view
 * setup, and it turns store SKU prices, given in micro-units, into formatted currency strings. It
 * stores the parent upgrade fragment in onCreate, and sets layoutView and context in onCreateView
 * before initView runs.
 */
package com.zalvetra.zenvirel.iab;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.NumberFormat;
import java.util.Currency;

public abstract class BaseIabFragment extends DialogFragment {

    boolean showUpgradeButton = true;
    protected View layoutView;
    protected Context context;
    IabUpgradeFragment mContainerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Null when this fragment is not nested in a parent, and a parent of any other type fails
        // the cast.
        mContainerFragment = (IabUpgradeFragment) getParentFragment();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(getResourceId(), container, false);
        // Set before initView so that subclass setup code can use it.
        context = getActivity();
        initView();
        return layoutView;
    }


    abstract String getSelectedProductId();

    abstract String getPlanType();

    abstract String getBillingCycle();

    protected String getPrice(final SkuDetail skuDetail, boolean removeDecimalPart) {
        // Store prices are in millionths, so 4990000 becomes 4.99.
        final float price = skuDetail.getPriceAmountInMicros() / 1E6f;
        return getFormattedCurrency(price, skuDetail.getCurrencyCode(), removeDecimalPart);
    }

    protected String getFormattedCurrency(final float price, final String currencyCode, boolean removeDecimalPart) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        numberFormat.setCurrency(Currency.getInstance(currencyCode));
        // With removeDecimalPart, 4.99 is formatted with no fraction digits and rounds to 5.
        numberFormat.setMaximumFractionDigits(removeDecimalPart ? 0 : 2);
        return numberFormat.format(price);
    }

    abstract void initView();

    abstract int getResourceId();


}
