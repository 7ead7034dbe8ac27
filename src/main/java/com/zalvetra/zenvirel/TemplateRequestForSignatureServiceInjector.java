/*
 * Static setters that give the template signature-request service its secure preferences, nudge
 * state store and document file presenter. Each one is a single assignment, and the methods can
 * run in any order.
 */
package com.zalvetra.zenvirel;

import app.document.viewmodel.DocumentFilePresenter;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;

/**
 * Assigns TemplateRequestForSignatureService fields directly, unchecked.
 */
public abstract class TemplateRequestForSignatureServiceInjector {

  public static void injectSecurePreferences(TemplateRequestForSignatureService templateRequestForSignatureService, SecurePreferences securePreferences) {
    templateRequestForSignatureService.securePreferences = securePreferences;
  }

  public static void injectNudgeStateStore(TemplateRequestForSignatureService templateRequestForSignatureService, NudgeStateStore nudgeStateStore) {
    templateRequestForSignatureService.nudgeStateStore = nudgeStateStore;
  }

  /**
   * This is the same presenter type that PendingFileStatusPresenter uses to load pending files and
   * transactions.
   */
  public static void injectDocumentFilePresenter(TemplateRequestForSignatureService templateRequestForSignatureService, DocumentFilePresenter documentFilePresenter) {
    templateRequestForSignatureService.documentFilePresenter = documentFilePresenter;
  }
}
