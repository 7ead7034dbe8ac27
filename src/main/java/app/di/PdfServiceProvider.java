package app.di;

import android.content.Context;
import app.document.viewmodel.SelfSignViewModel;
import documents.DraftDocumentSyncTask;

/**
 * Static-only helper producing a DraftDocumentSyncTask from AuthModule2.provideFileStore, given a
 * SelfSignViewModel, the type RepositoryModule.newAuthSource builds, and a Context; a null result
 * throws NullPointerException.
 */
public abstract class PdfServiceProvider implements dagger.internal.Factory {


    public static DraftDocumentSyncTask providePdfService(AuthModule2 authModule2, SelfSignViewModel selfSignViewModel, Context context) {
        return (DraftDocumentSyncTask) dagger.internal.Preconditions.checkNotNull(authModule2.provideFileStore(selfSignViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
