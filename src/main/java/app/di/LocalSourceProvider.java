/*
 * Holds only a static helper, with no providers or instance state, that calls
 * RepositoryModule.newLocalSource with the given DocumentFilesUseCase and Gson and rejects a null
 * result.
 */
package app.di;

import app.attachment.DocumentFilesUseCase;
import app.document.viewmodel.DeleteDocumentViewModel;
import com.google.gson.Gson;

public abstract class LocalSourceProvider implements dagger.internal.Factory {


    public static DeleteDocumentViewModel provideLocalSource(RepositoryModule repositoryModule, DocumentFilesUseCase documentFilesUseCase, Gson gson) {
        return (DeleteDocumentViewModel) dagger.internal.Preconditions.checkNotNull(repositoryModule.newLocalSource(documentFilesUseCase, gson), "Cannot return null from a non-@Nullable @Provides method");
    }
}
