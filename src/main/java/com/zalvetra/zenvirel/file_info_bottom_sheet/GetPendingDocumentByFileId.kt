package com.zalvetra.zenvirel.file_info_bottom_sheet

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest
import com.zalvetra.zenvirel.presentation.model.file_listing.Item
import com.zalvetra.zenvirel.presentation.state.Response
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingViewModel

/**
 * Fetches the latest stored details of a pending document that waits for the user's signature,
 * by its file id, and reports the outcome once.
 */
class GetPendingDocumentByFileId(
    private val activity: AppCompatActivity,
    private val pendingViewModel: PendingViewModel
) {

    /**
     * Gets success true with the document's list item, or false with null when it could not be
     * read.
     */
    fun interface Callback {
        fun onResult(success: Boolean, document: Item?)
    }

    /**
     * The result is observed on lifecycleOwner, so nothing is reported after it is destroyed, and
     * nothing once the activity is finishing. A null file id reports failure at once.
     */
    fun get(lifecycleOwner: LifecycleOwner, fileId: String?, callback: Callback) {
        if (fileId == null) {
            callback.onResult(false, null)
            return
        }
        // Fetching first sets Loading, so an older result kept by the LiveData is not reported
        // to this observer.
        pendingViewModel.fetchPendingDocument(PendingFileRequest(fileId, false, true, false, false))
        val listener = pendingViewModel.pendingDocumentListener
        listener.observe(lifecycleOwner, object : Observer<Response<Item>> {
            override fun onChanged(value: Response<Item>) {
                if (value is Response.Loading) return
                listener.removeObserver(this)
                if (activity.isFinishing) return
                when (value) {
                    is Response.Success -> callback.onResult(true, value.data)
                    else -> callback.onResult(false, null)
                }
            }
        })
    }
}
