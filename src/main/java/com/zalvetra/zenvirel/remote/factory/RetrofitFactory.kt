/*
 * Builds a Retrofit instance on an OkHttp client that always includes the given header interceptor
 * and 30-second connect and read timeouts, plus basic logging when requested. Responses are parsed
 * with Gson, and service methods can return RxJava 2 types.
 */
package com.zalvetra.zenvirel.remote.factory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates [Retrofit] clients
 */
open class RetrofitFactory {

    companion object {

        @JvmStatic
        fun createNetworkClient(
            baseUrl: String, logging: Boolean,
            httpInterceptor: CustomHttpInterceptor
        ):
                Retrofit {
            // Every call builds a fresh OkHttp client and Retrofit instance, and nothing is
            // cached.
            return retrofitClient(baseUrl, httpClient(logging, httpInterceptor))
        }

        private fun httpClient(
            logging: Boolean,
            interceptor: CustomHttpInterceptor
        ): OkHttpClient {
            val builder = OkHttpClient.Builder()
            if (logging) {
                val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
                logging.level = HttpLoggingInterceptor.Level.BASIC
                // Added before the custom interceptor, so it is the outer interceptor and logs the
                // request before the auth and User-Agent headers are added.
                builder.addInterceptor(logging)
            }

            builder.addInterceptor(interceptor)
            // No write timeout is set, so the OkHttp default applies to writes.
            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.readTimeout(30, TimeUnit.SECONDS)

            return builder.build()
        }

        private fun retrofitClient(baseUrl: String, client: OkHttpClient): Retrofit {
            // Retrofit rejects a base URL whose path does not end in a slash.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }
}
