/*
 * Groups user account operations, such as details, email reset, settings read and write, app
 * version reporting and push token saving, as thin pass-throughs to UserRepository. Each method
 * composes the repository's stream with a transformer that the factory creates on every call.
 */
package com.zalvetra.zenvirel.domain.usecases.user

import com.zalvetra.zenvirel.domain.repository.UserRepository
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest

class UserUseCase(private val userRepository : UserRepository,
                  private val schedulerProvider: SchedulerProvider.Factory) {

    /**
     * params is forwarded verbatim; how it selects or filters details is left to the repository.
     */
    fun userDetails(params:String) = userRepository.getUserDetails(params)
            .compose(schedulerProvider.create())

    fun resetEmailId(newMailId:String) = userRepository.resetEmailId(newMailId)
            .compose(schedulerProvider.create())

    fun userSettings() = userRepository.userSettings()
            .compose(schedulerProvider.create())

    /**
     * Sends one key and value pair per call, so changing several settings takes one call for each.
     */
    fun updateUserSettings(key: String, value: String) = userRepository.updateUserSettings(key, value)
                                                                            .compose(schedulerProvider.create())

    fun updateAppVersion(appUpdateRequest: AppUpdateRequest)=userRepository.updateAppVersion(appUpdateRequest)
            .compose(schedulerProvider.create())

    /**
     * The push messaging token request reaches the repository unchanged, and its stream is
     * composed the same way as the other calls.
     */
    fun saveFirebasePushMessagingToken(request: PushMsgTokenRequest) = userRepository.saveFirebasePushMessagingToken(request)
                                                                .compose(schedulerProvider.create())

}
