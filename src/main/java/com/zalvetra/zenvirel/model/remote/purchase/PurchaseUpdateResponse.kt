/*
 * Wraps one error type, which defaults to NO_ERROR when none is passed.
 */
package com.zalvetra.zenvirel.model.remote.purchase

data class PurchaseUpdateResponse(val errorType: PurchaseErrorType = PurchaseErrorType.NO_ERROR)
