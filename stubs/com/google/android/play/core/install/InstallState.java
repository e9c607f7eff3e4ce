// Stand-in for Play Core in-app update (not served on Maven Central): the state of an update
// install. The stand-in never downloads an update, so no state is ever reported.
package com.google.android.play.core.install;

public abstract class InstallState {

    /** An InstallStatus value, e.g. 11 DOWNLOADED, 4 INSTALLED, 6 CANCELED. */
    public abstract int installStatus();
}
