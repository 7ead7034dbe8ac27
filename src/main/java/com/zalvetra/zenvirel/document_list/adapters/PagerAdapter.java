/*
 * Supplies the five tabs of the user documents screen. getItem builds each tab's fragment with a
 * document-type code and the hosting UserDocuments, and getPageTitle returns the tab's padded
 * localized title. FragmentStatePagerAdapter may return a restored fragment from instantiateItem
 * without calling getItem, so that method records whatever it returns in a SparseArray keyed by
 * position, and destroyItem drops it. getFragmentAtPosition therefore yields a tab's live
 * fragment, or null when that tab is not instantiated. Tab positions must agree across getItem,
 * getPageTitle, instantiateItem and fetchTypeOfDocByPosition.
 */
package com.zalvetra.zenvirel.document_list.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.pager_fragments.DocumentListFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.DraftDocumentFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.LibraryDocumentFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.PendingDocumentFragment;
import com.zalvetra.zenvirel.document_list.pager_fragments.RecentDocumentFragment;

/**
 * Adapter used to provide fragments to the different tabs of the user documents screen
 * (recent, pending, draft, library, completed).
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    UserDocuments mHostingFragment;

    DocumentListFragment fragment;

    /**
     * Holds only the tabs currently instantiated; entries come and go with instantiateItem and
     * destroyItem.
     */
    SparseArray<DocumentListFragment> documentFragmentSparseArray = new SparseArray<>();

    public PagerAdapter(FragmentManager fm, DocumentListFragment fragment, UserDocuments documents) {
        super(fm);
        this.fragment = fragment;
        mHostingFragment = documents;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment newFragment = null;
        // Tab order is 0 recent, 1 pending, 2 draft, 3 library, 4 completed, and each tab gets its
        // matching type code; for example, the library tab receives "0".
        String documentTypeParam = fetchTypeOfDocByPosition(position);
        switch (position) {
            case 0:
                newFragment = RecentDocumentFragment.newInstance(documentTypeParam, mHostingFragment);
                break;
            case 1:
                newFragment = PendingDocumentFragment.newInstance(documentTypeParam, mHostingFragment);
                break;
            case 2:
                newFragment = DraftDocumentFragment.newInstance(documentTypeParam, mHostingFragment);
                break;
            case 3:
                // The library tab also receives the host's go-to-tab type.
                newFragment = LibraryDocumentFragment.newInstance(documentTypeParam, mHostingFragment, mHostingFragment.getGoToTabType());
                break;
            case 4:
                newFragment = DocumentListFragment.CompletedDocumentFragment.newInstance(documentTypeParam, mHostingFragment);
        }
        return newFragment;
    }

    public DocumentListFragment getFragmentAtPosition(int position) {
        return documentFragmentSparseArray.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // Each title is padded with one space on each side.
                return " " + mHostingFragment.getActivity().getResources().getString(R.string.title_tab_recent) + " ";
            case 1:
                return " " + mHostingFragment.getActivity().getResources().getString(R.string.title_tab_pending) + " ";
            case 2:
                return " " + mHostingFragment.getActivity().getResources().getString(R.string.title_tab_draft) + " ";
            case 3:
                return " " + mHostingFragment.getActivity().getResources().getString(R.string.title_tab_library) + " ";
            case 4:
                return " " + mHostingFragment.getActivity().getResources().getString(R.string.label_completed) + " ";
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem, getPageTitle and instantiateItem.
        return 5;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DocumentListFragment fragment = null;
        switch (position) {
            case 0:
                // The cast checks that a restored fragment has the type this position expects; a
                // mismatch throws ClassCastException.
                fragment = (RecentDocumentFragment) super.instantiateItem(container, position);
                break;
            case 1:
                fragment = (PendingDocumentFragment) super.instantiateItem(container, position);
                break;
            case 2:
                fragment = (DraftDocumentFragment) super.instantiateItem(container, position);
                break;
            case 3:
                fragment = (LibraryDocumentFragment) super.instantiateItem(container, position);
                break;
            case 4:
                fragment = (DocumentListFragment.CompletedDocumentFragment) super.instantiateItem(container, position);
                break;
            default:
                // Positions outside 0 to 4 return null without calling super or recording
                // anything.
                return null;
        }
        documentFragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before super destroys the fragment, so getFragmentAtPosition does
        // not return a destroyed tab.
        documentFragmentSparseArray.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * fetch the type of document for every position in the tab
     *
     * @param position : position of each tab.
     * @return : Document type
     */
    private String fetchTypeOfDocByPosition(int position) {
        // Unknown positions fall back to "0", the same code as the library tab.
        String docType = "0";
        switch (position) {
            case 0:
                docType = "3";
                break;
            case 1:
                docType = "4";
                break;
            case 2:
                docType = "2";
                break;
            case 3:
                docType = "0";
                break;
            case 4:
                docType = "1";
                break;
            default:
                docType = "0";
        }
        return docType;
    }
}
