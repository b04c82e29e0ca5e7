// Stand-in for Google Play Feature Delivery (com.google.android.play:feature-delivery, Google Maven only). Outside
// Play no split can be installed: installs fail, so the app falls back to its own language pack download.
package com.google.android.play.core.splitinstall;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Set;

/** Installs splits: here nothing is installed beyond what the app ships. */
public interface SplitInstallManager {
    Set<String> getInstalledLanguages();

    Set<String> getInstalledModules();

    Task<List<SplitInstallSessionState>> getSessionStates();

    Task<Integer> startInstall(SplitInstallRequest request);

    Task<Void> cancelInstall(int sessionId);

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);
}
