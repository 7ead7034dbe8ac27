package com.zalvetra.zenvirel.cache.fileStorage.utils

import com.zalvetra.zenvirel.util.ZenviRelUtil

/**
 * File-name helpers for the stored document files.
 */
object FileExtensions {

    /**
     * The name shown for a stored file: its name without the extension ("report.final.pdf" gives
     * "report.final"). A name without a dot, or null, comes back as it is.
     */
    @JvmStatic
    fun removeFileExtension(fileName: String?): String? = ZenviRelUtil.removeFileExtension(fileName)
}
