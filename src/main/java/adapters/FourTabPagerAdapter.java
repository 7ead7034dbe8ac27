/*
 * Four-page tab pager: each position builds its own fragment type through that type's factory,
 * passing a tab id string. ViewPager2 asks for pages 0 to getItemCount() - 1. Any position outside
 * 0–3 throws instead of returning a fragment.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DraftFragment;

import listing.tabs.PendingFragment;
import listing.tabs.PendingSubTabFragment;
import listing.tabs.SignedFragment;

public final class FourTabPagerAdapter extends BasePagerAdapter {
    public static final Companion companion = new Companion();

    public FourTabPagerAdapter(FragmentManager fm, Lifecycle lifecycle, BaseDocumentListFragment userDocumentsFragment) {
        super(fm, lifecycle, userDocumentsFragment);
    }

    private final String tabIdForPosition(int position) {
        // Mapping: 0 → "4", 1 → "1", 2 → "10", 3 → "2". Every other position → "3", but
        // createFragment throws before it can ask for one.
        return position != 0 ? position != 1 ? position != 2 ? position != 3 ? "3" : "2" : "10" : "1" : "4";
    }

    @Override
    public int getItemCount() {
        // Must match the branches in createFragment. A count above 4 would make ViewPager2 request
        // position 4 and hit the exception.
        return 4;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return PendingSubTabFragment.Factory.newInstance(tabIdForPosition(position));
        } else if (position == 1) {
            return SignedFragment.Factory.newInstance(tabIdForPosition(position));
        } else if (position == 2) {
            return PendingFragment.Factory.newInstance(tabIdForPosition(position));
        } else if (position == 3) {
            return DraftFragment.Factory.newInstance(tabIdForPosition(position));
        } else {
            // Reached only if getItemCount and the branches above fall out of step.
            throw new IllegalArgumentException("Invalid position pager adapter");
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
