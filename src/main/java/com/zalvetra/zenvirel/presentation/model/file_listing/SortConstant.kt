/*
 * Maps an integer to a sort order by its enum position. Any out-of-range id, such as 5 or -1,
 * falls back to SORT_BY_MODIFIED_DATE_DSC.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing

object SortConstant {

    @JvmStatic
    fun getSortConstant(id: Int): SortDocument {
        return try {
            SortDocument.values()[id]
        } catch (e: Exception) {
            SortDocument.SORT_BY_MODIFIED_DATE_DSC
        }
    }

    enum class SortDocument(val id: Int) {
        SORT_BY_MODIFIED_DATE_DSC(0),
        SORT_BY_MODIFIED_DATE_ASC(1),
        SORT_BY_NAME_ASC(2),
        SORT_BY_NAME_DSC(3)
    }
}
