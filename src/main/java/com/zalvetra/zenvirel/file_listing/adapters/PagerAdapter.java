package com.zalvetra.zenvirel.file_listing.adapters;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zalvetra.zenvirel.file_listing.UserDocuments;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;

/**
 * Decides the fragments to be launched inside the View Pager
 */
public abstract class PagerAdapter extends FragmentStateAdapter {

  private FragmentManager mFragmentActivity;
  UserDocuments mHostingFragment;

  /**
   * to save the fragments with positions
   */
  SparseArray<DocumentListFragment> documentFragmentSparseArray = new SparseArray<>();

  public PagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle,
      UserDocuments mHostingFragment) {
    super(fragmentManager, lifecycle);
    mFragmentActivity = fragmentManager;
    this.mHostingFragment = mHostingFragment;
  }

  /**
   * @param position of the tab in the view pager
   * @return the fragment object with that tag
   */
  public DocumentListFragment getFragmentAtPosition(int position) {
    // With no manager this returns null. Callers must also expect null when the page has not been
    // created yet.
    if (mFragmentActivity != null) {
      // FragmentStateAdapter tags its pages "f" plus the item id; with default ids, position 2
      // looks up "f2".
      return (DocumentListFragment) mFragmentActivity
          .findFragmentByTag("f" + getItemId(position));
    } else {
      return null;
    }
  }
}
