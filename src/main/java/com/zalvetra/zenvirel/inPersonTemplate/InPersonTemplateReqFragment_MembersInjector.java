/*
 * Static injection helpers for an InPersonRequestFragment. Each method only passes its instance
 * and injected value through to InPersonInjector: one for a ViewModelFactory and one for a
 * DocumentFileManager.
 */
package com.zalvetra.zenvirel.inPersonTemplate;

import app.base.ViewModelFactory;
import app.documents.DocumentFileManager;
import app.inperson.InPersonInjector;
import app.inperson.InPersonRequestFragment;

@SuppressWarnings("WeakerAccess")
public final class InPersonTemplateReqFragment_MembersInjector {

  public static void injectViewModelFactory(InPersonRequestFragment instance,
      ViewModelFactory viewModelFactory) {
    InPersonInjector.injectViewModelFactory(instance, viewModelFactory);
  }

  public static void injectFileHelper(InPersonRequestFragment instance,
      DocumentFileManager fileHelper) {
    // The fragment keeps its file manager in its userRepository field.
    InPersonInjector.injectUserRepository(instance, fileHelper);
  }
}
