/*
 * Listens to a download request and maps its progress onto the fragment's progress bar. onLoading
 * marks the document as loading and shows the loading window. Each successful callback updates the
 * bar; once the file is saved, the bar is forced to 100, the file is shown, the lists are told to
 * refresh and sync completes. onError dismisses the progress page, reports the error and also
 * completes sync.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.Context
import android.content.Intent
import com.zalvetra.zenvirel.model.remote.document.DocumentDownloadProgress
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.util.ZenviRelUtil

class FileUploadedListener(private val document: PdfUiFragment.SyncDocument) : PresenterManager.Listener<DocumentDownloadProgress, ErrorResponse> {
    override fun onLoading() {
        document.isLoading = true
        document.showFileLoadingWindow()
    }

    override fun onSuccess(response: Resource<DocumentDownloadProgress>) {
        val responseData = response.data

        responseData?.let {

            // With no earlier progress, a response progress of 0.4 shows 40; a null progress
            // counts as 0.
            if (document.fragment.totalProgress == 0L) {
                document.fragment.setDownloadProgress(
                        ((responseData.progress ?: 0f) * 100).toInt()
                )
            } else {
                // Scales the download into the remaining range: totalProgress 30 with progress 0.5
                // gives 30 + 0.5 × 70 = 65.
                document.fragment.setDownloadProgress((document.fragment.totalProgress + (responseData.progress ?: 0f) * (100 - document.fragment.totalProgress)).toInt())
            }

//            Change to 100% if file has completely downloaded
            if (responseData.isFileSaved) {
                document.fragment.setDownloadProgress(100)
                document.isLoading = false
                document.displayFileOnPdfViewer()
                // Reads the file type from the fragment itself, not from a constructor argument.
                if (document.fragment.fileType == "4") {
                    document.fragment.setShowAadhaarSigningNotAvailable(
                            responseData.pendingFileDetails != null &&
                                    (responseData.pendingFileDetails!!.isAadhaarEnabled == 1)
                    )
                }

                ZenviRelUtil.sendLocalBroadcast(document.fragment.homeActivity as Context?,
                        Intent().setAction("broadcast_refresh_all"))
                document.onSyncComplete()
            }
        }
    }

    override fun onError(error: Resource<ErrorResponse>) {
        document.fragment.dismissProgressPage(document.showToolBar)
        // The error payload must be non-null; otherwise this throws before loading is cleared.
        document.handleSyncError(error.data!!.errorBody)
        document.isLoading = false
        document.onSyncComplete()
    }
}
