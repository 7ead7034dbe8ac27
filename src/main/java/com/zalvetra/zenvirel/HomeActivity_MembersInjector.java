/*
 * Assigns ready-made dependencies into HomeActivity's fields. Each static method takes the
 * activity and one value, and writes that value straight into one package-visible field, with no
 * null check. The caller must run the methods it needs before the activity reads those fields.
 * Each method writes a distinct field, so their order does not matter, and a repeated call just
 * replaces the earlier value.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.purchase.PurchaseViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.FirebaseTokenViewModel;
import com.google.gson.Gson;

public final class HomeActivity_MembersInjector {
  /**
   * The factory is kept alongside view models that are injected below as finished instances, so
   * the activity holds both ways of getting a view model.
   */
  public static void injectViewModelFactory(HomeActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(HomeActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPurchaseViewModel(HomeActivity instance, PurchaseViewModel purchaseViewModel) {
    instance.purchaseViewModel = purchaseViewModel;
  }

  public static void injectFirebaseTokenViewModel(HomeActivity instance,
      FirebaseTokenViewModel firebaseTokenViewModel) {
    instance.firebaseTokenViewModel = firebaseTokenViewModel;
  }

  public static void injectPendingDocumentsViewModel(HomeActivity instance,
      PendingDocumentsViewModel pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }

  public static void injectSignedDocumentsViewModel(HomeActivity instance,
      SignedDocumentsViewModel signedDocumentsViewModel) {
    instance.signedDocumentsViewModel = signedDocumentsViewModel;
  }

  public static void injectGson(HomeActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectExpireTokenViewModel(HomeActivity instance,
      ExpireTokenViewModel expireTokenViewModel) {
    instance.expireTokenViewModel = expireTokenViewModel;
  }

  /**
   * LaunchActivity's injector also writes this task type into that activity; whether both
   * activities get one shared instance is up to the caller.
   */
  public static void injectPendingFileStatusTask(HomeActivity instance,
      PendingFileStatusTask pendingFileStatusTask) {
    instance.pendingFileStatusTask = pendingFileStatusTask;
  }

  public static void injectOriginalFileHelper(HomeActivity instance,
      OriginalFileHelper originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
