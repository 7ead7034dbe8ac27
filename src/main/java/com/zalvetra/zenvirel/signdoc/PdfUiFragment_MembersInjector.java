/*
 * Sets the twelve dependencies of BaseSignDocFragment, one static method per field, each assigning
 * its argument directly. Every method writes a different field, so they can run in any order.
 * Calling one twice keeps only the last value. Nothing is checked or copied, so the fragment
 * shares whatever instances the caller passes.
 */
package com.zalvetra.zenvirel.signdoc;

import android.content.SharedPreferences;

import app.document.viewmodel.DocumentViewModel;
import app.document.viewmodel.FileRenameViewModel;
import app.documents.DocumentFileManager;
import app.documents.ImageStorage;
import app.documents.PdfStorage;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;
import app.purchase2.PurchaseViewModel;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.google.gson.Gson;

public final class PdfUiFragment_MembersInjector {
  public static void injectFileOperationViewModel(BaseSignDocFragment instance,
          FileRenameViewModel fileOperationViewModel) {
    instance.fileOperationViewModel = fileOperationViewModel;
  }

  /**
   * The original-documents field takes a DocumentViewModel, a different type from the
   * FileRenameViewModel set above.
   */
  public static void injectOriginalDocumentsViewModel(BaseSignDocFragment instance,
          DocumentViewModel originalDocumentsViewModel) {
    instance.originalDocumentsViewModel = originalDocumentsViewModel;
  }

  public static void injectGson(BaseSignDocFragment instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Plain SharedPreferences go here, while SecurePreferences go to a separate field through
   * injectEncryptedSharedPreferenceManager, so the fragment holds two distinct preference stores.
   */
  public static void injectSharedPreferences(BaseSignDocFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Three file helpers are set separately: DocumentFileManager here, ImageStorage and PdfStorage
   * below, each to its own field.
   */
  public static void injectFileHelper(BaseSignDocFragment instance,
          DocumentFileManager fileHelper) {
    instance.fileHelper = fileHelper;
  }

  public static void injectImageFileHelper(BaseSignDocFragment instance,
          ImageStorage imageFileHelper) {
    instance.imageFileHelper = imageFileHelper;
  }

  public static void injectOriginalFileHelper(BaseSignDocFragment instance,
          PdfStorage originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }

  /**
   * Stores the credentials manager as given; this method does no checks of its own.
   */
  public static void injectCredentialsManager(BaseSignDocFragment instance,
          BaseCredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectEncryptedSharedPreferenceManager(BaseSignDocFragment instance,
          SecurePreferences encryptedSharedPreferenceManager) {
    instance.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
  }

  public static void injectNudgeManager(BaseSignDocFragment instance, NudgeStateStore nudgeManager) {
    instance.nudgeManager = nudgeManager;
  }

  public static void injectPurchaseViewModel(BaseSignDocFragment instance,
          PurchaseViewModel purchaseViewModel) {
    instance.purchaseViewModel = purchaseViewModel;
  }

  /**
   * Stores the database reference the fragment reads and writes through; the fragment keeps the
   * reference as it is passed.
   */
  public static void injectSignEasyDatabase(BaseSignDocFragment instance,
          SignEasyDatabase signEasyDatabase) {
    instance.signEasyDatabase = signEasyDatabase;
  }
}
