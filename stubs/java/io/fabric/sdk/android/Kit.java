// Stand-in for the Fabric SDK (io.fabric.sdk.android): the base class of the kits that
// Fabric.with and Fabric.Builder.kits accept. Nothing here talks to a network.
package io.fabric.sdk.android;

public abstract class Kit {

    /** A name that tells kits apart in the registry that Fabric keeps. */
    public abstract String getIdentifier();

    public abstract String getVersion();
}
