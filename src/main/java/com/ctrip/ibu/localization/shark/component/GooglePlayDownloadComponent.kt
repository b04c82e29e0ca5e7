/*
 * Installs the Play language split for an IBULocale's language and reports the result to an
 * OnDBDownloadListener. It first tries an already-installed shortcut, then checks the network and
 * the configuration flag. Only then does it register a session-state listener, post a timeout and
 * start the install. The captured locals mySessionID, isDownloading and registeredListener are
 * shared by the timeout runnable, the state listener and the failure callback. Those paths stop
 * the timer and unregister the listener, and downloadFail notifies only on its first call, and
 * every traced outcome goes through traceDownloadResult.
 */
package com.ctrip.ibu.localization.shark.component

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.locale.pack.SharkLogger
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.component.SharkDBDownloadComponent.DBDownloadError
import com.ctrip.ibu.localization.shark.component.SharkDBDownloadComponent.OnDBDownloadListener
import com.ctrip.ibu.localization.shark.component.SharkDBDownloadComponent.isStringResourceInstalled
import com.ctrip.ibu.localization.shark.resource.SharkResource
import com.ctrip.ibu.localization.site.model.IBULocale
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import java.util.Locale

object GooglePlayDownloadComponent {

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread, and
     * removeCallbacks only works with this same handler.
     */
    val mHandler = Handler(Looper.getMainLooper())

    fun downloadResource(
        ibuLocale: IBULocale,
        timeoutInMillis: Long,
        listener: OnDBDownloadListener
    ) {
        // Monotonic clock, so the "cost" traced later is unaffected by wall-clock changes.
        val startTime = SystemClock.elapsedRealtime()
        SharkLogger.d("shark_log_google_resource_download", "GooglePlayDownloadComponent start")
        // The same code is used for the installed-languages check and, wrapped in Locale, for the
        // install request.
        val localeOnSplitAPP = ibuLocale.lauangeCode
        val splitInstallManager = SplitInstallManagerFactory.create(Shark.getContext())
        val languages = splitInstallManager.installedLanguages
        // The shortcut needs both Play's language list and the string-resource check to agree;
        // success passes true here, while the install path passes false.
        if (languages.contains(localeOnSplitAPP) && isStringResourceInstalled(ibuLocale)) {
            SharkResource.clearResource()
            traceDownloadResult("success", ibuLocale, startTime, "installedLanguages contains", null)
            listener.onDBDownloadSuccess(true)
            return
        }
        //do net have net
        if (!isNetworkConnected()) {
            SharkLogger.d(
                "shark_log_google_resource_download",
                "No network, google resource download fail"
            )
            // No listener or timer exists yet, so nothing needs to be unregistered or cancelled.
            listener.onDBDownloadFailed(
                DBDownloadError.NETWORK_FAILED,
                "Google play download failed"
            )
            traceDownloadResult("failed", ibuLocale, startTime, "No Network", null)
            return
        }
        //not support google play
        if (!Shark.getConfiguration().isGooglePlayDownloadEnabled()) {
            // This path reports to the listener but records no trace event.
            listener.onDBDownloadFailed(
                DBDownloadError.DO_NET_USE_GOOGLE,
                "Google play download failed"
            )
            return
        }

        // Stays -1 until startInstall succeeds, and the state listener ignores updates whose
        // session id does not match.
        var mySessionID = -1
        // Only the first downloadFail call notifies the listener and traces, so timeout,
        // confirmation and start failure cannot all report.
        var isDownloading = true
        // Declared nullable before the listener exists so that downloadFail and the listener
        // itself can unregister it once it is assigned.
        var registeredListener: SplitInstallStateUpdatedListener? = null
        // Unregisters on every call, even after the failure was already reported.
        val downloadFail: (String) -> Unit = {
            registeredListener?.let { l -> splitInstallManager.unregisterListener(l) }
            if (isDownloading) {
                isDownloading = false
                SharkLogger.d(
                    "shark_log_google_resource_download",
                    "google resource download fail"
                )
                listener.onDBDownloadFailed(
                    DBDownloadError.NETWORK_FAILED,
                    "Google play download failed"
                )
                traceDownloadResult("failed", ibuLocale, startTime, it, null)
            }
        }
        // on timeout, report the failure and cancel any session still downloading
        val runnable: Runnable = Runnable {
            // Reports the timeout first, then asks Play for all sessions and cancels every one
            // still DOWNLOADING, not only this request's session.
            downloadFail("Time Limit Exceeded: ${timeoutInMillis}ms")
            splitInstallManager.sessionStates.addOnCompleteListener {
                if (it.isSuccessful)
                    (it.result as List<SplitInstallSessionState>).forEach { state ->
                        if ((state.status() == SplitInstallSessionStatus.DOWNLOADING)) {
                            splitInstallManager.cancelInstall(state.sessionId())
                        }
                    }
            }
        }
        //add listener
        val stateListener = SplitInstallStateUpdatedListener { state ->
            if (state.sessionId() == mySessionID) {
                // Success requires both INSTALLED status and NO_ERROR.
                if (state.status() == SplitInstallSessionStatus.INSTALLED
                    && state.errorCode() == SplitInstallErrorCode.NO_ERROR
                ) {
                    // The timer and listener are dropped before any further check, so the fail
                    // paths below leave nothing registered.
                    mHandler.removeCallbacks(runnable)
                    registeredListener?.let { l -> splitInstallManager.unregisterListener(l) }
                    // An incomplete or empty size fails, e.g. 500 of 1000 bytes, or a total of 0.
                    if (state.bytesDownloaded() < state.totalBytesToDownload() || state.totalBytesToDownload() <= 0) {
                        downloadFail("state bytesDownloaded is ${state.bytesDownloaded()} and total is ${state.totalBytesToDownload()}")
                        return@SplitInstallStateUpdatedListener
                    }
                    // Reset so any later update for this session is ignored.
                    mySessionID = -1
                    // Resources are cleared before the installed check so that the check sees the
                    // newly installed split.
                    SharkResource.clearResource()
                    if (!isStringResourceInstalled(ibuLocale)) {
                        downloadFail("isStringResourceInstalled is false")
                        return@SplitInstallStateUpdatedListener
                    }
                    // The memory cache is rebuilt for the locale before the listener hears of
                    // success.
                    SharkCacheComponent.setupCache(ibuLocale)
                    listener.onDBDownloadSuccess(false)
                    SharkLogger.d(
                        "shark_log_google_resource_download",
                        "google resource download success"
                    )
                    traceDownloadResult(
                        "success",
                        ibuLocale,
                        startTime,
                        state = state
                    )
                } else if (state.status() == SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION
                ) {
                    // No confirmation flow is started, so this state is treated as a failure.
                    mHandler.removeCallbacks(runnable)
                    downloadFail("Requires User Confirmation")
                }
            }
        }
        // Assigned before registering so the listener can already unregister itself on its first
        // callback.
        registeredListener = stateListener
        splitInstallManager.registerListener(stateListener)
        val request =
            SplitInstallRequest.newBuilder().addLanguage(Locale(localeOnSplitAPP)).build()
        // The timer starts before startInstall, so it also bounds how long the start call takes to
        // succeed.
        mHandler.postDelayed(runnable, timeoutInMillis)
        // The success value is the session id that the state listener matches against, and a start
        // failure goes through downloadFail.
        splitInstallManager.startInstall(request).addOnSuccessListener {
            mySessionID = it
        }.addOnFailureListener { e ->
            downloadFail(e.toString())
        }
        SharkLogger.d("shark_log_google_resource_download", "google resource download start")
    }

    /**
     * A null active network counts as not connected.
     */
    private fun isNetworkConnected(): Boolean {
        val cm =
            Shark.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Logs one event per outcome, with cost in seconds (e.g. 2500 ms gives 2.5); a null state logs
     * 0 bytes and empty languages.
     */
    private fun traceDownloadResult(
        result: String,
        ibuLocale: IBULocale,
        startTime: Long,
        error: String = "",
        state: SplitInstallSessionState?
    ) {
        val languages = state?.languages() ?: ""
        Shark.getConfiguration().getEventLogger().logEvent(
            "ibu_shark_download_language_package_for_google",
            mutableMapOf<String, Any>(
                "result" to result,
                "error" to error,
                "locale" to ibuLocale.locale,
                "cost" to (SystemClock.elapsedRealtime() - startTime).toDouble() / 1000,
                "appId" to Shark.getConfiguration().getAppId(),
                "bytesDownloaded" to (state?.bytesDownloaded() ?: 0L),
                "totalBytesToDownload" to (state?.totalBytesToDownload() ?: 0L),
                "languages" to languages
            )
        )
    }
}
