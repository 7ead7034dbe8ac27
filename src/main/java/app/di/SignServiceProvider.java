/*
 * Static-only helper that asks AuthModule2.provideZenviRelClient for a PendingFileStatusPresenter,
 * given a DocumentFilePresenter, the type RepositoryModule.newUploader builds, plus Gson and
 * SecurePreferences; a null result throws NullPointerException.
 */
package app.di;

import com.zalvetra.zenvirel.PendingFileStatusPresenter;
import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;
import com.google.gson.Gson;

public abstract class SignServiceProvider implements dagger.internal.Factory {


    public static PendingFileStatusPresenter provideSignService(AuthModule2 authModule2, DocumentFilePresenter documentFilePresenter, Gson gson, SecurePreferences securePreferences) {
        return (PendingFileStatusPresenter) dagger.internal.Preconditions.checkNotNull(authModule2.provideZenviRelClient(documentFilePresenter, gson, securePreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
