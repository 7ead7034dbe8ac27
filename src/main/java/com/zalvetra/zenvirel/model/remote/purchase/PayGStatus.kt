/*
 * Carries a single non-null boolean status value for PayG.
 */
package com.zalvetra.zenvirel.model.remote.purchase

data class PayGStatus(val status: Boolean)
