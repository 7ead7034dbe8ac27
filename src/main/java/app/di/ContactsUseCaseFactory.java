/*
 * Dagger factory for TemplateListLoader. get takes a MediaApi from a raw provider and passes it to
 * AppModule.provideSettingsStore, throwing NullPointerException if that returns null. The static
 * create and provide methods reach the same result without keeping a factory instance.
 */
package app.di;

import app.lists.TemplateListLoader;
import app.purchase.data.MediaApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactsUseCaseFactory implements Factory<TemplateListLoader> {
  private final AppModule module;

  private final Provider mediaApiProvider;

  public ContactsUseCaseFactory(AppModule module, Provider mediaApiProvider) {
    this.module = module;
    this.mediaApiProvider = mediaApiProvider;
  }

  @Override
  public TemplateListLoader get() {
    return provideContactsUseCase(module, mediaApiProvider);
  }

  public static ContactsUseCaseFactory create(AppModule module,
      Provider mediaApiProvider) {
    return new ContactsUseCaseFactory(module, mediaApiProvider);
  }

  public static TemplateListLoader provideContactsUseCase(AppModule module,
      Provider mediaApiProvider) {
    // A provider that yields something other than a MediaApi fails here with ClassCastException.
    return checkedProvideContactsUseCase(module, (MediaApi) mediaApiProvider.get());
  }

  public static TemplateListLoader checkedProvideContactsUseCase(AppModule module, MediaApi task) {
    return Preconditions.checkNotNull(module.provideSettingsStore(task), "Cannot return null from a non-@Nullable @Provides method");
  }
}
