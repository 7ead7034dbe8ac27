/*
 * Runs signature upload, lookup and deletion through the use case and reports each one to a
 * listener the caller supplies: loading first, then success or failure. Each operation stores its
 * listener in a field before subscribing. The callbacks read that field, not the parameter, so a
 * later call of the same operation sends any still-pending result to the newer listener. All
 * subscriptions go into one composite disposable.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.signature

import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase
import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.state.ResourceState
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

class SignatureViewModel(
    private val signatureUseCase: SignatureUseCase,
    private val gson: Gson
): PresenterManager(gson){

    /**
     * Replaced on every uploadSignature call. When it is null, the loading, success and error
     * notifications are all skipped.
     */
    private var signatureUploadListener: Listener<SignatureUploadResponse,ErrorResponse>? = null

    private var signatureDetailsListener: Listener<SignatureDetails,ErrorResponse>? = null

    private var deleteSignatureListener: Listener<Void?,ErrorResponse>? = null

    private val disposables = CompositeDisposable()

    /**
     * onLoading goes to the parameter directly and the result goes to the field. The two differ
     * only if another upload call replaces the field before this one finishes.
     */
    fun uploadSignature(uploadDetails: SignatureUploadDetails, signatureUploadListener: Listener<SignatureUploadResponse, ErrorResponse>?){
        this.signatureUploadListener = signatureUploadListener
        signatureUploadListener?.onLoading()
        disposables.add(
            signatureUseCase.uploadSignature(uploadDetails).subscribe({
                this.signatureUploadListener?.onSuccess(Resource(ResourceState.SUCCESS,it))
            },{
                this.signatureUploadListener?.onError(Resource(ResourceState.FAILURE,handleError(it)))
            })
        )
    }

    fun getSignatureDetails( signatureDetailsListener: Listener<SignatureDetails, ErrorResponse>?) {
        this.signatureDetailsListener = signatureDetailsListener
        signatureDetailsListener?.onLoading()
        disposables.add(
            signatureUseCase.getSignatureDetails().subscribe({
                this.signatureDetailsListener?.onSuccess(Resource(ResourceState.SUCCESS,it))
            },{
                this.signatureDetailsListener?.onError(Resource(ResourceState.FAILURE,handleError(it)))
            })
        )
    }

    fun deleteSignature(signatureType: String, deleteSignatureListener : Listener<Void?,ErrorResponse>?){
        this.deleteSignatureListener = deleteSignatureListener
        deleteSignatureListener?.onLoading()
        disposables.add(
            signatureUseCase.deleteSignature(signatureType).subscribe({
                // Success carries no data. Unlike the other two operations, the failure below
                // carries no handled error, so a delete listener learns only that the delete
                // failed.
                this.deleteSignatureListener?.onSuccess(Resource(ResourceState.SUCCESS))
            },{
                this.deleteSignatureListener?.onError(Resource(ResourceState.FAILURE))
            })
        )
    }

}
