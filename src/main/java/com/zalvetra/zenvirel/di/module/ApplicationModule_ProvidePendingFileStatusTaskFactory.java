/*
 * Supplies PendingFileStatusTask instances. create() captures the module with providers for
 * PendingDocumentsViewModel and Gson, and each get() resolves both, hands them to the module's
 * providePendingFileStatusTask, and rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.PendingFileStatusTask;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PendingFileStatusTask from the pending-documents view model and Gson. Nothing is cached here: every get() asks the
 * module again.
 */
public final class ApplicationModule_ProvidePendingFileStatusTaskFactory implements Factory<PendingFileStatusTask> {
  /**
   * The module method called in proxyProvidePendingFileStatusTask builds the task.
   */
  private final ApplicationModule module;

  /**
   * Fetched again on each get().
   */
  private final Provider<PendingDocumentsViewModel> pendingDocumentsViewModelProvider;

  /**
   * Fetched on each get(), after the view model.
   */
  private final Provider<Gson> gsonProvider;

  /**
   * Stores the three references; nothing is resolved here.
   */
  public ApplicationModule_ProvidePendingFileStatusTaskFactory(ApplicationModule module, Provider<PendingDocumentsViewModel> pendingDocumentsViewModelProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.pendingDocumentsViewModelProvider = pendingDocumentsViewModelProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PendingFileStatusTask get() {
    // Delegates so that get() and direct static calls share one code path.
    return provideInstance(module, pendingDocumentsViewModelProvider, gsonProvider);
  }

  public static PendingFileStatusTask provideInstance(ApplicationModule module, Provider<PendingDocumentsViewModel> pendingDocumentsViewModelProvider, Provider<Gson> gsonProvider) {
    // The view model is resolved before Gson, following left-to-right argument order.
    return proxyProvidePendingFileStatusTask(module, pendingDocumentsViewModelProvider.get(), gsonProvider.get());
  }

  public static ApplicationModule_ProvidePendingFileStatusTaskFactory create(ApplicationModule module, Provider<PendingDocumentsViewModel> pendingDocumentsViewModelProvider, Provider<Gson> gsonProvider) {
    // Factory method with the same arguments as the constructor.
    return new ApplicationModule_ProvidePendingFileStatusTaskFactory(module, pendingDocumentsViewModelProvider, gsonProvider);
  }

  public static PendingFileStatusTask proxyProvidePendingFileStatusTask(ApplicationModule instance, PendingDocumentsViewModel pendingDocumentsViewModel, Gson gson) {
    // A null return from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePendingFileStatusTask(pendingDocumentsViewModel, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
