package com.zalvetra.zenvirel;

import app.document.viewmodel.DocumentFilePresenter;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;

/**
 * Assigns TemplateRequestForSignatureService fields directly, unchecked. injectTemplateStore sets
 * nudgeStateStore and injectSignatureRepository sets documentFilePresenter.
 */
public abstract class TemplateRequestForSignatureServiceInjector {

  public static void injectUserSession(TemplateRequestForSignatureService templateRequestForSignatureService, SecurePreferences securePreferences) {
    templateRequestForSignatureService.securePreferences = securePreferences;
  }

  public static void injectTemplateStore(TemplateRequestForSignatureService templateRequestForSignatureService, NudgeStateStore nudgeStateStore) {
    templateRequestForSignatureService.nudgeStateStore = nudgeStateStore;
  }

  public static void injectSignatureRepository(TemplateRequestForSignatureService templateRequestForSignatureService, DocumentFilePresenter documentFilePresenter) {
    templateRequestForSignatureService.documentFilePresenter = documentFilePresenter;
  }
}
