/*
 * Static-only helper that builds an OriginalDocumentSyncTask through AuthModule2.provideKeyStore
 * from a DocumentViewModel, the type RepositoryModule.newFileStore returns, and a Context,
 * throwing NullPointerException on a null result.
 */
package app.di;

import android.content.Context;
import app.document.viewmodel.DocumentViewModel;
import documents.OriginalDocumentSyncTask;

public abstract class ThumbnailServiceProvider implements dagger.internal.Factory {


    public static OriginalDocumentSyncTask provideThumbnailService(AuthModule2 authModule2, DocumentViewModel documentViewModel, Context context) {
        return (OriginalDocumentSyncTask) dagger.internal.Preconditions.checkNotNull(authModule2.provideKeyStore(documentViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
