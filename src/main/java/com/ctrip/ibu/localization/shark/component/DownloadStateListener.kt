/*
 * Forwards each Play Core split-install state update to
 * GooglePlayDownloadComponent.handleSessionState along with the context fixed at construction.
 * retryCount is a mutable Ref.IntRef, so any change the handler makes to it is seen by every later
 * update this listener receives.
 */
package com.ctrip.ibu.localization.shark.component

import com.ctrip.ibu.localization.site.model.IBULocale
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener

import kotlin.jvm.internal.Ref

class DownloadStateListener(
        val retryCount: Ref.IntRef,
        val onComplete: Runnable,
        val locale: IBULocale,
        val dbDownloadListener: SharkDBDownloadComponent.OnDBDownloadListener,
        val startTime: Long,
        val callback: (BusinessData<String>) -> Unit
) : SplitInstallStateUpdatedListener {
    override fun onStateUpdate(state: SplitInstallSessionState) {
        GooglePlayDownloadComponent.handleSessionState(retryCount, onComplete, locale, dbDownloadListener, startTime, callback, state)
    }
}
