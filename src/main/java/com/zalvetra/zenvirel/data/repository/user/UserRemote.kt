/*
 * Declares the account calls as RxJava types: every method returns a Single holding one result,
 * except resendVerificationLink, which returns a Completable. Tokens that a call needs are passed
 * in by the caller for expireToken, googleUserInfo, getUserDetails and getEmailAccessToken; the
 * remaining calls take none in their signature.
 */
package com.zalvetra.zenvirel.data.repository.user

import com.zalvetra.zenvirel.model.remote.app_update.NewTokenResponse
import com.zalvetra.zenvirel.model.remote.app_update.request.NewAccessTokenRequestBody
import com.zalvetra.zenvirel.model.remote.app_update.request.UpdateRequestBody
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
 * Server side of the account: sign-in tokens, registration, verification, details, settings,
 * referral, app version and push tokens. The Boolean results are true only when the server
 * accepted the call.
 */
interface UserRemote {

    /**
     * The token to retire is an argument rather than read from a session, so the caller chooses
     * which token ends.
     */
    fun expireToken(accessToken: String): Single<Boolean>

    fun googleUserInfo(googleAccessToken: String): Single<GoogleUserInfo>

    fun resetPassword(email: String): Single<Boolean>

    fun emailVerificationStatus(): Single<EmailVerificationStatus>

    /**
     * Yields no value: completion means success and failure arrives as an error.
     */
    fun resendVerificationLink(): Completable

    fun registerUser(request: RegistrationRequest): Single<AccessTokenResponse>

    /**
     * The path is separate from the body, so one method and one request type serve each social
     * sign-in path.
     */
    fun getAccessTokenFromSocialLogin(socialLoginPath: String, request: SocialTokenRequest): Single<AccessTokenResponse>

    fun getUserDetails(sessionToken: String): Single<UserDetails>

    fun getEmailAccessToken(authHeader: String, request: EmailTokenRequest): Single<AccessTokenResponse>

    fun getUserReferralInformation(): Single<UserReferralInfo>

    fun sendReferralInvitation(request: UserReferralInviteRequest): Single<Boolean>

    fun resetEmailId(newMailId: String): Single<ResetEmailResponse>

    fun userSettings(): Single<UserPreferenceInfo>

    /**
     * Sends one key and value pair per call, both as strings, so changing several settings takes
     * several calls.
     */
    fun updateUserSettings(key: String, value: String): Single<Boolean>

    fun updateAppVersion(updateRequestBody: UpdateRequestBody): Single<Boolean>

    /**
     * Returns NewTokenResponse, a type distinct from the AccessTokenResponse of sign-in and
     * registration.
     */
    fun newAccessToken(newAccessTokenRequestBody: NewAccessTokenRequestBody): Single<NewTokenResponse>

    fun saveFirebasePushMessagingToken(request: PushMsgTokenRequest): Single<Boolean>

    fun deleteFirebaseToken(deleteRequest: PushTokenDeleteRequest): Single<Boolean>
}
