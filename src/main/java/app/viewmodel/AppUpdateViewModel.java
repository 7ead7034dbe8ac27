/*
 * Sends an app update request through UserInteractor and reports its outcome to one Callback2
 * listener. updateApp stores the listener in a field, subscribes to the use case and keeps the
 * subscription in a CompositeDisposable. The static handlers read that field when the result
 * arrives, so a later updateApp call changes which listener an earlier, still pending request
 * reports to. Success wraps the Boolean result in a SUCCESS Resource passed to writeTo; failure
 * maps the Throwable with mapErrorBasic into a FAILURE Resource passed to onItem.
 */
package app.viewmodel;

import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest;
import com.google.gson.Gson;

import java.io.IOException;

import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;
import kotlin.jvm.internal.Intrinsics;
import user.interactor.UserInteractor;

public final class AppUpdateViewModel extends ErrorHandler {
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private ErrorHandler.Callback2 appUpdateListener;
    private final UserInteractor userUseCase;
    private final Gson gson;

    public AppUpdateViewModel(UserInteractor userUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(userUseCase, "userUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.userUseCase = userUseCase;
        this.gson = gson;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public final void updateApp(AppUpdateRequest appUpdateRequest, ErrorHandler.Callback2 listener) {
        Intrinsics.checkNotNullParameter(appUpdateRequest, "appUpdateRequest");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Set before subscribing because the handlers read this field rather than the argument, so
        // it must already be in place if the source signals synchronously during subscribe.
        this.appUpdateListener = listener;
        disposables.add(userUseCase.updateApp(appUpdateRequest).subscribe(
                result -> onUpdateAppSuccess(this, (Boolean) result),
                error -> onUpdateAppError(this, (Throwable) error)));
    }

    private static final void onUpdateAppSuccess(final AppUpdateViewModel viewModel, Boolean it) throws IOException {
        Callback2 listener = viewModel.appUpdateListener;
        // Null only before the first updateApp call; updateApp rejects a null listener, so once
        // set this field stays non-null.
        if (listener != null) {
            listener.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }

    }

    private static final void onUpdateAppError(final AppUpdateViewModel viewModel, Throwable it) {
        Callback2 listener = viewModel.appUpdateListener;
        if (listener != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            listener.onItem(new Resource(status, viewModel.mapErrorBasic(it), null, 4, null));
        }

    }
}
