/*
 * Listens to a presenter request that reports document download progress and updates the sync
 * document's fragment from it. onLoading marks the document as loading and shows the loading
 * window. onSuccess refreshes the progress bar and, once the response reports the file as saved,
 * records the new file id, shows the file and broadcasts list refreshes. Both the saved branch and
 * onError end with onSyncComplete, and both clear isLoading first.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.Context
import android.content.Intent
import com.zalvetra.zenvirel.model.remote.document.DocumentDownloadProgress
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.util.ZenviRelUtil

class FileNotUploadedListener(private val document: PdfUiFragment.SyncDocument, private val fileType: String) :
        PresenterManager.Listener<DocumentDownloadProgress, ErrorResponse> {

    override fun onLoading() {
        document.isLoading = true
        document.showFileLoadingWindow()
    }

    override fun onSuccess(response: Resource<DocumentDownloadProgress>) {
        val responseData = response.data
        // The bar is set from the fragment's stored totalProgress on every callback; the
        // response's own progress value is not used.
        document.fragment.setDownloadProgress(document.fragment.totalProgress.toInt())

        responseData?.let {
            // Responses whose file is not yet saved only update the bar; loading stays true and
            // sync doesn't complete.
            if (responseData.isFileSaved) {
                document.isLoading = false
                document.fragment.fileId = responseData.fileId

                // The argument document must be a DocumentItem here, or the cast throws.
                if (document.fragment.mArgDocument != null) {
                    (document.fragment.mArgDocument as DocumentItem).setFileId((document.fragment.fileId))
                }

                if (document.fragment.arguments != null) {
                    document.fragment.arguments!!.putBoolean("FileUploaded", true)
                }

                // Normalises the stored name to a .pdf extension before the viewer displays the
                // file.
                document.fragment.fileName = document.fragment.originalFileHelper.removeFileExtensionAndAppendPdf(document.fragment.fileName)

                document.displayFileOnPdfViewer()

                // Only for file type "4"; the flag is true only when pending details exist and
                // isAadhaarEnabled equals 1.
                if (fileType == "4") {
                    document.fragment.setShowAadhaarSigningNotAvailable(responseData.pendingFileDetails != null && responseData.pendingFileDetails!!.isAadhaarEnabled == 1)
                }

                // Two separate local broadcasts are sent, one for the original list and one for
                // all lists.
                ZenviRelUtil.sendLocalBroadcast(
                        document.fragment.homeActivity as Context?,
                        Intent().setAction("broadcast_refresh_original"))

                ZenviRelUtil.sendLocalBroadcast(
                        document.fragment.homeActivity as Context?,
                        Intent().setAction("broadcast_refresh_all"))

                document.onSyncComplete()
            }
        }
    }

    override fun onError(error: Resource<ErrorResponse>) {
        document.fragment.dismissProgressPage(document.showToolBar)
        // A null error payload passes a null errorBody on to handleSyncError.
        document.handleSyncError(error.data?.errorBody)
        document.isLoading = false
        document.onSyncComplete()
    }
}
