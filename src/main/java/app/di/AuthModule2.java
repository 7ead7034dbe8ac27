/*
 * Supplies Dagger with the document presenters, sync tasks and the deleter that sit above the
 * document view models. Each method takes one view model or presenter plus shared helpers such as
 * Context, Gson or SecurePreferences and constructs its target directly; none is scoped, so every
 * injection creates a new object. The methods are package-private, which works because the factory
 * calling them lives in the same package.
 */
package app.di;

import android.content.Context;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.PendingFileStatusPresenter;
import com.google.gson.Gson;

import app.document.viewmodel.DeleteDocumentViewModel;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.DocumentViewModel;
import app.document.viewmodel.FileDetailsViewModel;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.SelfSignViewModel;
import documents.DraftDocumentSyncTask;
import documents.OriginalDocumentSyncTask;
import app.pending.PendingFileSync;
import app.pending.SignedDocumentSyncTask;
import app.pending.TemplateSyncTask;
import app.prefs.SecurePreferences;
import app.ui.DocumentDeleter;
import dagger.Module;
import dagger.Provides;

@Module
public class AuthModule2 {

    /**
     * PendingFileStatusPresenter and PendingFileSync below both take DocumentFilePresenter and
     * Gson, so changing either binding affects both.
     */
    @Provides
    PendingFileStatusPresenter provideZenviRelClient(DocumentFilePresenter documentFilePresenter, Gson gson, SecurePreferences preferences) {
        return new PendingFileStatusPresenter(documentFilePresenter, gson, preferences);
    }

    @Provides
    PendingFileSync provideDocumentStoreClient(DocumentFilePresenter documentFilePresenter, Context context, Gson gson) {
        return new PendingFileSync(documentFilePresenter, context, gson);
    }

    /**
     * The four sync task methods share one shape, a distinct view model type plus Context, so
     * changing one view model binding affects exactly one task.
     */
    @Provides
    OriginalDocumentSyncTask provideKeyStore(DocumentViewModel documentViewModel, Context context) {
        return new OriginalDocumentSyncTask(documentViewModel, context);
    }

    @Provides
    SignedDocumentSyncTask provideSignatureStoreClient(FileDetailsViewModel signatureViewModel, Context context) {
        return new SignedDocumentSyncTask(signatureViewModel, context);
    }

    @Provides
    TemplateSyncTask provideTemplateStoreClient(FileOperationsViewModel templateViewModel, Context context) {
        return new TemplateSyncTask(templateViewModel, context);
    }

    @Provides
    DraftDocumentSyncTask provideFileStore(SelfSignViewModel selfSignViewModel, Context context) {
        return new DraftDocumentSyncTask(selfSignViewModel, context);
    }

    /**
     * BaseCredentialsManager is what SecurityModuleProvideCredentialsManagerFactory builds from
     * AuthModule; AuthModuleProvideSessionStoreFactory calls this method by name.
     */
    @Provides
    DocumentDeleter provideAuthSessionStore(BaseCredentialsManager credentialsManager, DeleteDocumentViewModel deleteDocumentViewModel) {
        return new DocumentDeleter(credentialsManager, deleteDocumentViewModel);
    }
}
