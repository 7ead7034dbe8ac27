/*
 * Wraps each user-account call of UserAccountApi, from email verification and settings to push
 * tokens and app-update checks. Each call composes the returned Completable or Single with a
 * transformer built by schedulerBuilder. Nothing is subscribed here; callers subscribe to the
 * returned stream. Some method names differ from the API calls they use: deleteFirebaseToken uses
 * deletePushToken, saveFirebaseToken uses registerPushToken, updateApp uses checkAppUpdate and
 * getUserSettings uses fetchSettings.
 */
package user.interactor;

import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.request.ResendVerificationCodeRequestBody;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

import io.reactivex.Completable;
import io.reactivex.Single;

import app.purchase.data.UserAccountApi;

import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

public final class UserInteractor {

    private final UserAccountApi userRepository;
    /**
     * Asked for a new transformer on each call: every method here composes with a fresh
     * schedulerBuilder.build() result.
     */
    private final SchedulerTransformer.Builder schedulerBuilder;

    public UserInteractor(UserAccountApi userRepository, SchedulerTransformer.Builder schedulerProvider) {
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.userRepository = userRepository;
        this.schedulerBuilder = schedulerProvider;
    }

    public final Completable deleteFirebaseToken(PushTokenDeleteRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Completable-style results (Completable) take the transformer through compose; single-style results
        // (Single) use compose below. The created transformer has to match the stream type it is applied
        // to.
        Completable completable = userRepository.deletePushToken(request).compose(schedulerBuilder.build());
        // Fails with an exception if compose returned null; the message text is used only for that
        // error.
        Intrinsics.checkNotNullExpressionValue(completable, "userRepository.deleteFir\u2026er.create<Completable>())");
        return completable;
    }

    /**
     * Returns a Completable, so subscribers get only completion or an error.
     */
    public final Completable resendVerificationCode(ResendVerificationCodeRequestBody request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Completable completable = userRepository.resendVerificationCode(request).compose(schedulerBuilder.build());
        Intrinsics.checkNotNullExpressionValue(completable, "userRepository.resendVer\u2026er.create<Completable>())");
        return completable;
    }

    /**
     * The new address goes to the API as a plain string; what the Single emits is left to
     * UserAccountApi.resetEmail.
     */
    public final Single resetEmail(String newMailId) {
        Intrinsics.checkNotNullParameter(newMailId, "newMailId");
        Single single = userRepository.resetEmail(newMailId).compose(schedulerBuilder.build());
        Intrinsics.checkNotNullExpressionValue(single, "userRepository.resetEmai\u2026hedulerProvider.create())");
        return single;
    }

    /**
     * Registers the push token through registerPushToken; the method keeps the saveFirebaseToken
     * name that UserRepository uses.
     */
    public final Single saveFirebaseToken(PushMsgTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = userRepository.registerPushToken(request).compose(schedulerBuilder.build());
        Intrinsics.checkNotNullExpressionValue(single, "userRepository.saveFireb\u2026hedulerProvider.create())");
        return single;
    }

    /**
     * Takes an AppUpdateRequest, unlike UserRepository.updateApp, which takes an
     * UpdateRequestBody, and forwards it to checkAppUpdate.
     */
    public final Single updateApp(AppUpdateRequest appUpdateRequest) {
        Intrinsics.checkNotNullParameter(appUpdateRequest, "appUpdateRequest");
        Single single = userRepository.checkAppUpdate(appUpdateRequest).compose(schedulerBuilder.build());
        Intrinsics.checkNotNullExpressionValue(single, "userRepository.updateApp\u2026hedulerProvider.create())");
        return single;
    }

    /**
     * Both key and value must be non-null; they are passed unchanged to updateUserSetting.
     */
    public final Single updateUserSetting(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Single single = userRepository.updateUserSetting(key, value).compose(schedulerBuilder.build());
        Intrinsics.checkNotNullExpressionValue(single, "userRepository.updateUse\u2026hedulerProvider.create())");
        return single;
    }

    public final Single getUserDetails() {
        Single single = userRepository.getUserDetails().compose(schedulerBuilder.build());
        Intrinsics.checkNotNullExpressionValue(single, "userRepository.getUserDe\u2026hedulerProvider.create())");
        return single;
    }

    /**
     * Reads settings through fetchSettings while keeping the getUserSettings name at this layer.
     */
    public final Single getUserSettings() {
        Single single = userRepository.fetchSettings().compose(schedulerBuilder.build());
        Intrinsics.checkNotNullExpressionValue(single, "userRepository.userSetti\u2026hedulerProvider.create())");
        return single;
    }

    /**
     * Returns a Completable, so only the success or failure of verification reaches subscribers.
     */
    public final Completable verifyEmail(VerifyEmailRequestBody request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Completable completable = userRepository.verifyEmail(request).compose(schedulerBuilder.build());
        Intrinsics.checkNotNullExpressionValue(completable, "userRepository.verifyEma\u2026er.create<Completable>())");
        return completable;
    }
}
