/*
 * Supplies a LegacyAttachmentsUseCase by handing the LegacyUploadApi from its provider to
 * AppModule.provideTaskCache. That LegacyUploadApi is the type UseCaseFactory produces, so this
 * factory sits one step after it. Each get resolves the provider and calls the module again, and a
 * null result raises a NullPointerException.
 */
package app.di;

import app.attachment.LegacyAttachmentsUseCase;
import app.purchase.data.LegacyUploadApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelFactory implements Factory<LegacyAttachmentsUseCase> {
  private final AppModule viewModule;

  private final Provider<LegacyUploadApi> stateProvider;

  public ViewModelFactory(AppModule viewModule,
      Provider<LegacyUploadApi> stateProvider) {
    this.viewModule = viewModule;
    this.stateProvider = stateProvider;
  }

  public static ViewModelFactory create(AppModule viewModule,
      Provider<LegacyUploadApi> stateProvider) {
    return new ViewModelFactory(viewModule, stateProvider);
  }

  public static LegacyAttachmentsUseCase provideInstance(AppModule viewModule,
      Provider<LegacyUploadApi> stateProvider) {
    // The LegacyUploadApi is resolved on demand, so building this factory does not build the
    // upload API.
    return provideChecked(viewModule, stateProvider.get());
  }

  public static LegacyAttachmentsUseCase provideChecked(AppModule viewModule,
      LegacyUploadApi syncWorker) {
    return Preconditions.checkNotNull(viewModule.provideTaskCache(syncWorker), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LegacyAttachmentsUseCase get() {
    return provideInstance(viewModule, stateProvider);
  }
}
