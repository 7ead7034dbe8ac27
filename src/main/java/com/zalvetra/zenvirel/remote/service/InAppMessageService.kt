/*
 * Retrofit definition of the call that fetches an Android in-app message.
 */
package com.zalvetra.zenvirel.remote.service

import com.zalvetra.zenvirel.model.remote.in_app_message.InAppMessageServerResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface InAppMessageService {

  /**
   * The Response wrapper keeps non-success status codes as values rather than errors.
   */
  @GET(value = "v4/user/inappmsg/android/")
  fun inAppMessageForAndroid(
    @Query("locale") locale: String,
    @Query("msg_id") msgId: Int
  ): Single<Response<InAppMessageServerResponse>>

}
