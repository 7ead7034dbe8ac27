package com.zalvetra.zenvirel.signdoc.edit_controllers

/**
 * This interface is used for controlling the sign fragment feature.
 */
interface EditControllers {

    /**
     * Checks if document is in edit mode.
     *
     * @return true if document is in edit mode and false otherwise.
     */
    fun isDocumentInEditMode(): Boolean

    /**
     * Disables form filling tool selection
     */
    fun disablePdfView()

    /**
     * Enables form filling tool selection
     */
    fun enablePdfView()

    /**
     * Checks if document actions can be visible
     *
     * @return true for visual show, false for visual hide
     */
    fun canShowDocumentActions(): Boolean

    /**
     * Checks if clear annotations can run
     *
     * @return true for operation visible and enabled, false for operation disabled
     */
    fun canClearAnnotation(): Boolean

    /**
     * Checks if rotate actions can run
     *
     * @return true for operation visible and enabled, false for operation disabled
     */
    fun canRotateDocument(): Boolean

    /**
     * Checks if document finalization buttons can be visible
     *
     * @return true for visual show, false for visual hide
     */
    fun canShowFinalizeButton(): Boolean
}
