/*
 * Pairs a template with its roles.
 */
package com.zalvetra.zenvirel.cache.database.tupple

import com.zalvetra.zenvirel.cache.database.entity.TemplateEntity
import com.zalvetra.zenvirel.cache.database.entity.TemplateRoleEntity

class TemplateAndRoleTupple {
    /**
     * Must be assigned before any read; roles starts as an empty list.
     */
    lateinit var templateEntity: TemplateEntity
    var roles: List<TemplateRoleEntity> = ArrayList()
}
