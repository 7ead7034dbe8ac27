/*
 * Reads the logged-in user's cached templates from the database and returns them as
 * TemplateDocument lists wrapped in Single. Each of the eight listing methods picks one DAO query
 * by sort order (name or modified time, latest or oldest first) and by whether paging applies. The
 * user email read at construction scopes every query. Each query's rows go through
 * mapToTemplateDocument, which hands every row to TemplateDocumentMapper.
 */
package com.zalvetra.zenvirel.cache.file_listing

import android.content.SharedPreferences
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase
import com.zalvetra.zenvirel.cache.database.tupple.TemplateAndRoleTupple
import com.zalvetra.zenvirel.cache.mapper.TemplateDocumentMapper
import com.zalvetra.zenvirel.data.repository.file_listing.TemplateCacheListing
import com.zalvetra.zenvirel.model.cache.TemplateDocument
import io.reactivex.Single

/**
 * Concrete implementation of [TemplateCacheListing] interface.
 * */
class TemplateCacheListingImpl(
    sharedPref: SharedPreferences,
    private val signEasyDatabase: SignEasyDatabase,
    private val templateMapper: TemplateDocumentMapper
) : TemplateCacheListing {

    /**
     * Read only once, when the object is built, so a later change to "SessionUser" does not reach
     * an existing instance. A missing key or a null value both become "", and that is passed to
     * the DAO as is.
     */
    private val loggedInUserEmail = sharedPref.getString("SessionUser", "") ?: ""

    /**
     * Paged variant: offset and limit go to the DAO unchanged, so offset 20 with limit 10 asks for
     * the third page of ten rows.
     */
    override fun getLatestTemplateFilesOrderByName(
        offset: Long,
        limit: Long
    ): Single<List<TemplateDocument>> {
        return signEasyDatabase.templateDao()
            .getLatestTemplateFilesOrderByName(loggedInUserEmail, offset, limit)
            .map { mapToTemplateDocument(it) }
    }

    override fun getOldestTemplateFilesOrderByName(
        offset: Long,
        limit: Long
    ): Single<List<TemplateDocument>> {
        return signEasyDatabase.templateDao()
            .getOldestTemplateFilesOrderByName(loggedInUserEmail, offset, limit)
            .map { mapToTemplateDocument(it) }
    }

    override fun getLatestTemplateFilesOrderByModifiedTime(
        offset: Long,
        limit: Long
    ): Single<List<TemplateDocument>> {
        return signEasyDatabase.templateDao()
            .getLatestTemplateFilesOrderByModifiedTime(loggedInUserEmail, offset, limit)
            .map { mapToTemplateDocument(it) }
    }

    override fun getOldestTemplateFilesOrderByModifiedTime(
        offset: Long,
        limit: Long
    ): Single<List<TemplateDocument>> {
        return signEasyDatabase.templateDao()
            .getOldestTemplateFilesOrderByModifiedTime(loggedInUserEmail, offset, limit)
            .map { mapToTemplateDocument(it) }
    }

    /**
     * Unpaged variant: the same sort order as the paged overload, but no offset or limit is passed
     * to the DAO.
     */
    override fun getLatestTemplateFilesOrderByName(): Single<List<TemplateDocument>> {
        return signEasyDatabase.templateDao()
            .getLatestTemplateFilesOrderByName(loggedInUserEmail)
            .map { mapToTemplateDocument(it) }
    }

    override fun getOldestTemplateFilesOrderByName(): Single<List<TemplateDocument>> {
        return signEasyDatabase.templateDao()
            .getOldestTemplateFilesOrderByName(loggedInUserEmail)
            .map { mapToTemplateDocument(it) }
    }

    override fun getLatestTemplateFilesOrderByModifiedTime(): Single<List<TemplateDocument>> {
        return signEasyDatabase.templateDao()
            .getLatestTemplateFilesOrderByModifiedTime(loggedInUserEmail)
            .map { mapToTemplateDocument(it) }
    }

    override fun getOldestTemplateFilesOrderByModifiedTime(): Single<List<TemplateDocument>> {
        return signEasyDatabase.templateDao()
            .getOldestTemplateFilesOrderByModifiedTime(loggedInUserEmail)
            .map { mapToTemplateDocument(it) }
    }

    /**
     * Keeps the DAO's row order, so the sort chosen by the query carries through. An empty row
     * list gives an empty result.
     */
    private fun mapToTemplateDocument(templates: List<TemplateAndRoleTupple>): List<TemplateDocument> {
        return mutableListOf<TemplateDocument>().apply {
            templates.forEach { template ->
                add(templateMapper.map(template))
            }
        }
    }
}
