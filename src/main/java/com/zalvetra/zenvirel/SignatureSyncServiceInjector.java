/*
 * Hands a signature sync service the secure preferences, Gson instance, image storage, shared
 * preferences and signature controller it works with, one static method per dependency. None of
 * the methods depends on another, so they can be called in any order.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.documents.ImageStorage;
import app.prefs.SecurePreferences;
import signature.SignatureController;

/**
 * One setter per SignatureSyncService field, assigned directly without checks. The
 * fields must stay non-private and in this package.
 */
public abstract class SignatureSyncServiceInjector {

  public static void injectSecurePreferences(SignatureSyncService signatureSyncService, SecurePreferences securePreferences) {
    signatureSyncService.securePreferences = securePreferences;
  }

  public static void injectGson(SignatureSyncService signatureSyncService, Gson gson) {
    signatureSyncService.gson = gson;
  }

  public static void injectImageStorage(SignatureSyncService signatureSyncService, ImageStorage imageStorage) {
    signatureSyncService.imageStorage = imageStorage;
  }

  public static void injectPreferences(SignatureSyncService signatureSyncService, SharedPreferences sharedPreferences) {
    signatureSyncService.sharedPreferences = sharedPreferences;
  }

  /**
   * The controller type comes from another package; only the target field needs package access.
   */
  public static void injectSignatureController(SignatureSyncService signatureSyncService, SignatureController signatureController) {
    signatureSyncService.signatureController = signatureController;
  }
}
