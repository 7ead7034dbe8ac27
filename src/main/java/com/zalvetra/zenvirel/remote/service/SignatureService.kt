/*
 * Uploads, fetches and deletes signatures on the v4/drawing/ route. Uploads and deletes are
 * form-encoded and keyed by a type field.
 */
package com.zalvetra.zenvirel.remote.service

import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse

import io.reactivex.Single

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface SignatureService
{
    @FormUrlEncoded
    @POST("v4/drawing/")
    fun uploadSignature(@Field("type") type: String, @Field("signature") signature: String) : Single<SignatureUploadResponse>

    @GET("v4/drawing/")
    fun getSignatureDetails(): Single<SignatureDetails>

    // Deletion is a POST to a delete subpath rather than an HTTP DELETE, and only the type field
    // names which signature is deleted.
    @FormUrlEncoded
    @POST("v4/drawing/delete/")
    fun deleteSignature(@Field("type") type: String): Single<Response<Unit>>
}
