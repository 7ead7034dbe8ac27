package app.di;

import app.attachment.LegacyAttachmentsUseCase;
import app.purchase.data.LegacyUploadApi;
import hh.a_2;
import xf.Factory;
import xf.Preconditions;

/**
 * Supplies LegacyAttachmentsUseCase from AppModule.provideTaskCache. It is fed the LegacyUploadApi
 * that the provider yields at the time of each call.
 */
public final class ViewModelFactory implements Factory<LegacyAttachmentsUseCase> {
  private final AppModule viewModule;

  private final a_2<LegacyUploadApi> stateProvider;

  public ViewModelFactory(AppModule viewModule,
      a_2<LegacyUploadApi> stateProvider) {
    this.viewModule = viewModule;
    this.stateProvider = stateProvider;
  }

  public static ViewModelFactory create(AppModule viewModule,
      a_2<LegacyUploadApi> stateProvider) {
    return new ViewModelFactory(viewModule, stateProvider);
  }

  public static LegacyAttachmentsUseCase provideInstance(AppModule viewModule,
      a_2<LegacyUploadApi> stateProvider) {
    // The provider is resolved on every call, so no LegacyUploadApi is held between get() calls.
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
