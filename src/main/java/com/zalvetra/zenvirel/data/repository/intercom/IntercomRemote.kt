package com.zalvetra.zenvirel.data.repository.intercom

/**
 * Server side of the Intercom support chat. Its implementer declares no members, so this
 * interface has none either.
 */
interface IntercomRemote
