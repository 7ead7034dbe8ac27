/*
 * Static helper that builds a FileDetailsViewModel from a DocumentFilesUseCase and a Gson via
 * JsonModule.newShareStore. A null result throws NullPointerException, and this abstract class
 * leaves get() undeclared.
 */
package app.di;

import app.document.viewmodel.FileDetailsViewModel;
import app.attachment.DocumentFilesUseCase;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideTemplateModule implements Factory<FileDetailsViewModel> {


  public static FileDetailsViewModel provideTemplate(JsonModule module,
      DocumentFilesUseCase documentFiles, Gson gson) {
    return (FileDetailsViewModel) Preconditions.checkNotNull(module.newShareStore(documentFiles, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
