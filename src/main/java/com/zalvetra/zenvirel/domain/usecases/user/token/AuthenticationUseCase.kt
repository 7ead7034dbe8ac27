/*
 * Wraps UserRepository's calls for sign-in, registration, email verification, password reset,
 * Google user info and token expiry, applying the transformer from schedulerProvider.create() to
 * each result. Each method forwards its arguments unchanged and keeps no state, and no method
 * depends on another, so they may be called in any order. Returned tokens go back to the caller
 * and are not stored here.
 */
package com.zalvetra.zenvirel.domain.usecases.user.token

import com.zalvetra.zenvirel.domain.repository.UserRepository
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse
import com.zalvetra.zenvirel.model.remote.user.EmailVerificationStatus
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo
import com.zalvetra.zenvirel.model.remote.user.request.EmailTokenRequest
import com.zalvetra.zenvirel.model.remote.user.request.RegistrationRequest
import com.zalvetra.zenvirel.model.remote.user.request.SocialTokenRequest
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class AuthenticationUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val schedulerProvider: SchedulerProvider.Factory) {

    /**
     * authHeader and request go to the repository unchanged, and no header is built or checked
     * here.
     */
    fun emailAccessToken(authHeader: String, request: EmailTokenRequest): Single<AccessTokenResponse> {
        return userRepository.getEmailAccessToken(authHeader, request)
            .compose(schedulerProvider.create())
    }

    /**
     * The provider is chosen only by socialLoginPath, which is forwarded as is, and the same
     * SocialTokenRequest type is used whatever its value.
     */
    fun accessTokenForSocialLogin(socialLoginPath: String, request: SocialTokenRequest): Single<AccessTokenResponse> {
        return userRepository.getAccessTokenForSocialLogin(socialLoginPath, request)
            .compose(schedulerProvider.create())
    }

    fun registerUser(request: RegistrationRequest): Single<AccessTokenResponse> {
        return userRepository.registerUser(request)
            .compose(schedulerProvider.create())
    }

    /**
     * The type argument Unit is written out because a Completable emits no items from which create
     * could infer it.
     */
    fun resendVerificationLink(): Completable {
        return userRepository.resendVerificationLink()
            .compose(schedulerProvider.create<Unit>())
    }

    fun emailVerificationStatus(): Single<EmailVerificationStatus> {
        return userRepository.emailVerificationStatus()
            .compose(schedulerProvider.create())
    }

    fun resetPassword(email: String): Single<Boolean> {
        return userRepository.resetPassword(email)
            .compose(schedulerProvider.create())
    }

    fun googleUserInfo(googleAccessToken: String): Single<GoogleUserInfo> {
        return userRepository.googleUserInfo(googleAccessToken)
            .compose(schedulerProvider.create())
    }

    fun expireToken(accessToken: String, tokenDeleteRequest: PushTokenDeleteRequest): Single<Boolean> {
        return userRepository.expireToken(accessToken, tokenDeleteRequest)
            .compose(schedulerProvider.create())
    }

}
