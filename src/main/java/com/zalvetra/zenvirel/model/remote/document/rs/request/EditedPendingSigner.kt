/*
 * Holds one pending signer's name, email, phone number and country code, each paired with an
 * underscore-prefixed twin; every field is nullable.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request

data class EditedPendingSigner(
        val name: String?,
        var _name: String?,
        val email: String?,
        var _email: String?,
        var phone_number: String?,
        var _phone_number: String?,
        var country_code: String?,
        var _country_code: String?
)
