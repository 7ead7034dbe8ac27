/*
 * Fetches the user's referral information and sends referral invitations through the referral use
 * case, each reporting to its own public listener. Each call signals loading first, then success
 * or failure wrapped in a Resource. Listeners are read only when callbacks fire, so replacing or
 * clearing one during a request changes who gets the result.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.user

import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.model.remote.user.UserReferralInfo
import com.zalvetra.zenvirel.model.remote.user.request.UserReferralInviteRequest
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.state.ResourceState
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

class UserReferralViewModel(
    private val userReferralUseCase: UserReferralUseCase,
    private val gson: Gson
) : PresenterManager(gson) {

    /**
     * Typed with Void because a successful invitation carries no data; the Resource is built with
     * a state only.
     */
    var referralInviteListener: Listener<Void, ErrorResponse>? = null
    var userReferralInfoListener: Listener<UserReferralInfo, ErrorResponse>? = null

    private val disposables = CompositeDisposable()

    fun getUserReferralInformation() {

        userReferralInfoListener?.onLoading()

        disposables.add(userReferralUseCase.getUserReferralInformation()
            .subscribe({
                userReferralInfoListener?.onSuccess(Resource(ResourceState.SUCCESS, it))
            }) {
                // The error is converted by handleError into an ErrorResponse before reaching the
                // listener.
                userReferralInfoListener?.onError(
                    Resource(
                        ResourceState.FAILURE,
                        handleError(it)
                    )
                )
            })
    }

    fun sendReferralInvitation(request: UserReferralInviteRequest) {

        referralInviteListener?.onLoading()

        disposables.add(userReferralUseCase.sendReferralInvitation(request = request)
            .subscribe({
                // Any value from the use case is ignored; the Resource holds only the SUCCESS
                // state.
                referralInviteListener?.onSuccess(Resource(ResourceState.SUCCESS))
            }) {
                // The failure Resource carries only the state and none of the error, unlike
                // getUserReferralInformation, which maps the error through handleError.
                referralInviteListener?.onError(Resource(ResourceState.FAILURE))
            })
    }
}
