/*
 * Builds a DocumentViewModel by passing a DocumentFilesUseCase and a Gson to
 * RepositoryModule.newFileStore and rejecting null. The class is abstract with only a static
 * method, so it is used without an instance.
 */
package app.di;

import app.attachment.DocumentFilesUseCase;
import app.document.viewmodel.DocumentViewModel;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GsonServiceModule implements Factory {
  public static DocumentViewModel provide(RepositoryModule instance,
                                          DocumentFilesUseCase firstParam, Gson secondParam) {
    // A null from newFileStore becomes a NullPointerException with this message.
    return Preconditions
            .checkNotNull(instance.newFileStore(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
