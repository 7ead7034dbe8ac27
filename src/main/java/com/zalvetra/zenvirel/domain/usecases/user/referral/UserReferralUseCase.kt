/*
 * Provides the referral screen's two remote calls, fetching the user's referral info and sending
 * an invite, each taken from UserRepository and passed through the transformer that
 * schedulerProvider.create() returns.
 */
package com.zalvetra.zenvirel.domain.usecases.user.referral

import com.zalvetra.zenvirel.domain.repository.UserRepository
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import com.zalvetra.zenvirel.model.remote.user.UserReferralInfo
import com.zalvetra.zenvirel.model.remote.user.request.UserReferralInviteRequest
import io.reactivex.Single
import javax.inject.Inject

class UserReferralUseCase @Inject constructor(private val userRepository: UserRepository,
                                              private val schedulerProvider: SchedulerProvider.Factory) {

    fun getUserReferralInformation(): Single<UserReferralInfo> {
        return userRepository.getUserReferralInformation()
            .compose(schedulerProvider.create())
    }

    /**
     * The Boolean comes straight from the repository, and this method adds no handling of its own
     * for a failed send.
     */
    fun sendReferralInvitation(request: UserReferralInviteRequest): Single<Boolean> {
        return userRepository.sendReferralInvitation(request)
            .compose(schedulerProvider.create())
    }
}
