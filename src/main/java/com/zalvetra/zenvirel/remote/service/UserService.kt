/*
 * Declares the account endpoints: registration, token issue and expiry, user details, device push
 * tokens, preferences, email and password resets, referrals and app-version updates. Each call is
 * returned as an RxJava Single or Completable. register, the token requests and userDetails carry
 * No-Authentication: true, and two of them take the Authorization value as an argument instead.
 * Calls that return Response<...> leave status handling to the caller, while model-typed calls
 * turn non-2xx replies into errors.
 */
package com.zalvetra.zenvirel.remote.service

import com.zalvetra.zenvirel.model.remote.app_update.request.NewAccessTokenRequestBody
import com.zalvetra.zenvirel.model.remote.app_update.request.UpdateRequestBody
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse
import com.zalvetra.zenvirel.model.remote.user.EmailVerificationStatus
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo
import com.zalvetra.zenvirel.model.remote.user.UserDetails
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo
import com.zalvetra.zenvirel.model.remote.user.UserReferralInfo
import com.zalvetra.zenvirel.model.remote.user.request.EmailTokenRequest
import com.zalvetra.zenvirel.model.remote.user.request.RegistrationRequest
import com.zalvetra.zenvirel.model.remote.user.request.SocialTokenRequest
import com.zalvetra.zenvirel.model.remote.user.request.UserReferralInviteRequest
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.Unit

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface UserService {
  @Headers("No-Authentication: true")
  @POST("v4/user/")
  fun register(@Body registrationRequest: RegistrationRequest): Single<AccessTokenResponse>

  /**
   * socialLoginType fills the path segment, so the caller chooses the login type rather than it
   * being fixed by the method.
   */
  @Headers("No-Authentication: true")
  @POST("v4/token/{socialLoginType}/")
  fun accessTokenFromFacebookLogin(@Path("socialLoginType") socialLoginType: String,
                                   @Body socialTokenRequest: SocialTokenRequest): Single<AccessTokenResponse>

  /**
   * authorization is nullable, and Retrofit omits the header entirely when it is null.
   */
  @Headers("No-Authentication: true")
  @POST("v4/token/")
  fun emailAccessToken(@Header("Authorization") authorization: String?,
                       @Body emailTokenRequest: EmailTokenRequest): Single<AccessTokenResponse>

  /**
   * The Completable finishes on a 2xx reply and ignores any body; other statuses surface as an
   * error.
   */
  @POST("v4/user/verify/")
  fun resendVerificationLink(): Completable

  /**
   * As with emailAccessToken, a null authorization sends the request with no Authorization header
   * at all.
   */
  @GET("v4/user/")
  @Headers("No-Authentication: true")
  fun userDetails(@Header("Authorization") authorization: String?): Single<UserDetails>

  /**
   * Unlike ContactsService.getGoogleUserInfo, this call neither sets No-Authentication nor takes
   * an Authorization value.
   */
  @GET
  fun googleUserInfo(@Url url: String): Single<GoogleUserInfo>

  @FormUrlEncoded
  @POST("v4/token/expire/")
  fun expireToken(@Field("access_token") token: String): Single<Response<Unit>>

  /**
   * Shares the v4/token/ path with emailAccessToken but is sent without the No-Authentication
   * header.
   */
  @POST("v4/token/")
  fun newAccessToken(@Body updateRequestBody: NewAccessTokenRequestBody): Single<Response<ResponseBody>>

  @POST("v4/device/")
  fun saveFirebasePushMessagingToken(@Body pushMsgTokenRequest: PushMsgTokenRequest
  ): Single<Response<ResponseBody>>

  @HTTP(method = "DELETE", hasBody = true, path = "v4/device/")
  fun deleteFirebaseToken(@Body pushMsgTokenRequest: PushTokenDeleteRequest
  ): Single<Response<ResponseBody>>

  @GET("v4/user/preference/")
  fun userSettings(): Single<UserPreferenceInfo>

  /**
   * The body is a free-form JsonObject rather than a model. charset is sent as its own header, not
   * as a parameter of Content-Type.
   */
  @Headers("Content-Type: application/json", "charset: utf-8")
  @PUT("v4/user/preference/")
  fun updateUserSettings(@Body settings: JsonObject): Single<Response<Unit>>

  /**
   * Targets v4/user without the trailing slash used by the other v4/user/ routes.
   */
  @FormUrlEncoded
  @PUT("v4/user")
  fun resetEmailId(@Field("email") emailId: String): Single<Response<ResponseBody>>

  @FormUrlEncoded
  @POST("v4/password/reset/")
  fun resetPassword(@Field ("email") emailId: String): Single<Response<Unit>>

  @POST("v4/user/referral/invite/")
  fun sendReferralInvitation(@Body referralInviteRequest: UserReferralInviteRequest): Single<Response<Unit>>

  /**
   * The same v4/user/ resource as register and userDetails, written with PUT and a JSON body.
   */
  @PUT("v4/user/")
  fun updateAppVersion(@Body requestBody: UpdateRequestBody): Single<Response<Unit>>

  @GET("v4/user/status/")
  fun emailVerificationStatus(): Single<EmailVerificationStatus>

  @GET("v4/user/referral")
  fun getUserReferralInformation(): Single<UserReferralInfo>
}
