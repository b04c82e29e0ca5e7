/*
 * Fetches a versioned list of notice sounds from a server, downloads each file through
 * FileDownloaderManager, and plays downloaded .wav files by name. getNoticeSoundFileList registers
 * every sound in downloadMap as pending and starts downloadFile. Each download callback flips its
 * sound's entry and calls updateVersion, which saves the server's lastVersion to shared
 * preferences once no entry is still pending. A checksum mismatch or a start exception posts a
 * delayed message to handler, which calls downloadFile again with a higher attempt count.
 * isHasFile and play scan the downloader's save folder for a matching file.
 */
package com.example.vbookingk.util

import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.util.Log

import ctrip.android.basebusiness.env.Env
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.ProguardKeep
import ctrip.foundation.filedownloader.DownloadProgressListener
import ctrip.foundation.filedownloader.FileDownloaderManager
import ctrip.foundation.util.UBTLogUtil

import java.io.File
import java.io.IOException

import app.common.ImFileConstants
import app.common.SharedPrefsStore

 class NoticeSoundFileUtil {

    @ProguardKeep
    class NoticeSoundFileRequest {
        /**
         * Sent as the request body, carrying the sound version last saved by updateVersion.
         */
        var version: Int = 0
    }

    @ProguardKeep
    class NoticeSoundFileResponse {
        /**
         * Copied into the companion lastVersion and persisted once every download has reported.
         */
        var lastVersion: Int = 0
        var sounds: List<Sound>? = null
    }

    @ProguardKeep
    class Sound {
        var soundId: Long = 0
        var soundFileName: String = ""
        var soundServerFileName: String = ""
        var soundFileUrl: String = ""
        var soundFileSize: Long = 0
        /**
         * Compared without regard to case against the downloaded file's MD5, and also used as the
         * downloadMap key.
         */
        var soundFileMD5: String = ""
    }

    companion object {

        /**
         * Keyed by soundFileMD5, so two sounds with the same checksum share one entry. false means
         * pending; true is set on finish, on failure and on a start exception alike, so true means
         * reported, not succeeded. Entries are never removed.
         */
        var downloadMap: MutableMap<String, Boolean> = LinkedHashMap()
        /**
         * Set from each list response; null when the response or its bean is missing.
         */
        var lastVersion: Int? = 0

         @JvmStatic
         fun getFileList(folderPath: String?): List<String>? {
            val file = File(folderPath)
            // listFiles returns null when the path is not a readable directory, and that null is
            // passed on to callers instead of an empty list.
            val list = file.listFiles() ?: return null
            val resultList = ArrayList<String>()
            for (i in list.indices) {
                if (list[i].absolutePath.endsWith(".wav")) {
                    resultList.add(list[i].absolutePath)
                }
            }
            return resultList
        }

        // Matches either the full file name or the part between the last "/" and the last "."
        @JvmStatic
        fun isHasFile(name: String): Boolean {
            // Looks in the downloader's save folder. With "/sounds/ding.wav", both "ding.wav" and
            // "ding" return true.
            val fileList = getFileList(FileDownloaderManager.getInstance().savePath)
            if (fileList != null) {
                for (path in fileList) {
                    if (name == path.substring(path.lastIndexOf("/") + 1)
                        || name == path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))) {
                        return !path.endsWith("temp")
                    }
                }
            }
            return false
        }

        @JvmStatic
        @Throws(IOException::class)
        fun play(name: String) {
            val fileList = getFileList(FileDownloaderManager.getInstance().savePath)
            if (fileList != null) {
                for (path in fileList) {
                    if (name == path.substring(path.lastIndexOf("/") + 1)
                        || name == path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))) {
                        if (!path.endsWith("temp")) {
                            // A new player is made per call; prepare runs synchronously, so this
                            // blocks until the file is ready.
                            val player = MediaPlayer()
                            try {
                                player.setDataSource(path)
                                player.prepare()
                            } catch (e: Exception) {
                                // Releases the player before rethrowing so a file that fails to
                                // load does not leak it.
                                player.release()
                                throw e
                            }
                            // The player releases itself when playback ends; no reference is kept,
                            // so it cannot be stopped from here.
                            player.setOnCompletionListener { mp -> mp.release() }
                            player.start()
                            // Stops at the first match; if nothing matches, the method returns
                            // without playing anything.
                            return
                        }
                    }
                }
            }
        }


        fun updateVersion() {
            // Starts true, so an empty map counts as complete. Example: {a: true, b: false} gives
            // false and nothing is saved; once b reports, the version is written.
            var resultAll = true
            if (downloadMap != null) {
                val entrySet = downloadMap.entries
                for ((_, value1) in entrySet) {
                    resultAll = resultAll && value1
                }
            }
            if (resultAll) {
                SharedPrefsStore.putPreference(FoundationContextHolder.getContext(), "lastVersion_sound", lastVersion)
            }
        }


        // Requests the notice sound list and downloads every sound in it
        fun getNoticeSoundFileList(){

                val request = NoticeSoundFileUtil.NoticeSoundFileRequest()
                // Reads 0 when nothing has been saved yet.
                request.version = SharedPrefsStore.getPreference(FoundationContextHolder.getContext(), "lastVersion_sound", 0) as Int

                // The endpoint is chosen by Env.isProductEnv, and the response is parsed into
                // NoticeSoundFileResponse.
                val hTTPRequest: CTHTTPRequest<*> = CTHTTPRequest.buildHTTPRequest(
                    if (Env.isProductEnv()) "https://m.travel.example/restapi/soa2/17092/getNoticeSoundFileList" else "https://webapi.qa.travel.example/api/17092/getNoticeSoundFileList", request, NoticeSoundFileUtil.NoticeSoundFileResponse::class.java)
                hTTPRequest.disableSOTPProxy(true)
                CTHTTPClient.getInstance()
                    .sendRequest(hTTPRequest, object : CTHTTPCallback<NoticeSoundFileUtil.NoticeSoundFileResponse> {
                        // A failed list request only logs a trace with status 0; nothing is
                        // retried and the saved version is unchanged.
                        override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                            Log.e("","");
                            val userTrace: MutableMap<String, String> = HashMap()
                            userTrace.put("soundName", "")
                            userTrace.put("status", "0")
                            userTrace.put("step", "getNoticeSoundFileList")
                            UBTLogUtil.logDevTrace("o_vbk_vacation_app_notice_status", userTrace);
                        }

                        override fun onResponse(requestResponse: CTHTTPResponse<NoticeSoundFileUtil.NoticeSoundFileResponse>?) {
                            lastVersion = requestResponse?.responseBean?.lastVersion
                            // Passed to every download as its version, falling back to 0 when
                            // missing.
                            val localLastVersion = requestResponse?.responseBean ?.lastVersion
                            val userTrace: MutableMap<String, String> = HashMap()
                            userTrace.put("soundName", "")
                            userTrace.put("status", "1")
                            userTrace.put("step", "getNoticeSoundFileList")
                            UBTLogUtil.logDevTrace("o_vbk_vacation_app_notice_status", userTrace);
                            val list = requestResponse?.responseBean?.sounds
                            // With a null or empty list, updateVersion is never called, so the
                            // saved version stays as it was.
                            if (list != null) {

                                list.forEach {
                                    // Marked pending before its download starts, so updateVersion
                                    // cannot save the version while this sound is outstanding.
                                    downloadMap.put(it.soundFileMD5, false)
                                    downloadFile(it, localLastVersion ?: 0, 0)
                                }
                            }
                        }

                    })

        }

        /**
         * Carries retries: obj is the Sound, arg1 the version and arg2 the next attempt count.
         */
        var handler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                downloadFile(msg.obj as NoticeSoundFileUtil.Sound, msg.arg1, msg.arg2)
            }
        }

         fun downloadFile(it: NoticeSoundFileUtil.Sound, lastVersion: Int, downloadCount: Int) {
            // Caps attempts. Counts 0, 1 and 2 each start a download, and a retry posted with
            // count 3 stops here, so a sound is tried at most three times.
            if (downloadCount >= 3) {
                return
            }
            val localCount = downloadCount + 1
            FileDownloaderManager.getInstance().download(
                FoundationContextHolder.getContext(), it.soundFileUrl, lastVersion.toString(),
                object : DownloadProgressListener {
                    override fun onDownLoadFail() {
                        Log.e("","");
                        // A failure marks the entry reported without scheduling a retry.
                        downloadMap.put(it.soundFileMD5, true)
                        updateVersion()
                    }

                    override fun onDownloadFinish(fileName: String?) {
                        val md5Code = H5DiffUtil.getFileMD5(File(fileName))
                        val userTrace: MutableMap<String, String> = HashMap()
                        userTrace.put("soundName", fileName ?: "");
                        userTrace.put("step", "onDownloadFinish")
                        // Marked reported before the checksum check, so the version can be saved
                        // even when the file is about to be deleted and retried.
                        downloadMap.put(it.soundFileMD5, true)
                        updateVersion()
                        // On a mismatch the file is deleted and a retry is posted one second
                        // later.
                        if (!md5Code.equals(it.soundFileMD5, ignoreCase = true)) {
                            userTrace.put("status", "0");
                            ImFileConstants.deleteFile(fileName)
                            val message = Message.obtain()
                            message.obj = it
                            message.arg1 = lastVersion
                            message.arg2 = localCount
                            handler.sendMessageDelayed(message, 1000)
                        }else{
                            userTrace.put("status", "1");
                        }
                        //记录下载状态
                        UBTLogUtil.logDevTrace("o_vbk_vacation_app_notice_status",userTrace)
                    }

                    override fun onDownloadSize(size: Int, totalSize: Int) {
                        Log.e("","");
                    }

                    override fun onSetUbtData(ubtType: String?, downData: Map<String?, String?>?) {
                        // Only this event type does anything; all others reach just the log call
                        // below.
                        if (ubtType == "c_download_start_exception") {
                            downloadMap.put(it.soundFileMD5, true)
                            updateVersion()
                            val url = downData?.get("url")
                            val message = Message.obtain()
                            message.obj = it
                            message.arg1 = lastVersion
                            message.arg2 = localCount
                            // Retries after one second with the same version and the next attempt
                            // count, as for a checksum mismatch.
                            handler.sendMessageDelayed(message, 1000)
                            val userTrace: MutableMap<String, String> = HashMap()
                            userTrace.put("soundName",url ?: "")
                            userTrace.put("step", "download_error")
                            userTrace.put("status", "0")
                            UBTLogUtil.logDevTrace("o_vbk_vacation_app_notice_status",userTrace)
                        }
                        Log.e("","");
                    }
                })
        }

    }
}
