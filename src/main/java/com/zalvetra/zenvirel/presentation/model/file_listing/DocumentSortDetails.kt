/*
 * Pairs a sort order with the integer filerCriteria for the document listing.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing

data class DocumentSortDetails(val sortCriteria: SortConstant.SortDocument, val filerCriteria: Int)
