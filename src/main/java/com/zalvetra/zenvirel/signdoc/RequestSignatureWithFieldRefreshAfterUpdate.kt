package com.zalvetra.zenvirel.signdoc

/**
 * A function object that can be passed as a no-argument callback. Invoking it optionally refreshes
 * the fragment's pending files and then exits the fragment.
 */
class RequestSignatureWithFieldRefreshAfterUpdate(
    private val refreshPendingFiles: Boolean,
    private val fragment: RequestSignatureWithFieldSignFragment
) : () -> Unit {

    override fun invoke() {
        refreshAfterUpdate()
    }

    fun refreshAfterUpdate() {
        if (refreshPendingFiles) {
            fragment.refreshPendingFilesFor()
        }
        // The exit always runs after the optional refresh request and passes the fragment's
        // current document status.
        fragment.exitFragment(false, null, fragment.documentStatus)
    }

}
