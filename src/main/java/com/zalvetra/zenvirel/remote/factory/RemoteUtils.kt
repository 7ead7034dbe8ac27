/*
 * Stateless helpers that build multipart request bodies and derive a display name from name parts
 * or an email.
 */
package com.zalvetra.zenvirel.remote.factory

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Network utils
 */
object RemoteUtils {

    /**
     * Create request part [RequestBody] for [MultipartBody]
     */
    fun createStringPart(text: String): RequestBody {
        return RequestBody.create("text/plain".toMediaTypeOrNull(), text)
    }

    /**
     * Prepare the file part [MultipartBody.Part] from [File]
     */
    fun createFileMultiPart(partName: String, file: File): MultipartBody.Part {
        // The file is sent as a generic binary part under the given form field name.
        val requestFile = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        return MultipartBody.Part.createFormData(partName, "", requestFile)
    }

    /**
     * Return the actual user name
     */
    fun getOutlookUserFullName(firstName: String?, lastName: String?): String {
        var firstName = firstName
        var lastName = lastName

        // A null first name becomes empty, and a present last name is prefixed with a space. So
        // ("Ana", "Lee") gives "Ana Lee" and (null, "Lee") gives " Lee".
        firstName = "" + if (firstName == null || firstName == null) "" else firstName
        lastName = if (lastName == null) "" else " $lastName"

        return firstName + lastName

    }

    fun getNameFromEmail(name: String, email: String): String {
        var fullName = name

        // The email is used only when the name is empty. The method takes the text before the
        // first @, or the whole email when it has no @.
        if (fullName.isEmpty()) {
            val atIndex = email.indexOf("@")
            fullName = if (atIndex >= 0) email.substring(0, atIndex) else email
        }

        return fullName
    }
}
