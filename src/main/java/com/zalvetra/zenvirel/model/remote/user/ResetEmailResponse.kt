/*
 * Combines a success flag, an Int response code and a nullable ErrorBody.
 */
package com.zalvetra.zenvirel.model.remote.user

data class ResetEmailResponse(
    val isSuccessFul: Boolean,
    val responseCode: Int,
    val errorBody: ErrorBody?
)
