/*
 * Static setters fill the package-private preferences, userRepository and viewModelFactory fields
 * of InPersonRequestFragment from outside. They must run before the fragment's onCreateView,
 * because setupViews reads all three.
 */
package app.inperson;

import app.base.ViewModelFactory;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;

public abstract class InPersonInjector {

    public static void injectPreferences(InPersonRequestFragment receiver, SecurePreferences preferences) {
        receiver.preferences = preferences;
    }

    public static void injectUserRepository(InPersonRequestFragment receiver, DocumentFileManager userRepository) {
        receiver.userRepository = userRepository;

    }

    public static void injectViewModelFactory(InPersonRequestFragment receiver, ViewModelFactory viewModelFactory) {

        receiver.viewModelFactory = viewModelFactory;

    }
}
