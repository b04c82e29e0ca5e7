// Stand-in for Google Play Feature Delivery (com.google.android.play:feature-delivery, Google Maven only). Outside
// Play no split can be installed: installs fail, so the app falls back to its own language pack download.
package com.google.android.play.core.splitinstall;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike Play's manager, this one installs nothing, reports no modules or sessions, drops
 * listeners and reads languages from asset locales.
 */
public class SplitInstallManagerFactory {

    public static SplitInstallManager create(final Context context) {
        return new SplitInstallManager() {
            /** The languages of the app's own resources. */
            @Override
            public Set<String> getInstalledLanguages() {
                Set<String> set = new HashSet<>();
                for (String l : context.getAssets().getLocales()) {
                    if (!l.isEmpty()) {
                        set.add(l.split("[-_]")[0]);
                    }
                }
                return set;
            }

            @Override
            public Set<String> getInstalledModules() {
                return Collections.emptySet();
            }

            @Override
            public Task<List<SplitInstallSessionState>> getSessionStates() {
                return Tasks.forResult(Collections.<SplitInstallSessionState>emptyList());
            }

            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                // Play fails with a SplitInstallException; here an IllegalStateException names the
                // code.
                return Tasks.forException(new IllegalStateException("Play Feature Delivery is not available (error "
                        + com.google.android.play.core.splitinstall.model.SplitInstallErrorCode.API_NOT_AVAILABLE + ")"));
            }

            @Override
            public Task<Void> cancelInstall(int sessionId) {
                return Tasks.forResult(null);
            }

            @Override
            public void registerListener(SplitInstallStateUpdatedListener listener) {
            }

            @Override
            public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            }
        };
    }
}
