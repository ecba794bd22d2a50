// Stand-in for Fabric (io.fabric.sdk.android.Kit): a library started by Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
