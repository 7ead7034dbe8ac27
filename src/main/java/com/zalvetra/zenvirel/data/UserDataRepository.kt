package com.zalvetra.zenvirel.data

import com.zalvetra.zenvirel.data.repository.user.UserRemote
import com.zalvetra.zenvirel.domain.repository.UserRepository
import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse
import com.zalvetra.zenvirel.model.remote.user.EmailVerificationStatus
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo
import com.zalvetra.zenvirel.model.remote.user.ResetEmailResponse
import com.zalvetra.zenvirel.model.remote.user.UserDetails
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo
import com.zalvetra.zenvirel.model.remote.user.UserReferralInfo
import com.zalvetra.zenvirel.model.remote.user.request.EmailTokenRequest
import com.zalvetra.zenvirel.model.remote.user.request.RegistrationRequest
import com.zalvetra.zenvirel.model.remote.user.request.SocialTokenRequest
import com.zalvetra.zenvirel.model.remote.user.request.UserReferralInviteRequest

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The account repository over the user remote. Most calls go straight to the server; the two
 * calls that take a combined request (token expiry, app update) run their server steps in order.
 */
class UserDataRepository(private val userRemote: UserRemote) : UserRepository {

    override fun getEmailAccessToken(authHeader: String, request: EmailTokenRequest): Single<AccessTokenResponse> =
        userRemote.getEmailAccessToken(authHeader, request)

    override fun getAccessTokenForSocialLogin(socialLoginPath: String, request: SocialTokenRequest): Single<AccessTokenResponse> =
        userRemote.getAccessTokenFromSocialLogin(socialLoginPath, request)

    override fun registerUser(request: RegistrationRequest): Single<AccessTokenResponse> =
        userRemote.registerUser(request)

    override fun resendVerificationLink(): Completable = userRemote.resendVerificationLink()

    override fun emailVerificationStatus(): Single<EmailVerificationStatus> = userRemote.emailVerificationStatus()

    override fun resetPassword(email: String): Single<Boolean> = userRemote.resetPassword(email)

    override fun googleUserInfo(googleAccessToken: String): Single<GoogleUserInfo> =
        userRemote.googleUserInfo(googleAccessToken)

    /**
     * The device's push token is removed first, while the access token is still valid; a failure
     * there does not keep the access token alive. The result is the expiry's result.
     */
    override fun expireToken(accessToken: String, tokenDeleteRequest: PushTokenDeleteRequest): Single<Boolean> =
        userRemote.deleteFirebaseToken(tokenDeleteRequest)
            .onErrorReturnItem(false)
            .flatMap { userRemote.expireToken(accessToken) }

    override fun getUserDetails(sessionToken: String): Single<UserDetails> = userRemote.getUserDetails(sessionToken)

    override fun resetEmailId(newMailId: String): Single<ResetEmailResponse> = userRemote.resetEmailId(newMailId)

    override fun userSettings(): Single<UserPreferenceInfo> = userRemote.userSettings()

    override fun updateUserSettings(key: String, value: String): Single<Boolean> =
        userRemote.updateUserSettings(key, value)

    /**
     * Sends the new app version; only when the server accepted it is a new access token requested
     * for the updated app. True when both steps succeeded, false when the version was refused.
     */
    override fun updateAppVersion(appUpdateRequest: AppUpdateRequest): Single<Boolean> =
        userRemote.updateAppVersion(appUpdateRequest.updateRequestBody)
            .flatMap { updated ->
                if (updated) {
                    userRemote.newAccessToken(appUpdateRequest.newAccessTokenRequestBody).map { true }
                } else {
                    Single.just(false)
                }
            }

    override fun saveFirebasePushMessagingToken(request: PushMsgTokenRequest): Single<Boolean> =
        userRemote.saveFirebasePushMessagingToken(request)

    override fun getUserReferralInformation(): Single<UserReferralInfo> = userRemote.getUserReferralInformation()

    override fun sendReferralInvitation(request: UserReferralInviteRequest): Single<Boolean> =
        userRemote.sendReferralInvitation(request)
}
