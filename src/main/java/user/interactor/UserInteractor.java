package user.interactor;

import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

import hg.b_2;
import hg.w_2;

import app.purchase.data.UserAccountApi;

import app.purchase.scheduler.SchedulerTransformer;

import app.util2.j_2;

/**
 * Wraps UserAccountApi so that every call leaves with the transformer from
 * schedulerBuilder.create() attached. It adds no other logic, so results and errors pass through
 * unchanged.
 */
public final class UserInteractor {

    private final UserAccountApi userRepository;
    private final SchedulerTransformer.Builder schedulerBuilder;

    /**
     * Both dependencies are held for the interactor's lifetime. The same builder is reused, but
     * create() is called again for every request.
     */
    public UserInteractor(UserAccountApi userRepository, SchedulerTransformer.Builder schedulerProvider) {
        j_2.f(userRepository, "userRepository");
        j_2.f(schedulerProvider, "schedulerProvider");
        this.userRepository = userRepository;
        this.schedulerBuilder = schedulerProvider;
    }

    public final b_2 deleteFirebaseToken(PushTokenDeleteRequest request) {
        j_2.f(request, "request");
        // Completable-style results (b_2) take the transformer through g; single-style results
        // (w_2) use f below. The created transformer has to match the stream type it is applied
        // to.
        b_2 completable = userRepository.deleteFirebaseToken(request).g(schedulerBuilder.create());
        j_2.e(completable, "userRepository.deleteFir\u2026er.create<Completable>())");
        return completable;
    }

    public final b_2 resendVerificationCode(ResendVerificationCodeRequestBody request) {
        j_2.f(request, "request");
        b_2 completable = userRepository.resendVerificationCode(request).g(schedulerBuilder.create());
        j_2.e(completable, "userRepository.resendVer\u2026er.create<Completable>())");
        return completable;
    }

    /**
     * The argument is passed as the new address, not the current one.
     */
    public final w_2 resetEmail(String newMailId) {
        j_2.f(newMailId, "newMailId");
        w_2 single = userRepository.resetEmail(newMailId).f(schedulerBuilder.create());
        j_2.e(single, "userRepository.resetEmai\u2026hedulerProvider.create())");
        return single;
    }

    public final w_2 saveFirebaseToken(PushMsgTokenRequest request) {
        j_2.f(request, "request");
        w_2 single = userRepository.saveFirebaseToken(request).f(schedulerBuilder.create());
        j_2.e(single, "userRepository.saveFireb\u2026hedulerProvider.create())");
        return single;
    }

    /**
     * This takes an AppUpdateRequest and hands it to UserAccountApi.updateApp unchanged.
     */
    public final w_2 updateApp(AppUpdateRequest appUpdateRequest) {
        j_2.f(appUpdateRequest, "appUpdateRequest");
        w_2 single = userRepository.updateApp(appUpdateRequest).f(schedulerBuilder.create());
        j_2.e(single, "userRepository.updateApp\u2026hedulerProvider.create())");
        return single;
    }

    /**
     * Key and value go to the repository exactly as given. Any allowed keys are defined by the
     * repository side.
     */
    public final w_2 updateUserSetting(String key, String value) {
        j_2.f(key, "key");
        j_2.f(value, "value");
        w_2 single = userRepository.updateUserSetting(key, value).f(schedulerBuilder.create());
        j_2.e(single, "userRepository.updateUse\u2026hedulerProvider.create())");
        return single;
    }

    public final w_2 getUserDetails() {
        w_2 single = userRepository.getUserDetails().f(schedulerBuilder.create());
        j_2.e(single, "userRepository.getUserDe\u2026hedulerProvider.create())");
        return single;
    }

    public final w_2 getUserSettings() {
        // The repository member here is userSettings(), not getUserSettings().
        w_2 single = userRepository.userSettings().f(schedulerBuilder.create());
        j_2.e(single, "userRepository.userSetti\u2026hedulerProvider.create())");
        return single;
    }

    public final b_2 verifyEmail(VerifyEmailRequestBody request) {
        j_2.f(request, "request");
        b_2 completable = userRepository.verifyEmail(request).g(schedulerBuilder.create());
        j_2.e(completable, "userRepository.verifyEma\u2026er.create<Completable>())");
        return completable;
    }
}
