/*
 * Builds the file-size-limit error message and shows it through the fragment's sync-error display.
 * The configuration XML is read on the calling thread; parsing and display run on the UI thread.
 * If the home activity is null, nothing is shown.
 */
package com.zalvetra.zenvirel.signdoc

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.util.SignEasyConfigUtil
import com.zalvetra.zenvirel.util.XmlUtil

internal class SyncDocumentErrorRunnable(private val document: PdfUiFragment.SyncDocument) : Runnable {
    override fun run() {
        val configurationXML = SignEasyConfigUtil.getInstance().configurationXML
        document.fragment.homeActivity?.runOnUiThread {
            val fileStructureObject = XmlUtil.parseConfiguration(
                configurationXML,
                "errorMessages",
                "fileLimit"
            )
            var fileMaxLimitMessage = document.fragment.resources.getString(R.string.file_max_limit)
            // Every "{fileLimit}" placeholder is replaced, matched case-sensitively.
            fileMaxLimitMessage = fileMaxLimitMessage.replace(
                "{fileLimit}",
                fileStructureObject!!.trim { it <= ' ' },
                false
            )
            document.fragment.showFileSyncError(document.fragment.activity, fileMaxLimitMessage, true)
        }
    }

}
