/*
 * Owns one JS runtime, makes sure the rule package is downloaded and installed, and runs check
 * scripts once the rules are loaded. ensureLoaded decides between downloading the package and
 * going straight to runWhenReady. runWhenReady evaluates the shared rule file crnCommonRule.js
 * before the first check script, and evaluates later scripts directly. The flags runtimeReady and
 * scriptLoaded, and the latch of the latest download, are shared by all callers.
 */
package zaldatix;

import ctrip.android.hermeswrapper.HermesResultCallBack;
import ctrip.android.hermeswrapper.HermesWrapper;
import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ZaldaTixManager {

    /**
     * A single runtime, created in the constructor, holds both the rule file and every check
     * script evaluated after it.
     */
    private final HermesWrapper hermes;
    /**
     * Set only when the rule-file evaluation finishes; until then each request loads the file
     * again.
     */
    private boolean runtimeReady = false;
    /**
     * Set after a successful install that leaves the rule file in place, which skips the download
     * check on later calls; a download error clears it.
     */
    private boolean scriptLoaded;
    /**
     * Latch of the most recent download, so an overlapping request can wait for that download
     * instead of starting another.
     */
    private CountDownLatch downloadLatch;

    public final static class InstanceHolder {
        private final static ZaldaTixManager instance = new ZaldaTixManager();
    }

    private void runWhenReady(ScriptCallback callback) {
        // A null callback with the runtime not ready does nothing, so the rule file is not loaded.
        if (runtimeReady) {
            evaluateScript(callback);
        } else if (callback != null) {
            loadScriptFromFile(callback);
        }
    }

    private static ZaldaTixManager instance;

    public static ZaldaTixManager getInstance() {
        if (instance == null) {
            instance = InstanceHolder.instance;
        }
        return instance;
    }

    private ZaldaTixManager() {
        hermes = new HermesWrapper();
        hermes.createHermesRuntime();
    }

    private File getRuleFile() {
        // The rule file sits in the product's hybrid module directory.
        String path = PackageUtil.getHybridModuleDirectoryPath("ZaldaTix");
        return new File(path, "crnCommonRule.js");
    }

    private static void invokeCallback(final ScriptCallback callback, final String json, final String type, final String value) {
        // The script text arrives as onResult's third argument, after type and value.
        callback.onResult(type, value, json);
    }

    private void loadScriptFromFile(final ScriptCallback callback) {
        File file = getRuleFile();
        // A missing or empty rule file ends here without a result, so the callback never fires.
        if (file.exists() && file.length() != 0) {
            String json = FileUtil.file2String(file);
            hermes.evaluateJSScript(json, new HermesResultCallBack() {
                @Override
                public void onFinish(String type, String value) {
                    String.format("type = %s, value = %s", type, value);
                    // Set whatever the result type, so a rule file that fails to evaluate still
                    // marks the runtime ready.
                    runtimeReady = true;
                    evaluateScript(callback);
                }
            });
        }
    }

    public void ensureLoaded(final ScriptCallback callback) {
        // both package checks are always evaluated
        boolean shouldDownload = PackageManager.hasCachedResponsePackageModelFroProductName("ZaldaTix") | !(PackageUtil.isExistWorkDirForProduct("ZaldaTix") && getRuleFile().exists());
        if (scriptLoaded || !shouldDownload) {
            runWhenReady(callback);
        } else {
            try {
                if (downloadLatch != null && downloadLatch.getCount() > 0) {
                    // Blocks the calling thread for up to 5 seconds; on timeout or interrupt this
                    // call starts its own download and replaces downloadLatch.
                    if (downloadLatch.await(5, TimeUnit.SECONDS)) {
                        runWhenReady(callback);
                        return;
                    }
                }
            } catch (InterruptedException ignored) {
            }

            final CountDownLatch latch = new CountDownLatch(1);
            downloadLatch = latch;
            PackageManager.downloadNewestPackageWithTimeoutForProduct("ZaldaTix", true, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel model, ctrip.android.pkg.Error error) {
                    super.onPackageDownloadCallback(model, error);
                    if (error == null) {
                        PackageInstallManager.installPackageForProduct("ZaldaTix");
                        // If installation succeeds but the rule file is absent, neither
                        // scriptLoaded nor the callback is touched.
                        if (getRuleFile().exists()) {
                            scriptLoaded = true;
                            runWhenReady(callback);
                        }
                    } else {
                        scriptLoaded = false;
                        if (callback != null) {
                            // Reported as type "Error", which ZaldaTixChecker's onResult neither
                            // logs nor reports, since it handles only "Object" and "Exception".
                            invokeCallback(callback, callback.getScriptSource(), "Error", error.description);
                        }
                    }
                    // Counted down after the install and error check, so a waiter is released on
                    // success (with the rule file in place) and on failure alike.
                    latch.countDown();
                }
            });
        }
    }

    private void evaluateScript(final ScriptCallback callback) {
        if (callback == null) {
            return;
        }

        final String script = callback.getScriptSource();
        hermes.evaluateJSScript(script, (type, value) -> {
            // The script goes along with the result so that an exception can be traced back to the
            // script that raised it.
            invokeCallback(callback, script, type, value);
        });
    }
}
