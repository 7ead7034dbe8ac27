/*
 * Wraps one non-null id string, with value equality and copy from the data class.
 */
package com.zalvetra.zenvirel.model.remote.document.template

data class DeleteTemplateDetails (

        val id: String

)
