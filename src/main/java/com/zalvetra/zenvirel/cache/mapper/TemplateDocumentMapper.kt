/*
 * Turns a TemplateAndRoleTupple (a template row plus its role rows) into a TemplateDocument with
 * TemplateRole children. TemplateCacheListingImpl calls map once per row.
 */
package com.zalvetra.zenvirel.cache.mapper

import com.zalvetra.zenvirel.cache.database.tupple.TemplateAndRoleTupple
import com.zalvetra.zenvirel.model.cache.TemplateDocument
import com.zalvetra.zenvirel.model.cache.TemplateRole

class TemplateDocumentMapper {

    /**
     * The four flags are stored as integers and become true only when equal to 1. So 0, or any
     * other number such as 2, gives false.
     */
    fun map(source: TemplateAndRoleTupple): TemplateDocument {
        return TemplateDocument(
            id = source.templateEntity.id,
            fileId = source.templateEntity.fileId,
            name = source.templateEntity.name,
            type = source.templateEntity.type,
            createdTime = source.templateEntity.createdTime,
            modifiedTime = source.templateEntity.modifiedTime,
            size = source.templateEntity.size,
            pageCount = source.templateEntity.pageCount,
            isOrdered = (source.templateEntity.isOrdered == 1),
            isOwned = (source.templateEntity.isOwned == 1),
            isPublic = (source.templateEntity.isPublic == 1),
            isShared = (source.templateEntity.isShared == 1),
            link = source.templateEntity.link,
            message = source.templateEntity.message,
            roles = source.roles.map {
                // Roles keep the tuple's order, and an empty roles list gives a template with no
                // roles.
                TemplateRole(
                    id = it.id,
                    roleId = it.roleId,
                    roleColor = it.roleColor,
                    roleName = it.roleName
                )
            }
        )
    }
}
