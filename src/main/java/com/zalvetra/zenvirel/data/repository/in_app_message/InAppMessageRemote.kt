package com.zalvetra.zenvirel.data.repository.in_app_message

import com.zalvetra.zenvirel.model.remote.in_app_message.InAppMessageResponse
import io.reactivex.Single

/**
 * Server side of the in-app messages: the Android message with the given id in the given locale,
 * with the HTTP status code of the reply.
 */
interface InAppMessageRemote {

    fun inAppMessageForAndroid(locale: String, msgId: Int): Single<InAppMessageResponse>
}
