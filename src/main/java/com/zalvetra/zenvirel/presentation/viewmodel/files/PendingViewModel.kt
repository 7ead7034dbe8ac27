package com.zalvetra.zenvirel.presentation.viewmodel.files

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.attachment.PendingFileUseCase

import com.zalvetra.zenvirel.model.cache.PendingDocument
import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest
import com.zalvetra.zenvirel.presentation.common.BaseViewModel
import com.zalvetra.zenvirel.presentation.mapper.file_listing.DocumentViewMapper
import com.zalvetra.zenvirel.presentation.model.file_listing.Item
import com.zalvetra.zenvirel.presentation.state.Response
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Looks up one stored pending document and hands it out as a list Item. Each lookup replaces the
 * value of pendingDocumentListener: Loading first, then Success or Failure.
 */
class PendingViewModel(
    gson: Gson,
    private val pendingFileUseCase: PendingFileUseCase,
    private val mapper: DocumentViewMapper
) : BaseViewModel(gson) {

    private val pendingDocument: MutableLiveData<Response<Item>> = MutableLiveData()

    val pendingDocumentListener: LiveData<Response<Item>>
        get() = pendingDocument

    /**
     * The request's flags pick the table the document is read from (lapsed, in person, needs
     * your signature, waiting for others). Loading is set at once, on the calling (main) thread.
     */
    fun fetchPendingDocument(pendingFileRequest: PendingFileRequest) {
        pendingDocument.value = Response.Loading()
        val pendingFile: Single<*> = pendingFileUseCase.getPendingFile(pendingFileRequest)
        disposables.add(
            pendingFile
                .map { mapper.mapToPendingItem(it as PendingDocument) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ item: Item ->
                    pendingDocument.value = Response.Success(item)
                }, { error: Throwable ->
                    pendingDocument.value = Response.Failure(handleError(error))
                })
        )
    }
}
