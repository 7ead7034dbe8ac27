package com.zalvetra.zenvirel.domain.usecases.in_app_message

import com.zalvetra.zenvirel.data.repository.in_app_message.InAppMessageRemote
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import com.zalvetra.zenvirel.model.remote.in_app_message.InAppMessageResponse
import io.reactivex.Single

class InAppMessageUseCase(private val inAppMessageRemote: InAppMessageRemote,
                          private val schedulerProvider: SchedulerProvider.Factory) {

    /**
     * Asks the server for the Android in-app message after msgId (-1 when none is stored) in the
     * given locale; the transformer from create() decides scheduling.
     */
    fun inAppMessageForAndroid(locale: String, msgId: Int): Single<InAppMessageResponse> =
        inAppMessageRemote
            .inAppMessageForAndroid(locale, msgId)
            .compose(schedulerProvider.create<InAppMessageResponse>())
}
