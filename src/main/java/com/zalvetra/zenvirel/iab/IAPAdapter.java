/*
 * Supplies a view pager with one fragment per subscription page taken from the list given to the
 * constructor. The page count, the fragments and the titles all index that same list, and each
 * title is looked up from a string resource through the stored Context.
 */
package com.zalvetra.zenvirel.iab;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvetra.zenvirel.model.adapter.subscrition.SubscriptionPage;

import java.util.List;

public class IAPAdapter extends FragmentPagerAdapter {

    private Context mContext;

    private List<SubscriptionPage> subscriptionFragments;

    public IAPAdapter(FragmentManager fragmentManager, Context mContext, List<SubscriptionPage> list) {
        super(fragmentManager);
        this.mContext = mContext;
        this.subscriptionFragments = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager then asks for no positions from the
        // index-based methods below.
        return subscriptionFragments != null ? subscriptionFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return subscriptionFragments.get(position).fragment;
    }

    public SubscriptionPage getPageItem(int position) {
        return subscriptionFragments.get(position);
    }

    public List<SubscriptionPage> getPageItems() {
        return subscriptionFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pageTitle holds a string resource id, which the Context given to the constructor turns
        // into the displayed text.
        return mContext.getString(subscriptionFragments.get(position).pageTitle);
    }
}
