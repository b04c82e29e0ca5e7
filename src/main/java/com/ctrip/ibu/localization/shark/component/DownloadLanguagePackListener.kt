/*
 * Receives the outcome of a Google Play language-pack download for one locale and turns it into
 * inner-listener callbacks. On success it forwards the result, traces a Google-type package and
 * resolves any callbacks waiting on the locale. On failure it falls back to a CDN download on a
 * computation thread and passes the same inner listener along.
 */
package com.ctrip.ibu.localization.shark.component

import com.ctrip.ibu.localization.site.model.IBULocale
import io.reactivex.schedulers.Schedulers
import app.remote.api.ErrorCodes
import app.remote.api.SharkUrlProvider
import app.locale.pack.SharkLogger

/**
 * Google 服务下载失败后，降级为 cdn下载
 */
internal class DownloadLanguagePackListener(
        private val listener: SharkDBDownloadComponent.OnDBDownloadInnerListener?,
        private val ibuLocale: IBULocale,
        private val timeoutInMillis: Long,
        private val from: String) : SharkDBDownloadComponent.OnDBDownloadListener {

    override fun onDBDownloadSuccess(isInstalled: Boolean) {
        listener?.onDBDownloadSuccess(isInstalled)
        SharkDBDownloadComponent.traceDownloadResult("success", 0, ibuLocale, SharkDBDownloadComponent.ErrorInfo(ErrorCodes.getErrorCodeG().toString(), "", SharkDBDownloadComponent.Desc.IBUSharkSubLangPackageTypeGoogle.value))
        SharkDBDownloadComponent.handleCallbackMap(ibuLocale.locale, true, null, "")
    }

    override fun onDBDownloadFailed(error: SharkDBDownloadComponent.DBDownloadError, msg: String?) {
        // The Google error and msg are not forwarded, so the inner listener only hears the result
        // of the CDN retry.
        Schedulers.computation().scheduleDirect {
            SharkLogger.d("shark_log_google_resource_download", "GooglePlayDownloadComponent failed, downloadLanguagePack start")
            SharkDBDownloadComponent.downloadLanguagePack(ibuLocale, timeoutInMillis, from, listener, SharkUrlProvider.filterUrl(SharkUrlProvider.resolvePackBaseUrl(), 0))
        }
    }
}
