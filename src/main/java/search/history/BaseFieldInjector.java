/*
 * Assigns a view model factory straight into the viewModelFactory field of a
 * SearchHistoryListFragment through one static setter.
 */
package search.history;

import com.zalvetra.zenvirel.file_listing.search.SearchHistoryListFragment;

import app.base.ViewModelFactory;

public abstract class BaseFieldInjector {

    public static void injectViewModelFactory(SearchHistoryListFragment target, ViewModelFactory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }


}
