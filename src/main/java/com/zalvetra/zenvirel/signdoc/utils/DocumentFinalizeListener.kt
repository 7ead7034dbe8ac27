package com.zalvetra.zenvirel.signdoc.utils

/**
 * Callbacks a screen implements to finish a signed document.
 */
interface DocumentFinalizeListener {
    /**
     * Flattens the signed document and uploads it.
     */
    fun flattenAndUploadDocument()

    /**
     * Send User for plan's upgradation.
     */
    fun upgradePlanToFinalize()
}
