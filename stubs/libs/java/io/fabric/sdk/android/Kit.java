// Stand-in for the Fabric SDK: the base type of the kits handed to Fabric.with. Carries nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
