// Stand-in for Play Core in-app update (not served on Maven Central).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
