package app.di;

import app.attachment.DocumentFilesUseCase;
import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;
import com.google.gson.Gson;
import xf.b_2;
import xf.d_2;

/**
 * Static helper only. provide forwards its three arguments, in order, to
 * RepositoryModule.newUploader and returns the resulting DocumentFilePresenter.
 */
public abstract class ReportServiceModule implements b_2 {
  public static DocumentFilePresenter provide(RepositoryModule instance,
                                              DocumentFilesUseCase firstParam,
                                              DocumentEntityMapper secondParam, Gson thirdParam) {
    return d_2
            .b(instance.newUploader(firstParam, secondParam, thirdParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
