/*
 * Runs email verification work through UserInteractor: fetching user details, resending a code and
 * verifying a code, each reporting to its own Callback2 listener set by a setter. Each request
 * calls its listener's onDone before subscribing. A static handler then reads the listener field
 * when the result arrives and calls writeTo with a SUCCESS Resource or onItem with a FAILURE
 * Resource from mapErrorBasic. Subscriptions live in a CompositeDisposable that release() clears
 * while also dropping all three listeners. A request started with no listener still runs; its
 * result is reported only if a listener is set before it arrives.
 */
package app.viewmodel;

import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;
import com.google.gson.Gson;

import java.io.IOException;

import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;
import kotlin.jvm.internal.Intrinsics;
import user.interactor.UserInteractor;

public final class EmailVerificationViewModel extends ErrorHandler {
    /**
     * clear() disposes the current members but leaves the composite usable, so requests can still
     * be added after release().
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final UserInteractor userUseCase;
    private ErrorHandler.Callback2 userDetailsListener;
    private ErrorHandler.Callback2 resendListener;
    private ErrorHandler.Callback2 verifyListener;
    private final Gson gson;

    public EmailVerificationViewModel(UserInteractor userUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(userUseCase, "userUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.userUseCase = userUseCase;
        this.gson = gson;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public final void setUserDetailsListener(ErrorHandler.Callback2 listener) {
        this.userDetailsListener = listener;
    }

    public final void setResendListener(ErrorHandler.Callback2 listener) {
        this.resendListener = listener;
    }

    public final void setVerifyListener(ErrorHandler.Callback2 listener) {
        this.verifyListener = listener;
    }

    /**
     * Disposes pending requests first so their handlers stop running, then nulls the listeners so
     * no references to them remain.
     */
    public final void release() {
        this.disposables.clear();
        this.setUserDetailsListener((ErrorHandler.Callback2)null);
        this.setResendListener((ErrorHandler.Callback2)null);
        this.setVerifyListener((ErrorHandler.Callback2)null);
    }

    /**
     * onDone runs synchronously before the request starts, and only if a listener is already set.
     */
    public final void fetchUserDetails() {
        ErrorHandler.Callback2 listener = this.userDetailsListener;
        if (listener != null) {
            listener.onDone();
        }

        disposables.add(userUseCase.getUserDetails().subscribe(
                details -> onFetchUserDetailsSuccess(this, (UserDetails) details),
                error -> onFetchUserDetailsError(this, (Throwable) error)));
    }

    /**
     * Reads the field when the result arrives, not when the request started, so a listener
     * replaced in the meantime receives the result.
     */
    private static final void onFetchUserDetailsSuccess(final EmailVerificationViewModel viewModel, UserDetails details) throws IOException {
        Callback2 listener = viewModel.userDetailsListener;
        if (listener != null) {
            listener.writeTo(new Resource(ResultStatus.SUCCESS, details, null, 4, null));
        }

    }

    private static final void onFetchUserDetailsError(final EmailVerificationViewModel viewModel, Throwable it) {
        Callback2 listener = viewModel.userDetailsListener;
        if (listener != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            listener.onItem(new Resource(status, viewModel.mapErrorBasic(it), null, 4, null));
        }

    }

    /**
     * The email is wrapped in ResendVerificationCodeRequestBody; the source only signals
     * completion, so success carries no data.
     */
    public final void resendVerificationCode(String userEmail) {
        Intrinsics.checkNotNullParameter(userEmail, "userEmail");
        ErrorHandler.Callback2 listener = this.resendListener;
        if (listener != null) {
            listener.onDone();
        }

        disposables.add(userUseCase.resendVerificationCode(new ResendVerificationCodeRequestBody(userEmail)).subscribe(
                () -> onResendVerificationCodeSuccess(this),
                error -> onResendVerificationCodeError(this, (Throwable) error)));
    }

    /**
     * The Resource carries null data because resending produces no value.
     */
    private static final void onResendVerificationCodeSuccess(final EmailVerificationViewModel viewModel) throws IOException {
        Callback2 listener = viewModel.resendListener;
        if (listener != null) {
            listener.writeTo(new Resource(ResultStatus.SUCCESS, null, null, 6, null));
        }

    }

    private static final void onResendVerificationCodeError(final EmailVerificationViewModel viewModel, Throwable error) {
        Callback2 listener = viewModel.resendListener;
        if (listener != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(error, "it");
            listener.onItem(new Resource(status, viewModel.mapErrorBasic(error), null, 4, null));
        }

    }

    /**
     * Code and email go into VerifyEmailRequestBody in that order; the flow matches
     * resendVerificationCode but reports to verifyListener.
     */
    public final void verifyEmail(String code, String email) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(email, "email");
        ErrorHandler.Callback2 listener = this.verifyListener;
        if (listener != null) {
            listener.onDone();
        }
        io.reactivex.disposables.Disposable disposable = userUseCase.verifyEmail(new VerifyEmailRequestBody(code, email)).subscribe(
                () -> onVerifyEmailSuccess(this),
                error -> onVerifyEmailError(this, (Throwable) error));
        // Throws a null-check error if the use case returns a null Disposable, before it reaches
        // the composite; the string is only the message for that error.
        Intrinsics.checkNotNullExpressionValue(disposable, "userUseCase.verifyEmailV\u2026dleError(it)))\n        })");
        disposables.add(disposable);
    }

    /**
     * Success has no payload, since verification only signals completion.
     */
    private static final void onVerifyEmailSuccess(final EmailVerificationViewModel viewModel) throws IOException {
        Callback2 listener = viewModel.verifyListener;
        if (listener != null) {
            listener.writeTo(new Resource(ResultStatus.SUCCESS, null, null, 6, null));
        }

    }

    private static final void onVerifyEmailError(final EmailVerificationViewModel viewModel, Throwable error) {
        Callback2 listener = viewModel.verifyListener;
        if (listener != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(error, "it");
            listener.onItem(new Resource(status, viewModel.mapErrorBasic(error), null, 4, null));
        }

    }
}
