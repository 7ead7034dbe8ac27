/*
 * Holds two nullable integer lists, original and signed, nested inside EmailResponse.
 */
package com.zalvetra.zenvirel.model.remote.send_email

data class Errors(val original: List<Int>?, val signed: List<Int>?)
