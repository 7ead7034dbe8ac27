package app.intercom;

import api.IntercomService;

import remote.IntercomRemote;

import app.util2.j_2;

import velbevia.VelbeVia;

public final class IntercomSessionConfig implements IntercomRemote {

    /**
     * Only headerProvider is stored; intercomService goes no further than the j_2.f call in the
     * constructor.
     */
    private final VelbeVia headerProvider;

    public IntercomSessionConfig(IntercomService intercomService, VelbeVia headerProvider) {
        j_2.f(intercomService, "intercomService");
        j_2.f(headerProvider, "headerProvider");
        this.headerProvider = headerProvider;
    }
}
