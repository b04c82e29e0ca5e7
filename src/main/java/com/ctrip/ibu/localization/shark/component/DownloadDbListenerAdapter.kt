/*
 * Wraps an optional public download listener and re-posts each success or failure callback onto
 * the Android main thread through RxAndroid's scheduler. When the wrapped listener is null, the
 * posted task does nothing.
 */
package com.ctrip.ibu.localization.shark.component

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 适配下载数据库监听，监听结果切换到主线程
 */
internal class DownloadDbListenerAdapter(
        private val listener: SharkDBDownloadComponent.OnDBDownloadListener?
) : SharkDBDownloadComponent.OnDBDownloadInnerListener {
    override fun onDBDownloadSuccess(isInstalled: Boolean) {
        AndroidSchedulers.mainThread().scheduleDirect {
            listener?.onDBDownloadSuccess(isInstalled)
        }
    }

    override fun onDBDownloadFailed(error: SharkDBDownloadComponent.DBDownloadError, msg: String?) {
        AndroidSchedulers.mainThread().scheduleDirect {
            listener?.onDBDownloadFailed(error, msg)
        }
    }

}
