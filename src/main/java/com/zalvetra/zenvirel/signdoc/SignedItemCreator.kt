/*
 * Converts a SignedFile from the API into a SignedItem for the file listing; a null file yields
 * null.
 */
package com.zalvetra.zenvirel.signdoc

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileExtensions
import com.zalvetra.zenvirel.model.remote.document.SignedFile
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem
import com.zalvetra.zenvirel.util.ZenviRelUtil

/**
 * Helper class to create an item of a signed file item from api response
 */
object SignedItemCreator {

    fun createSignedItemFromSignedDetails(file: SignedFile?): SignedItem? {
        // The return inside let leaves the whole function, which works because let is inline.
        return file?.let {

            val id = file.id
            // The timestamps are turned into strings first, and those same strings are both stored
            // raw and passed to the date formatter.
            val createdDate = file.createdTime.toString()
            val modifiedDate = file.lastModifiedTime.toString()

            // The type code "1" matches the code SignFragmentNavigationManager sends to
            // SignedSignFragment; the display name is the file name without its extension.
            return SignedItem(
                    -1,
                    id.toString(),
                    file.name,
                    "1",
                    createdDate,
                    modifiedDate,
                    "",
                    "",
                    ZenviRelUtil.getFormattedDate(createdDate, true),
                    ZenviRelUtil.getFormattedDate(modifiedDate, true),
                    FileExtensions.removeFileExtension(file.name),
                    R.drawable.ic_pdf_icon,
                    6,
                    null,
                    file.checksum,
                    "",
                    null
            )
        }
    }
}
