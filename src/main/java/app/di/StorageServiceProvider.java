/*
 * Static-only helper that passes a DocumentFilePresenter, a Context and Gson to
 * AuthModule2.provideDocumentStoreClient and returns its PendingFileSync, throwing
 * NullPointerException if the result is null.
 */
package app.di;

import android.content.Context;
import app.document.viewmodel.DocumentFilePresenter;
import app.pending.PendingFileSync;
import com.google.gson.Gson;

public abstract class StorageServiceProvider implements dagger.internal.Factory {



    public static PendingFileSync provideStorageService(AuthModule2 authModule2, DocumentFilePresenter documentFilePresenter, Context context, Gson gson) {
        return (PendingFileSync) dagger.internal.Preconditions.checkNotNull(authModule2.provideDocumentStoreClient(documentFilePresenter, context, gson), "Cannot return null from a non-@Nullable @Provides method");
    }
}
