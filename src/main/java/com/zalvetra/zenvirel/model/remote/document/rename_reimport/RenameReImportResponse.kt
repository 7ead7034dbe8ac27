/*
 * Bundles a rename-reimport outcome with the request that produced it; the error body and server
 * reply are nullable, so either may be absent.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport

import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorBody

data class RenameReImportResponse(
    val isRenamedOnServer:Boolean,
    val responseCode:Int,
    val errorBody: ErrorBody?,
    val renameReimportServerResponse: RenameReimportServerResponse?,
    val renameReimportRequest: RenameReimportRequest
)
