/*
 * Declares the Retrofit calls for importing contacts from Google and Outlook, each returned as an
 * RxJava Single. Token calls use v4/tokens routes relative to the client's base URL and add no
 * headers of their own. Contact and user-info calls take a full @Url and an explicit Authorization
 * value from the caller, and mark themselves with the No-Authentication: true header. Saving and
 * deleting tokens return the raw Response, so the caller reads the status code itself.
 */
package com.zalvetra.zenvirel.remote.service

import com.zalvetra.zenvirel.model.remote.contacts.GoogleContactsFeedResponse
import com.zalvetra.zenvirel.model.remote.contacts.GoogleContactsResponse
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.GoogleTokenDetails
import com.zalvetra.zenvirel.model.remote.contacts.OutlookContactsResponse
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.OutlookTokenDetails
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ContactsService {

  /**
   * The type is fixed in the query string, so this call only asks for Google token records;
   * getOutlookContactsToken does the same for outlook.
   */
  @GET("v4/tokens?type=google")
  fun getGoogleContactsToken(): Single<List<GoogleTokenDetails>>

  /**
   * GData-Version: 3.0 goes out with every contacts request, alongside the caller's Authorization
   * value.
   */
  @Headers("No-Authentication: true", "GData-Version: 3.0")
  @GET
  fun getGoogleContacts(@Url url: String, @Header("Authorization") authorization: String): Single<GoogleContactsFeedResponse>

  @Headers("No-Authentication: true")
  @GET
  fun getGoogleUserInfo(@Url url: String, @Header("Authorization") authorization: String): Single<GoogleUserInfo>

  @Headers(
      "No-Authentication: true"
  )
  /**
   * Each entry of queryOptions becomes one query parameter appended to url; an empty map adds
   * none.
   */
  @GET()
  fun getOutlookContacts(@Url url: String,
                         @Header("Authorization") authorization: String,
                         @QueryMap queryOptions: Map<String, String>): Single<OutlookContactsResponse>

  /**
   * saveOutlookToken posts to this same v4/tokens path, and only the body model differs between
   * the two.
   */
  @POST("v4/tokens")
  fun saveGoogleToken(@Body googleSaveTokenRequest: GoogleSaveTokenRequest): Single<Response<ResponseBody>>

  @POST("v4/tokens")
  fun saveOutlookToken(@Body outlookSaveTokenRequest: OutlookSaveTokenRequest): Single<Response<ResponseBody>>

  /**
   * contactsType is sent as the type query parameter, the same parameter the token GET calls fix
   * to google or outlook.
   */
  @DELETE("v4/tokens")
  fun deleteTokens(@Query("type") contactsType: String): Single<Response<ResponseBody>>

  @GET("v4/tokens?type=outlook")
  fun getOutlookContactsToken(): Single<List<OutlookTokenDetails>>
}
