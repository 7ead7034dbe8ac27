/*
 * Static setters that inject a document deleter, secure preferences and a view model factory into
 * the matching fields of a SearchResultsActivity, one field per call, with no required order.
 */
package search.history;

import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity;

import app.prefs.SecurePreferences;
import app.ui.DocumentDeleter;

import app.base.ViewModelFactory;

public abstract class SearchResultsActivityInjector {

    public static void injectDocumentDeleter(SearchResultsActivity target, DocumentDeleter documentDeleter) {
        target.documentDeleter = documentDeleter;
    }

    public static void injectSecurePreferences(SearchResultsActivity target, SecurePreferences securePreferences) {
        target.securePreferences = securePreferences;
    }


    public static void injectViewModelFactory(SearchResultsActivity target, ViewModelFactory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }


}
