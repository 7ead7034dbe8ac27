/*
 * Bridges user-related use case calls to UI callbacks. Each request method stores the caller's
 * listener, signals loading, subscribes to the matching UserUseCase stream and wraps the outcome
 * in a Resource tagged SUCCESS or FAILURE. All subscriptions share one CompositeDisposable, and
 * each operation keeps its listener in its own field. This lets dispose cancel pending work and
 * drop the listener references together. The owner should call dispose when its screen goes away,
 * and new requests can still be started afterwards.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.user

import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.model.remote.user.ResetEmailResponse
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.state.ResourceState
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

import kotlin.Unit

/**
 * View model that holds and manages models/data related to UserPreference.
 */
class UserViewModel(
    private val userUseCase: UserUseCase,
    private val gson: Gson
) : PresenterManager(gson) {

    /**
     * Collects every subscription started here. Clearing it in dispose cancels pending requests
     * but leaves the container usable for later calls.
     */
    private val disposables = CompositeDisposable()
    /**
     * Each operation has one listener slot, and a new call overwrites it. Results of an earlier
     * in-flight call of the same kind therefore reach the most recent listener.
     */
    private var resetEmailLister: Listener<ResetEmailResponse, ErrorResponse>? = null
    private var userSettingListener: Listener<UserPreferenceInfo, ErrorResponse>? = null
    private var updateUserSettingListener: Listener<Boolean, ErrorResponse>? = null
    private var syncSettingListener: Listener<Unit, ErrorResponse>? = null

    /**
     * Reset email Id
     */
    fun resetEmailId(newMailId: String, listener: Listener<ResetEmailResponse, ErrorResponse>) {

        resetEmailLister = listener

        // Loading is signalled synchronously before subscribing, so the listener sees it ahead of
        // any success or error.
        resetEmailLister?.onLoading()

        // The callbacks read the field rather than the parameter. Once dispose nulls the field,
        // the safe calls silently drop any late emission.
        disposables.add(
            userUseCase.resetEmailId(newMailId).subscribe(
                { resetEmailResponse ->
                    resetEmailLister?.onSuccess(
                        Resource(
                            ResourceState.SUCCESS,
                            resetEmailResponse
                        )
                    )
                },
                { throwable ->
                    resetEmailLister?.onError(
                        Resource(
                            ResourceState.FAILURE,
                            handleError(throwable)
                        )
                    )
                }
            )
        )
    }

    /**
     * Usersettings
     */
    fun userSettings(listener: Listener<UserPreferenceInfo, ErrorResponse>) {

        userSettingListener = listener

        userSettingListener?.onLoading()

        disposables.add(
            userUseCase.userSettings().subscribe(
                { userPreferenceInfo ->
                    userSettingListener?.onSuccess(
                        Resource(
                            ResourceState.SUCCESS,
                            userPreferenceInfo
                        )
                    )
                },
                { throwable ->
                    userSettingListener?.onError(
                        Resource(
                            ResourceState.FAILURE,
                            handleError(throwable)
                        )
                    )
                }
            )
        )
    }

    /**
     * Update user settings
     */
    fun updateUserSettings(
        key: String,
        value: String,
        listener: Listener<Boolean, ErrorResponse>
    ) {

        updateUserSettingListener = listener
        updateUserSettingListener?.onLoading()

        disposables.add(
            userUseCase.updateUserSettings(key, value)
                .subscribe(
                    {
                        // The Boolean emitted by the use case becomes the resource payload
                        // unchanged.
                        updateUserSettingListener?.onSuccess(
                            Resource(
                                ResourceState.SUCCESS,
                                it
                            )
                        )
                    },
                    {
                        // handleError, inherited from the presenter base, turns the throwable into
                        // the ErrorResponse payload.
                        updateUserSettingListener?.onError(
                            Resource(
                                ResourceState.FAILURE,
                                handleError(it)
                            )
                        )
                    }
                )
        )
    }

    /**
     * Dispose the disposables
     */
    fun dispose() {
        // clear, unlike dispose on the composite, still allows later add calls to take effect.
        disposables.clear()
        resetEmailLister = null
        userSettingListener = null
        updateUserSettingListener = null
        syncSettingListener = null
    }
}
