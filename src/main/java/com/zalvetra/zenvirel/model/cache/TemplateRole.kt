/*
 * Holds one role of a template: its identifiers, display color and name.
 */
package com.zalvetra.zenvirel.model.cache

data class TemplateRole(
    val id: Long,
    val roleId: String?,
    val roleColor: String?,
    val roleName: String?
)
