/*
 * Sends push token registrations and removals through UserInteractor and reports registration
 * results on one LiveData. registerPushToken posts Result.Success with the returned Boolean, or
 * Result.Failure built by the base class's mapError. deletePushToken ignores both outcomes. Each
 * subscription is added to the base class's disposables.
 */
package push.token;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.resource.Result;

import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import app.base.BaseViewModel;
import user.interactor.UserInteractor;

public final class PushTokenViewModel extends BaseViewModel {

    private final UserInteractor userUseCase;

    private final Gson gson;

    /**
     * Shared by every registerPushToken call, so observers see the latest outcome of any
     * registration, not one result per request.
     */
    private final MutableLiveData resultLiveData;

    public PushTokenViewModel(final UserInteractor userUseCase, final Gson gson) {
        super(gson);
        this.userUseCase = userUseCase;
        this.gson = gson;
        this.resultLiveData = new MutableLiveData();
    }

    private static final void doNothing() {
    }

    private static final void postSuccess(final PushTokenViewModel pushTokenViewModel, final Boolean saved) {
        // Uses postValue, which LiveData accepts from any thread, because this callback may run
        // off the main thread.
        pushTokenViewModel.resultLiveData.postValue(new Result.Success(saved));
    }

    private static final void logError(final Throwable t) {
    }

    private static final void postError(final PushTokenViewModel pushTokenViewModel, final Throwable t) {
        final MutableLiveData liveData = pushTokenViewModel.resultLiveData;
        final ErrorResponse response = pushTokenViewModel.mapError(t);
        liveData.postValue(new Result.Failure(response));
    }

    public final void deletePushToken(final PushTokenDeleteRequest pushTokenDeleteRequest) {
        // Both the completion handler and the error handler are empty, so a delete leaves no trace
        // in resultLiveData.
        this.getDisposables().add(this.userUseCase.deleteFirebaseToken(pushTokenDeleteRequest)
                .subscribe(() -> doNothing(), t -> logError((Throwable) t)));
    }

    public final LiveData registerPushToken(final PushMsgTokenRequest pushMsgTokenRequest) {
        this.getDisposables().add(this.userUseCase.saveFirebaseToken(pushMsgTokenRequest)
                .subscribe(t -> postSuccess(this, (Boolean) t), t -> postError(this, (Throwable) t)));
        // Returned before the save finishes; the outcome arrives later through postValue.
        return this.resultLiveData;
    }
}
