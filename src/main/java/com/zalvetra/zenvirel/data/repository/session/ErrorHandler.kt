package com.zalvetra.zenvirel.data.repository.session

/**
 * Handler of request errors that the HTTP interceptor is given. It declares no members: its
 * implementers only hold what they need (e.g. a Context).
 */
interface ErrorHandler
