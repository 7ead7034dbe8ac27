package com.zalvetra.zenvirel.edit_rs

import java.io.Serializable

/**
 * One signer of a pending request on the edit-signers screen: the values the request was sent
 * with (original*) and the values being edited, plus the marks the last check left on the name and
 * email fields. It travels to the request service as a list extra, hence Serializable.
 */
data class EditPendingSignersItem(
    val originalName: String,
    val originalEmail: String,
    var name: String?,
    var email: String?,
    val originalNumber: String = "",
    var number: String = "",
    val originalUserRoll: String = "",
    var userRoll: String = "",
) : Serializable {
    var nameValid: Boolean = true
    var emailValid: Boolean = true

    fun isNameValid(): Boolean = nameValid

    fun isEmailValid(): Boolean = emailValid
}
