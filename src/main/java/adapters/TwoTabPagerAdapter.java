/*
 * Two-page tab pager. Position 0 shows the user's own documents with tab id "0", and position 1
 * shows templates with tab id "7". Each page is built through its fragment type's factory, and any
 * other position throws.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;

import listing.tabs.OriginalFragment;
import listing.tabs.TemplateFragment;

public final class TwoTabPagerAdapter extends BasePagerAdapter {
    public static final Companion companion = new Companion();
    private static final String TAB_ID_TEMPLATES = "7";
    private static final String TAB_ID_USER_DOCUMENTS = "0";

    public TwoTabPagerAdapter(FragmentManager fm, Lifecycle lifecycle, BaseDocumentListFragment userDocumentsFragment) {
        super(fm, lifecycle, userDocumentsFragment);
    }

    private final String tabIdForPosition(int position) {
        // Any position other than 1, including out-of-range ones, maps to the user-documents id.
        return position != 1 ? TAB_ID_USER_DOCUMENTS : TAB_ID_TEMPLATES;
    }

    @Override
    public int getItemCount() {
        // Kept equal to the number of branches in createFragment; a larger count would reach the
        // exception.
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return OriginalFragment.Factory.newInstance(tabIdForPosition(position));
        } else if (position == 1) {
            return TemplateFragment.Factory.newInstance(tabIdForPosition(position));
        } else {
            throw new IllegalArgumentException("Invalid position pager adapter");
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
