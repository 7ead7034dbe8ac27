/*
 * Implements IntercomApi around a non-null IntercomRemote, which the constructor checks and
 * stores; the class defines no methods of its own.
 */
package intercom2;

import app.purchase.data.IntercomApi;

import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote;

import kotlin.jvm.internal.Intrinsics;

public final class IntercomGateway implements IntercomApi {
    private final IntercomRemote intercomRemote;

    public IntercomGateway(IntercomRemote intercomRemote) {
        Intrinsics.checkNotNullParameter(intercomRemote, "intercomRemote");
        this.intercomRemote = intercomRemote;
    }
}
