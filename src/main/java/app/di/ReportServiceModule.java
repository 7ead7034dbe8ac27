/*
 * Builds a DocumentFilePresenter by passing a DocumentFilesUseCase, a DocumentEntityMapper and a
 * Gson to RepositoryModule.newUploader. The class is abstract and offers only this static method.
 */
package app.di;

import app.attachment.DocumentFilesUseCase;
import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReportServiceModule implements Factory {
  public static DocumentFilePresenter provide(RepositoryModule instance,
                                              DocumentFilesUseCase firstParam,
                                              DocumentEntityMapper secondParam, Gson thirdParam) {
    // A null return from newUploader is turned into a NullPointerException with this message.
    return Preconditions
            .checkNotNull(instance.newUploader(firstParam, secondParam, thirdParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
