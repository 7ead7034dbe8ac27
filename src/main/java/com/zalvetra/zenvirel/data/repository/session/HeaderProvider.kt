package com.zalvetra.zenvirel.data.repository.session

/**
 * Values for the headers of API requests: the Authorization value of the signed-in session, the
 * User-Agent, and the Authorization value for an in-person signing code.
 */
interface HeaderProvider {

    val sessionToken: String

    val userAgent: String

    fun getInPersonToken(authCode: String): String
}
