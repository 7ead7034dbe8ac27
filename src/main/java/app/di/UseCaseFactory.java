/*
 * Supplies a LegacyUploadApi by passing three inputs to AppModule.provideSyncWorker: a
 * LegacyAttachmentApi, an EditApi and an app.network.AttachmentApi. The first two are the types
 * that ServiceModule returns from provideFileRepo and provideFieldRepo, and the third is what
 * RepositoryFactory produces. Each get resolves all three providers and calls the module again,
 * with no caching here. Its output is the input that ViewModelFactory takes.
 */
package app.di;

import app.attachments.LegacyAttachmentApi;
import app.network.AttachmentApi;
import app.network.EditApi;
import app.purchase.data.LegacyUploadApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseFactory implements Factory<LegacyUploadApi> {
  private final AppModule viewModule;

  private final Provider<LegacyAttachmentApi> firstProvider;

  private final Provider<EditApi> secondProvider;

  /**
   * This is the app.network AttachmentApi, not the app.attachments one that SyncRepositoryFactory2
   * supplies; the import decides which one is meant.
   */
  private final Provider<AttachmentApi> thirdProvider;

  public UseCaseFactory(
      AppModule viewModule,
      Provider<LegacyAttachmentApi> firstProvider,
      Provider<EditApi> secondProvider,
      Provider<AttachmentApi> thirdProvider) {
    this.viewModule = viewModule;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static UseCaseFactory create(
      AppModule viewModule,
      Provider<LegacyAttachmentApi> firstProvider,
      Provider<EditApi> secondProvider,
      Provider<AttachmentApi> thirdProvider) {
    return new UseCaseFactory(viewModule, firstProvider, secondProvider, thirdProvider);
  }

  public static LegacyUploadApi provideInstance(AppModule viewModule, Provider<LegacyAttachmentApi> firstProvider, Provider<EditApi> secondProvider, Provider<AttachmentApi> thirdProvider) {
    // Providers are asked in the order first, second, third, and an exception from one skips the
    // rest.
    return provideChecked(viewModule, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static LegacyUploadApi provideChecked(AppModule viewModule, LegacyAttachmentApi legacyAttachmentApi,
      EditApi editApi, AttachmentApi attachmentApi) {
    return Preconditions.checkNotNull(viewModule.provideSyncWorker(legacyAttachmentApi, editApi, attachmentApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LegacyUploadApi get() {
    return provideInstance(viewModule, firstProvider, secondProvider, thirdProvider);
  }
}
