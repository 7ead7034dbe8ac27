/*
 * Supplies the app.network.AttachmentApi returned by DatabaseModule.createQueue, fed with a
 * DocumentFileManager from its provider. The factory holds only the module and the provider, and
 * each get resolves a manager and calls createQueue again. This AttachmentApi is the third input
 * that UseCaseFactory expects.
 */
package app.di;

import app.documents.DocumentFileManager;
import app.network.AttachmentApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<AttachmentApi> {
  private final DatabaseModule repositoryModule;

  private final Provider<DocumentFileManager> recordProvider;

  public RepositoryFactory(
      DatabaseModule repositoryModule,
      Provider<DocumentFileManager> recordProvider) {
    this.repositoryModule = repositoryModule;
    this.recordProvider = recordProvider;
  }

  public static RepositoryFactory create(
      DatabaseModule repositoryModule,
      Provider<DocumentFileManager> recordProvider) {
    return new RepositoryFactory(repositoryModule, recordProvider);
  }

  public static AttachmentApi provideInstance(DatabaseModule repositoryModule,
      Provider<DocumentFileManager> recordProvider) {
    return provideChecked(repositoryModule, recordProvider.get());
  }

  public static AttachmentApi provideChecked(DatabaseModule repositoryModule,
      DocumentFileManager manager) {
    // A null from createQueue is rejected here with a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNull(repositoryModule.createQueue(manager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AttachmentApi get() {
    return provideInstance(repositoryModule, recordProvider);
  }
}
