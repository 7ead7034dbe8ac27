/*
 * Sets the two dependencies of SignDocumentInPersonFragment, each by a separate static method that
 * writes one field.
 */
package com.zalvetra.zenvirel.signdoc;

import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;

/**
 * Assigns the fields directly, so the fragment's fields must stay non-private.
 */
public final class InPersonRequestSignFragment_MembersInjector {
  /**
   * The method name and the field say view model, but the value is typed as DocumentFilePresenter.
   */
  public static void injectPendingDocumentsViewModel(SignDocumentInPersonFragment instance,
          DocumentFilePresenter pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }

  /**
   * This is independent of the other setter, so the two may run in either order.
   */
  public static void injectMapper(SignDocumentInPersonFragment instance, DocumentEntityMapper mapper) {
    instance.mapper = mapper;
  }
}
