/*
 * Adapts the Retrofit in-app message call to the InAppMessageRemote interface, turning each HTTP
 * response into an InAppMessageResponse that carries the status code and body.
 */
package com.zalvetra.zenvirel.remote.implementation.in_app_message

import com.zalvetra.zenvirel.data.repository.in_app_message.InAppMessageRemote
import com.zalvetra.zenvirel.model.remote.in_app_message.InAppMessageResponse
import com.zalvetra.zenvirel.remote.service.InAppMessageService

import io.reactivex.Single

class InAppMessageRemoteImpl(private val inAppMessageService: InAppMessageService) :
  InAppMessageRemote {

  override fun inAppMessageForAndroid(
    locale: String,
    msgId: Int
  ): Single<InAppMessageResponse> {
    // The body is passed on unchanged, so it is null for non-success responses, and those
    // responses do not raise an error.
    return inAppMessageService.inAppMessageForAndroid(locale, msgId)
        .flatMap { response ->
          Single.just(
              InAppMessageResponse(
                  response.code(),
                  response.body()
              )
          )
        }
  }
}
