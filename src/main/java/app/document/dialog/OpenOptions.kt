package app.document.dialog

import android.os.Bundle

/**
 * Extra settings for opening a document from a list row. When a bundle is given, the list adapter
 * puts the document into it and hands the caller's other extras on to the viewer.
 */
data class OpenOptions(val bundle: Bundle? = null)
