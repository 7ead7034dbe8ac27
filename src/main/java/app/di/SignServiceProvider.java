package app.di;

import com.zalvetra.zenvirel.PendingFileStatusPresenter;
import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;
import com.google.gson.Gson;

public abstract class SignServiceProvider implements xf.b_2 {


    /**
     * Has no instance state. Callers pass the presenter, Gson and SecurePreferences, and
     * AuthModule2.provideSignClient's result comes back as a PendingFileStatusPresenter.
     */
    public static PendingFileStatusPresenter provideSignService(AuthModule2 authModule2, DocumentFilePresenter documentFilePresenter, Gson gson, SecurePreferences securePreferences) {
        return (PendingFileStatusPresenter) xf.d_2.b(authModule2.provideSignClient(documentFilePresenter, gson, securePreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
