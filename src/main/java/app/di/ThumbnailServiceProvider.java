package app.di;

import android.content.Context;
import app.document.viewmodel.DocumentViewModel;
import app.pending.ThumbnailService;

public abstract class ThumbnailServiceProvider implements xf.b_2 {


    /**
     * Returns AuthModule2.provideKeyStore's result as a ThumbnailService. Callers supply a
     * DocumentViewModel and a Context.
     */
    public static ThumbnailService provideThumbnailService(AuthModule2 authModule2, DocumentViewModel documentViewModel, Context context) {
        return (ThumbnailService) xf.d_2.b(authModule2.provideKeyStore(documentViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
