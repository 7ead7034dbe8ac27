/*
 * Rewrites each outgoing request before sending it. Requests without a No-Authentication header
 * get an Authorization header carrying the session token. Requests with that header have it
 * removed and get no token. Every request gets a User-Agent header.
 */
package com.zalvetra.zenvirel.remote.factory

import com.zalvetra.zenvirel.data.repository.session.ErrorHandler
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds custom http headers to http requests
 */
class CustomHttpInterceptor(
    private val headerProvider: HeaderProvider,
    private val errorHandler: ErrorHandler
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        // Only the marker header's presence is checked, never its value.
        if (originalRequest.header("No-Authentication") == null) {
            builder.addHeader(
                "Authorization",
                headerProvider.sessionToken
            )
        } else {
            builder.removeHeader("No-Authentication")
        }
        builder.addHeader("User-Agent", headerProvider.userAgent)
        val request = builder.build()

        val buffer = okio.Buffer()
        request?.body?.writeTo(buffer)

        val response = chain.proceed(request)
        // Requesting up to Long.MAX_VALUE bytes reads the whole response body into memory before
        // the response is returned.
        response?.body?.source()?.request(Long.MAX_VALUE)

        return response
    }
}
