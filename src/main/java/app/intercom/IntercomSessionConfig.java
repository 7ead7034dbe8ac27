package app.intercom;

import com.zalvetra.zenvirel.remote.service.IntercomService;

import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote;

import kotlin.jvm.internal.Intrinsics;

import app.auth.header.HeaderSource;

public final class IntercomSessionConfig implements IntercomRemote {

    /**
     * Only headerProvider is stored; intercomService goes no further than the Intrinsics.checkNotNullParameter call in the
     * constructor.
     */
    private final HeaderSource headerProvider;

    public IntercomSessionConfig(IntercomService intercomService, HeaderSource headerProvider) {
        Intrinsics.checkNotNullParameter(intercomService, "intercomService");
        Intrinsics.checkNotNullParameter(headerProvider, "headerProvider");
        this.headerProvider = headerProvider;
    }
}
