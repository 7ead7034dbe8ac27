/*
 * Offers a static helper that builds a RenameReimportViewModel from a DocumentFilesUseCase and a
 * Gson via JsonModule.newSettingsStore. A null result throws NullPointerException, and the
 * abstract class leaves get() undeclared.
 */
package app.di;

import app.document.viewmodel.RenameReimportViewModel;
import app.attachment.DocumentFilesUseCase;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideDocumentModule implements Factory<RenameReimportViewModel> {


  public static RenameReimportViewModel provideDocument(JsonModule module,
      DocumentFilesUseCase documentFiles, Gson gson) {
    return (RenameReimportViewModel) Preconditions.checkNotNull(module.newSettingsStore(documentFiles, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
