/*
 * Runs user settings requests through UserInteractor and form submissions through
 * HubSpotFormSubmitter. resetEmail, updateUserSetting and fetchUserSettings each store the given
 * listener in their own field, call its onDone, subscribe, and later report through a static
 * handler that reads that field: writeTo with a SUCCESS Resource, or onItem with a FAILURE
 * Resource built by mapErrorBasic. The two form submissions take no listener. Every subscription
 * goes into one CompositeDisposable that release() clears.
 */
package app.viewmodel;

import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRole;
import com.zalvetra.zenvirel.model.remote.hubspot.request.HubspotEmployeeStrength;
import com.zalvetra.zenvirel.model.remote.user.ResetEmailResponse;
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo;
import com.google.gson.Gson;

import java.io.IOException;

import app.base.ErrorHandler;
import app.hubspot2.HubSpotFormSubmitter;
import app.resource.Resource;
import app.resource.ResultStatus;
import kotlin.jvm.internal.Intrinsics;
import user.interactor.UserInteractor;

public final class UserSettingsViewModel extends ErrorHandler {
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final UserInteractor userUseCase;
    private final HubSpotFormSubmitter formSubmissionUseCase;
    private ErrorHandler.Callback2 resetEmailListener;
    private ErrorHandler.Callback2 preferenceListener;
    private ErrorHandler.Callback2 keyValueListener;
    private final Gson gson;

    public UserSettingsViewModel(UserInteractor userUseCase, HubSpotFormSubmitter formSubmissionUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(userUseCase, "userUseCase");
        Intrinsics.checkNotNullParameter(formSubmissionUseCase, "formSubmissionUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.userUseCase = userUseCase;
        this.formSubmissionUseCase = formSubmissionUseCase;
        this.gson = gson;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Clears pending subscriptions so no handler fires afterwards, then nulls resetEmailListener
     * and preferenceListener; keyValueListener stays as last set.
     */
    public final void release() {
        this.disposables.clear();
        this.resetEmailListener = null;
        this.preferenceListener = null;
    }

    public final void resetEmail(String newMailId, ErrorHandler.Callback2 listener) {
        Intrinsics.checkNotNullParameter(newMailId, "newMailId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.resetEmailListener = listener;
        // The listener was checked non-null above, so this check always passes and onDone runs on
        // every call.
        Callback2 callback = this.resetEmailListener;
        if (callback != null) {
            callback.onDone();
        }

        // A second resetEmail while the first is pending replaces the listener, so both results go
        // to the newer one.
        disposables.add(userUseCase.resetEmail(newMailId).subscribe(
                response -> onResetEmailSuccess(this, (ResetEmailResponse) response),
                error -> onResetEmailError(this, (Throwable) error)));
    }

    /**
     * The ResetEmailResponse is passed on unchanged as the Resource data.
     */
    private static final void onResetEmailSuccess(final UserSettingsViewModel viewModel, ResetEmailResponse it) throws IOException {
        Callback2 listener = viewModel.resetEmailListener;
        if (listener != null) {
            listener.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }

    }

    private static final void onResetEmailError(final UserSettingsViewModel viewModel, Throwable it) {
        Callback2 listener = viewModel.resetEmailListener;
        if (listener != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            listener.onItem(new Resource(status, viewModel.mapErrorBasic(it), null, 4, null));
        }

    }

    /**
     * portalId, formGuid and request are passed through unchanged; the subscription is kept in
     * disposables so release() can cancel it, and its handlers take no action on either outcome.
     */
    public final void submitEmployeeStrength(final String portalId, final String formGuid, final HubspotEmployeeStrength request) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(formGuid, "formGuid");
        Intrinsics.checkNotNullParameter(request, "request");
        disposables.add(formSubmissionUseCase.submitEmployeeStrength(portalId, formGuid, request).subscribe(
                () -> onSubmitEmployeeStrengthSuccess(),
                error -> onSubmitEmployeeStrengthError((Throwable) error)));
    }

    private static final void onSubmitEmployeeStrengthSuccess() {
    }

    private static final void onSubmitEmployeeStrengthError(Throwable error) {
    }

    /**
     * Same flow as submitEmployeeStrength, but through submitRole with a HubSpotFormRole body.
     */
    public final void submitFormRole(final String portalId, final String formGuid, final HubSpotFormRole request) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(formGuid, "formGuid");
        Intrinsics.checkNotNullParameter(request, "request");
        disposables.add(formSubmissionUseCase.submitRole(portalId, formGuid, request).subscribe(
                () -> onSubmitFormRoleSuccess(),
                error -> onSubmitFormRoleError((Throwable) error)));
    }

    private static final void onSubmitFormRoleSuccess() {
    }

    private static final void onSubmitFormRoleError(Throwable error) {
    }

    /**
     * Key and value are passed through unchanged; the Boolean result goes to keyValueListener,
     * which the constructor leaves null until this method sets it.
     */
    public final void updateUserSetting(String key, String value, ErrorHandler.Callback2 listener) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.keyValueListener = listener;
        Callback2 callback = this.keyValueListener;
        if (callback != null) {
            callback.onDone();
        }

        disposables.add(userUseCase.updateUserSetting(key, value).subscribe(
                result -> onUpdateUserSettingSuccess(this, (Boolean) result),
                error -> onUpdateUserSettingError(this, (Throwable) error)));
    }

    /**
     * The Boolean the use case emits is passed on unchanged as the Resource data.
     */
    private static final void onUpdateUserSettingSuccess(final UserSettingsViewModel viewModel, Boolean it) throws IOException {
        Callback2 listener = viewModel.keyValueListener;
        if (listener != null) {
            listener.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }

    }

    private static final void onUpdateUserSettingError(final UserSettingsViewModel viewModel, Throwable it) {
        Callback2 listener = viewModel.keyValueListener;
        if (listener != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            listener.onItem(new Resource(status, viewModel.mapErrorBasic(it), null, 4, null));
        }

    }

    /**
     * Follows the same order as resetEmail: store the listener, call onDone, then subscribe, with
     * the UserPreferenceInfo result delivered to preferenceListener.
     */
    public final void fetchUserSettings(ErrorHandler.Callback2 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.preferenceListener = listener;
        Callback2 callback = this.preferenceListener;
        if (callback != null) {
            callback.onDone();
        }

        disposables.add(userUseCase.getUserSettings().subscribe(
                info -> onFetchUserSettingsSuccess(this, (UserPreferenceInfo) info),
                error -> onFetchUserSettingsError(this, (Throwable) error)));
    }

    /**
     * A null preferenceListener here, such as after release(), drops the result silently.
     */
    private static final void onFetchUserSettingsSuccess(final UserSettingsViewModel viewModel, UserPreferenceInfo info) throws IOException {
        Callback2 listener = viewModel.preferenceListener;
        if (listener != null) {
            listener.writeTo(new Resource(ResultStatus.SUCCESS, info, null, 4, null));
        }

    }

    private static final void onFetchUserSettingsError(final UserSettingsViewModel viewModel, Throwable it) {
        Callback2 listener = viewModel.preferenceListener;
        if (listener != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            listener.onItem(new Resource(status, viewModel.mapErrorBasic(it), null, 4, null));
        }

    }
}
