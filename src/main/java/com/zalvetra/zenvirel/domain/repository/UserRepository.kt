package com.zalvetra.zenvirel.domain.repository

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
 * The account, sign-in and settings calls the user use cases need. Implementations return cold
 * streams; the use cases add the schedulers.
 */
interface UserRepository {

    fun getEmailAccessToken(authHeader: String, request: EmailTokenRequest): Single<AccessTokenResponse>

    fun getAccessTokenForSocialLogin(socialLoginPath: String, request: SocialTokenRequest): Single<AccessTokenResponse>

    fun registerUser(request: RegistrationRequest): Single<AccessTokenResponse>

    fun resendVerificationLink(): Completable

    fun emailVerificationStatus(): Single<EmailVerificationStatus>

    /**
     * True only when the server accepted the reset request.
     */
    fun resetPassword(email: String): Single<Boolean>

    fun googleUserInfo(googleAccessToken: String): Single<GoogleUserInfo>

    /**
     * Expires the access token and removes the push token registered for this device.
     */
    fun expireToken(accessToken: String, tokenDeleteRequest: PushTokenDeleteRequest): Single<Boolean>

    fun getUserDetails(sessionToken: String): Single<UserDetails>

    fun resetEmailId(newMailId: String): Single<ResetEmailResponse>

    fun userSettings(): Single<UserPreferenceInfo>

    fun updateUserSettings(key: String, value: String): Single<Boolean>

    fun updateAppVersion(appUpdateRequest: AppUpdateRequest): Single<Boolean>

    fun saveFirebasePushMessagingToken(request: PushMsgTokenRequest): Single<Boolean>

    fun getUserReferralInformation(): Single<UserReferralInfo>

    /**
     * True only when the server accepted the invitation.
     */
    fun sendReferralInvitation(request: UserReferralInviteRequest): Single<Boolean>
}
