package com.zalvetra.zenvirel.domain.repository

/**
 * The repository the Intercom use case is built over; like IntercomRemote, it declares no calls.
 */
interface IntercomRepository
