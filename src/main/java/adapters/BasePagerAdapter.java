/*
 * Base for ViewPager2 fragment-state adapters whose pages are document-list tabs. It keeps the
 * fragment manager passed to the constructor so a page's live fragment can be found again by
 * position. Subclasses supply the page count and create the page fragments. fragmentCache and
 * userDocumentsFragment are only stored here.
 */
package adapters;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;

public abstract class BasePagerAdapter extends FragmentStateAdapter {
    SparseArray fragmentCache;
    private FragmentManager fragmentManager;
    BaseDocumentListFragment userDocumentsFragment;

    public BasePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, BaseDocumentListFragment userDocumentsFragment) {
        super(fragmentManager, lifecycle);
        this.fragmentCache = new SparseArray();
        this.fragmentManager = fragmentManager;
        this.userDocumentsFragment = userDocumentsFragment;
    }

    /**
     * Returns null when no fragment manager is held, or when no fragment with that tag has been
     * added yet. The cast throws ClassCastException if the page found is not a
     * DocumentListFragment.
     */
    public DocumentListFragment getFragmentAt(int position) {
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager != null) {
            // FragmentStateAdapter tags its fragments with "f" followed by the item id.
            return (DocumentListFragment) fragmentManager.findFragmentByTag("f" + getItemId(position));
        }
        return null;
    }
}
