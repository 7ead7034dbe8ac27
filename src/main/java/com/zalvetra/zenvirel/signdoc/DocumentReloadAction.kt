/*
 * An RxJava Action that, when run, asks the fragment to load the file at the stored path.
 */
package com.zalvetra.zenvirel.signdoc

import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfDocument
import io.reactivex.functions.Action
import java.io.File

class DocumentReloadAction(private val filePath: String,
                           private val fragment: PdfUiFragment,
                           private val document: PdfDocument,
                           private val options: DocumentSaveOptions) : Action {
    override fun run() {
        // A new File is built from the path string on every run; nothing here checks that the file
        // exists.
        fragment.loadDownloadedDocument(File(filePath))
    }
}
