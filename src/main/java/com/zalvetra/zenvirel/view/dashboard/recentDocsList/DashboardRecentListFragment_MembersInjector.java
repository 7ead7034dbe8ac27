/*
 * Static setter that assigns a view model factory to the viewModelFactory field of a
 * DashboardRecentListFragment.
 */
package com.zalvetra.zenvirel.view.dashboard.recentDocsList;

import app.base.ViewModelFactory;

public final class DashboardRecentListFragment_MembersInjector {
  public static void injectViewModelFactory(DashboardRecentListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
