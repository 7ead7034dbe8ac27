/*
 * Holds a phone verification record: country code, number, status and a numeric time.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

data class VerificationData(val country_code:String,
                           val phone_number:String,
                           val status:String,
                           val time:Long)
