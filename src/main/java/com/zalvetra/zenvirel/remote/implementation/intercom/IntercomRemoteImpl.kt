/*
 * Implements IntercomRemote with a privately held IntercomService, and its class body declares no
 * members.
 */
package com.zalvetra.zenvirel.remote.implementation.intercom

import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote
import com.zalvetra.zenvirel.remote.service.IntercomService

class IntercomRemoteImpl(private val intercomService: IntercomService ) : IntercomRemote
{


}
