/*
 * Static-only helper that calls RepositoryModule.newRemoteSource, which builds a fresh
 * AppUpdateViewModel from the UserInteractor and Gson, and throws NullPointerException if that
 * result is null.
 */
package app.di;

import app.viewmodel.AppUpdateViewModel;
import com.google.gson.Gson;
import user.interactor.UserInteractor;

public abstract class RemoteSourceProvider implements dagger.internal.Factory {


    public static AppUpdateViewModel provideRemoteSource(RepositoryModule repositoryModule, UserInteractor userInteractor, Gson gson) {
        return (AppUpdateViewModel) dagger.internal.Preconditions.checkNotNull(repositoryModule.newRemoteSource(userInteractor, gson), "Cannot return null from a non-@Nullable @Provides method");
    }
}
