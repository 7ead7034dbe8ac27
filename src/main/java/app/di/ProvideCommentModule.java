/*
 * Offers a static helper that builds a FileOperationsViewModel from a DocumentFilesUseCase and a
 * Gson via JsonModule.newRecipientStore. A null result throws NullPointerException with the fixed
 * message, and the abstract class declares no get().
 */
package app.di;

import app.document.viewmodel.FileOperationsViewModel;
import app.attachment.DocumentFilesUseCase;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCommentModule implements Factory<FileOperationsViewModel> {


  public static FileOperationsViewModel provideComment(JsonModule module,
      DocumentFilesUseCase documentFiles, Gson gson) {
    return (FileOperationsViewModel) Preconditions.checkNotNull(module.newRecipientStore(documentFiles, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
