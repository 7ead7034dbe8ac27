/*
 * Supplies a ViewPager2 with the fragments and titles held in a list of SubscriptionPage entries.
 */
package app.iap.upgrade;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionPagerAdapter extends FragmentStateAdapter {
    private final List pages;

    public SubscriptionPagerAdapter(Fragment fragment, List pages) {
        super(fragment);
        Intrinsics.checkNotNull(fragment);
        this.pages = pages;
    }

    public final BasePlanFragment getFragmentAt(int position) {
        List list = this.pages;
        Intrinsics.checkNotNull(list);
        // Throws if the list is null or the position is out of range.
        return ((SubscriptionPage) list.get(position)).getFragment();
    }

    public final List getPages() {
        return this.pages;
    }

    public final String getPageTitleAt(int position) {
        List list = this.pages;
        Intrinsics.checkNotNull(list);
        return ((SubscriptionPage) list.get(position)).getPageTitle();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        int size;
        List list = this.pages;
        // A null list counts as zero pages.
        return (list == null || (size = list.size()) < 0) ? 0 : size;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Returns the page's existing fragment instance instead of constructing a new one, so each
        // position always maps to the same object.
        return getFragmentAt(position);
    }

}
