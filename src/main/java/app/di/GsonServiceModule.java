package app.di;

import app.attachment.DocumentFilesUseCase;
import app.document.viewmodel.DocumentViewModel;
import com.google.gson.Gson;
import xf.b_2;
import xf.d_2;

/**
 * Holds only a static helper; provide passes both arguments straight to
 * RepositoryModule.newFileStore.
 */
public abstract class GsonServiceModule implements b_2 {
  public static DocumentViewModel provide(RepositoryModule instance,
                                          DocumentFilesUseCase firstParam, Gson secondParam) {
    return d_2
            .b(instance.newFileStore(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
