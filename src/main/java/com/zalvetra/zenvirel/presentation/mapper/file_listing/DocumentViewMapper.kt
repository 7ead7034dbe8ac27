/*
 * Converts cached document models into list Items for the file listing. Each single-document
 * method builds one Item. The plural methods, apart from mapTemplateItems, take Items that are
 * already mapped and return the list to show.
 */
package com.zalvetra.zenvirel.presentation.mapper.file_listing

import com.zalvetra.zenvirel.model.cache.DraftDocument
import com.zalvetra.zenvirel.model.cache.OriginalDocument
import com.zalvetra.zenvirel.model.cache.PendingDocument
import com.zalvetra.zenvirel.model.cache.SignedDocument
import com.zalvetra.zenvirel.model.cache.TemplateDocument
import com.zalvetra.zenvirel.presentation.model.file_listing.Item

interface DocumentViewMapper {

    fun mapToTemplateItem(templateDocument: TemplateDocument): Item

    /**
     * This is the only list method that takes raw TemplateDocument values instead of already
     * mapped Items.
     */
    fun mapTemplateItems(templateDocuments: List<TemplateDocument>): List<Item>

    fun mapToOriginalItem(originalDocument: OriginalDocument): Item

    fun mapToOriginalItems(originalItems: List<Item>): List<Item>

    fun mapToDraftItem(draftDocument: DraftDocument): Item

    fun mapToDraftItems(draftItems: List<Item>): List<Item>

    fun mapToPendingItem(pendingDocument: PendingDocument): Item

    /**
     * Unlike mapToPendingItem, this takes three lists of already mapped Items (draft, original and
     * signed) and returns a single list.
     */
    fun mapToPendingItems(
        draftItems: List<Item>,
        originalItems: List<Item>,
        signedItems: List<Item>
    ): List<Item>

    fun mapToSignedItem(signedDocument: SignedDocument): Item

    fun mapToSignedItems(signedItems: List<Item>): List<Item>
}
