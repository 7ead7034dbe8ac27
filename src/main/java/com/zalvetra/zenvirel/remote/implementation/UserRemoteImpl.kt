/*
 * Implements UserRemote by delegating to UserService and turning raw HTTP responses into the
 * values callers expect. Several calls pass the service Single through unchanged. The rest flatMap
 * the response and either reduce its status code to a Boolean, or parse the body with the injected
 * Gson, or emit a BusinessException carrying an ErrorBody. No state is kept beyond the two
 * injected collaborators, so calls do not depend on each other's order.
 */
package com.zalvetra.zenvirel.remote.implementation

import com.zalvetra.zenvirel.data.repository.user.UserRemote
import com.zalvetra.zenvirel.model.common.BusinessException
import com.zalvetra.zenvirel.model.remote.app_update.NewTokenResponse
import com.zalvetra.zenvirel.model.remote.app_update.request.NewAccessTokenRequestBody
import com.zalvetra.zenvirel.model.remote.app_update.request.UpdateRequestBody
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse
import com.zalvetra.zenvirel.model.remote.user.EmailVerificationStatus
import com.zalvetra.zenvirel.model.remote.user.ErrorBody
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo
import com.zalvetra.zenvirel.model.remote.user.ResetEmailResponse
import com.zalvetra.zenvirel.model.remote.user.UserDetails
import com.zalvetra.zenvirel.model.remote.user.request.EmailTokenRequest
import com.zalvetra.zenvirel.model.remote.user.request.RegistrationRequest
import com.zalvetra.zenvirel.model.remote.user.request.SocialTokenRequest
import com.zalvetra.zenvirel.model.remote.user.request.UserReferralInviteRequest
import com.zalvetra.zenvirel.remote.service.UserService
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.Single

import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection

class UserRemoteImpl(
    private val userService: UserService,
    private val gson: Gson
) : UserRemote {


    /**
     * Emits true only for 204 No Content; any other status, including 200, yields false rather
     * than an error.
     */
    override fun expireToken(accessToken: String) =
        userService.expireToken(accessToken).flatMap {
            Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT)
        }

    override fun googleUserInfo(googleAccessToken: String): Single<GoogleUserInfo> {
        // The Google token travels as the access_token query parameter of a complete userinfo URL
        // handed to the service, and alt=json asks for a JSON body.
        val urlString =
            "https://www.googleapis.com/oauth2/v1/userinfo?alt=json&access_token=$googleAccessToken"
        return userService.googleUserInfo(urlString)
    }

    override fun resetPassword(email: String) =
        userService.resetPassword(email).flatMap {
            // Success here is 201 Created, not 204 as in most Boolean mappings in this class.
            Single.just(it.code() == HttpURLConnection.HTTP_CREATED)
        }

    override fun emailVerificationStatus(): Single<EmailVerificationStatus> =
        userService.emailVerificationStatus()

    override fun resendVerificationLink() = userService.resendVerificationLink()

    override fun registerUser(
        request: RegistrationRequest
    ): Single<AccessTokenResponse> = userService.register(request)


    override fun getAccessTokenFromSocialLogin(
        socialLoginPath: String,
        request: SocialTokenRequest
    ): Single<AccessTokenResponse> =
        userService.accessTokenFromFacebookLogin(socialLoginPath, request)

    override fun getUserDetails(sessionToken: String): Single<UserDetails> =
        userService.userDetails(sessionToken)

    override fun getEmailAccessToken(authHeader: String, request: EmailTokenRequest) =
        userService.emailAccessToken(authHeader, request)

    override fun getUserReferralInformation() = userService.getUserReferralInformation()

    override fun sendReferralInvitation(request: UserReferralInviteRequest): Single<Boolean> {
        return userService.sendReferralInvitation(request).flatMap {
            Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT)
        }
    }

    override fun resetEmailId(newMailId: String): Single<ResetEmailResponse> = userService.resetEmailId(newMailId)
            .flatMap {response->
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // For a 200 response the body is read as a character stream and parsed with
                    // Gson into an ErrorBody; every other status leaves that field null.
                    Single.just(ResetEmailResponse(response.code() == HttpURLConnection.HTTP_NO_CONTENT,response.code(), gson.fromJson(response.body()?.charStream(), ErrorBody::class.java)))
                } else {
                    Single.just(ResetEmailResponse(response.code() == HttpURLConnection.HTTP_NO_CONTENT,response.code(), null))
                }
            }
    override fun userSettings() = userService.userSettings()

    override fun updateUserSettings(key: String, value: String): Single<Boolean> {
        return try {
            // The body has the shape {"preferences": {key: value}}, so one call sets one
            // preference, e.g. key "theme", value "dark" gives {"preferences":{"theme":"dark"}}.
            val settingsRequest = JsonObject()
            val options = JsonObject()
            options.addProperty(key, value)
            settingsRequest.add("preferences", options)
            userService.updateUserSettings(settingsRequest).flatMap {
                Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT)
            }
        } catch (exception: Exception) {
            // Only exceptions thrown while building the body or creating the call become false;
            // errors the Single emits later are not caught here.
            Single.just(false)
        }
    }

    override fun updateAppVersion(updateRequestBody: UpdateRequestBody): Single<Boolean> {
        return userService.updateAppVersion(updateRequestBody).flatMap {
            Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT)
        }
    }

    override fun newAccessToken(newAccessTokenRequestBody: NewAccessTokenRequestBody): Single<NewTokenResponse> {
        return userService.newAccessToken(newAccessTokenRequestBody).flatMap {
            // Only 201 Created counts as success, and its body is deserialized into
            // NewTokenResponse.
            if (it.code() == HttpURLConnection.HTTP_CREATED) {
                Single.just(gson.fromJson(it.body()?.charStream(), NewTokenResponse::class.java))
            } else {
                // Every non-201 status maps to the same fixed code and message, so the actual
                // status is not passed on.
                Single.error(
                    BusinessException(
                        ErrorBody(
                            "access_token_error",
                            "Error in creating access token"
                        )
                    )
                )
            }
        }
    }

    override fun saveFirebasePushMessagingToken(request: PushMsgTokenRequest): Single<Boolean> {
        return userService.saveFirebasePushMessagingToken(request).flatMap {
            // Both 200 and 201 count as success; the HttpsURLConnection constants are the ones
            // inherited from HttpURLConnection.
            if (it.code() != HttpsURLConnection.HTTP_CREATED && it.code() != HttpsURLConnection.HTTP_OK) {
                // The error code is the status as text, e.g. 409 becomes "409", and the message is
                // the raw error body, which may be null.
                Single.error(
                    BusinessException(
                        ErrorBody(
                            it.code().toString(),
                            it.errorBody()?.string()
                        )
                    )
                )
            } else {
                Single.just(true)
            }
        }
    }

    override fun deleteFirebaseToken(deleteRequest: PushTokenDeleteRequest): Single<Boolean> {
        return userService.deleteFirebaseToken(deleteRequest).flatMap {
            // Deletion expects 200 OK rather than 204; any other status gives false.
            Single.just(it.code() == HttpsURLConnection.HTTP_OK)
        }
    }

}
