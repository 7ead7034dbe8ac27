/*
 * Static setters write collaborators straight into DocumentHostFragment's fields, one field per
 * method, with no null checks, so the last call for a field wins. setNavigator writes
 * encryptedSharedPreferenceManager, setSessionStore writes appConfig and setRepository writes
 * viewModelFactory.
 */
package documents;

import android.content.SharedPreferences;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import app.document.viewmodel.DocumentFilePresenter;

public abstract class DocumentHostInjector {

  public static void setCredentialsManager(DocumentHostFragment instance, BaseCredentialsManager auth0) {
    instance.credentialsManager = auth0;
  }

  public static void setNavigator(DocumentHostFragment instance, SecurePreferences encryptedSharedPreferenceManager) {
    instance.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
  }

  public static void setSessionStore(DocumentHostFragment instance, DocumentFilePresenter appConfig) {
    instance.appConfig = appConfig;
  }

  public static void setPreferences(DocumentHostFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setRepository(DocumentHostFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
