/*
 * Opens an image-only album picker built from the caller's options, then turns the chosen images
 * into one JSON payload. For each image, the file is compressed to a Base64 string on the IO
 * dispatcher, the text after the last dot in its path is taken as the type, and its date and
 * coordinates are collected into three index-aligned arrays. handleData wraps the arrays in one
 * object, encodes it and stores it in the shared field VbkConfigConstant.base64Img. pickPhoto then
 * notifies the WebViewUtil registered under pickId, while pickPhotoForPre hands the field's value
 * to a bridge callback. Both clear the field afterwards, so encoding, delivery and reset must stay
 * in that order.
 */
package com.example.vbookingk.util

import android.content.Intent
import android.util.Log
import com.example.vbookingk.webClient.WVJBWebViewClient
import ctrip.business.pic.album.AlbumCore
import ctrip.business.pic.album.core.AlbumConfig
import ctrip.business.pic.album.core.AlbumCutConfig
import ctrip.business.pic.album.core.AlbumFilterConfig
import ctrip.business.pic.album.core.AlbumSelectedCallback
import ctrip.business.pic.album.model.ImagePickerImageInfo
import ctrip.business.pic.album.model.VideoInfo
import ctrip.foundation.FoundationContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

/**
 * Holds only a companion object, so every entry point is static and the one shared coroutine scope
 * lives for the whole process.
 */
class PickPhotoUtil {

    companion object{

        /**
         * A SupervisorJob keeps one failed selection coroutine from cancelling the scope, so later
         * picks can still launch. Bodies start on Main, and the heavy steps switch to IO through
         * withContext.
         */
        private val scopeIO = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * @param pickId  字符串的id
         * @param maxSelectableCount 选择的最大数量
         * @param canEditViaAlbum 是否支持剪切
         * @param cuttingBoxAspectRatio 比例
         * @param maxFileSize 可选的限制大小
         * @param maxFileRatio 可选的比例限制
         * @param allowPickingOriginalPhoto 是否支持选择原始照片
         * @param maskUrl 可选的蒙版url
         * @param needMediaLocation 可选的是否需要获取地址信息
         */
        @JvmStatic
        fun pickPhoto(
            pickId: String,
            maxSelectableCount: Int,
            canEditViaAlbum: Boolean,
            cuttingBoxAspectRatio: Double,
            maxFileSize: Int,
            maxFileRatio: Float,
            allowPickingOriginalPhoto: Boolean,
            maskUrl: String,
            needMediaLocation: Boolean
        ) {

            // A fresh config is built on every call, so options from an earlier pick never carry
            // over.
            val mConfig = AlbumConfig()
            //设置业务线标识,code位hotel
            mConfig.setBUChannel("hotel")

            val selectFilterConfig = AlbumFilterConfig()
            //必须要传的biztype为空
            selectFilterConfig.setBizType("")
            // The filter config is attached to the album config below through setFilterConfig.
            selectFilterConfig.showFilter()

            //设置相册业务线下及大类型下编辑视频/图片的filter参数
            mConfig
                //只展示图片
                .showViewMode(AlbumConfig.ViewMode.IMG)
                //隐藏拍照
                .hideTakePhoto(true)
                //最大支持的数量
                .setMaxCount(maxSelectableCount)
                //支持点击选择图片
                .canClickSelect()
                .setFilterConfig(selectFilterConfig)
                .setNeedMediaLocation(needMediaLocation)

            //需要裁剪，按照比例来，需要按钮改为下一步
            if (canEditViaAlbum) {
                //裁剪框比例
                val mCutConfig: AlbumCutConfig = AlbumCutConfig().setAspectRatio(cuttingBoxAspectRatio)
                //设置裁剪配置
                mConfig.setCutConfig(mCutConfig)

                //完成按钮文案修改
                mConfig.setFinishText("下一步")
            }

            //创建相册
            val albumCore = AlbumCore.create(mConfig)

            //启动相册
            albumCore.start(FoundationContextHolder.currentActivity, object : AlbumSelectedCallback() {

                // 处理图片（originImage：原图，filterImage：滤镜图）
                override fun imageFilterSelected(
                    originImage: ImagePickerImageInfo?,
                    filterImage: ImagePickerImageInfo?
                ) {
                    Log.e("", "")
                }

                // 处理选择图片完成事件，图片压缩在IO线程中进行，避免主线程卡死
                override fun imageSelected(imageList: ArrayList<ImagePickerImageInfo>?) {
                    // Each selection gets its own coroutine in the shared scope, and the picker
                    // callback returns at once.
                    scopeIO.launch {
                        val imgArr = JSONArray()
                        val imgType = JSONArray()
                        val imgInfoList = JSONArray()

                        // A null list skips the loop, leaving all three arrays empty. Each image
                        // adds exactly one entry to each array, so index i in the base64, type and
                        // info arrays refers to the same image.
                        imageList?.forEach {
                            // Called with the caller's size, ratio and original-photo limits.
                            val base64Img = base64Encode(it.imagePath, maxFileSize, maxFileRatio, allowPickingOriginalPhoto)
                            // Takes the text after the last dot, so "/x/pic.jpg" gives "jpg". A
                            // path with no dot gives -1 + 1 = 0, so the whole path is used.
                            val imgS =
                                it.imagePath.substring(it.imagePath.lastIndexOf(".") + 1)

                            imgType.put(imgS)
                            imgArr.put(base64Img)
                            imgInfoList.put(getImageExtInfo(it))
                        }
                        // The payload goes into VbkConfigConstant.base64Img, and the returned
                        // string is always empty. This call must finish before the notification
                        // below.
                        val result = handleData(imgArr, imgType, imgInfoList)
                        // If nothing is registered under pickId, no one is notified, but the
                        // shared field is still cleared.
                        val webViewUtil = WebViewUtil.instances[pickId]
                        // At this moment the shared field still holds the encoded payload, and the
                        // Intent passed carries no extras.
                        webViewUtil?.onImagePickerSelected(Intent())
                        VbkConfigConstant.base64Img = ""
                        // Inside launch, this is the launched coroutine's scope, so this cancels
                        // only this selection's job and not scopeIO.
                        this.cancel()
                    }
                }

                // Clears any leftover payload before notifying the registered WebViewUtil that
                // picking was cancelled.
                override fun imageSelectedCancel() {
                    VbkConfigConstant.base64Img = ""
                    // 取消相册选择
                    val webViewUtil = WebViewUtil.instances[pickId]
                    webViewUtil?.onImagePickerCanceled()
                }

                override fun videoSelected(video: VideoInfo?) {
                    Log.e("", "")
                }

                override fun videoSelectedRecord() {
                    Log.e("", "")
                }

                override fun videoSelectedCancel() {
                    Log.e("", "")
                }
            })
        }

        /**
         * Uses the same picker setup as pickPhoto, but delivers the encoded payload straight to a
         * bridge response callback instead of a WebViewUtil looked up by id.
         */
        @JvmStatic
        fun pickPhotoForPre(
            callback: WVJBWebViewClient.WVJBResponseCallback,
            maxSelectableCount: Int,
            canEditViaAlbum: Boolean,
            cuttingBoxAspectRatio: Double,
            maxFileSize: Int,
            maxFileRatio: Float,
            allowPickingOriginalPhoto: Boolean,
            maskUrl: String,
            needMediaLocation: Boolean
        ) {
            val mConfig = AlbumConfig()
            //设置业务线标识,code位hotel
            mConfig.setBUChannel("hotel")

            val selectFilterConfig = AlbumFilterConfig()
            //必须要传的biztype为空
            selectFilterConfig.setBizType("")
            selectFilterConfig.showFilter()

            //设置相册业务线下及大类型下编辑视频/图片的filter参数
            mConfig
                //只展示图片
                .showViewMode(AlbumConfig.ViewMode.IMG)
                //隐藏拍照
                .hideTakePhoto(true)
                //最大支持的数量
                .setMaxCount(maxSelectableCount)
                //支持点击选择图片
                .canClickSelect()
                .setFilterConfig(selectFilterConfig)
                .setNeedMediaLocation(needMediaLocation)

            //需要裁剪，按照比例来，需要按钮改为下一步
            if (canEditViaAlbum) {
                //裁剪框比例
                val mCutConfig: AlbumCutConfig = AlbumCutConfig().setAspectRatio(cuttingBoxAspectRatio)
                //设置裁剪配置
                mConfig.setCutConfig(mCutConfig)

                //完成按钮文案修改
                mConfig.setFinishText("下一步")
            }

            //创建相册
            val albumCore = AlbumCore.create(mConfig)

            //启动相册
            albumCore.start(FoundationContextHolder.currentActivity, object : AlbumSelectedCallback() {

                // 处理图片（originImage：原图，filterImage：滤镜图）
                override fun imageFilterSelected(
                    originImage: ImagePickerImageInfo?,
                    filterImage: ImagePickerImageInfo?
                ) {
                    Log.e("", "")
                }

                // 处理选择图片完成事件，图片压缩在IO线程中进行，避免主线程卡死
                override fun imageSelected(imageList: ArrayList<ImagePickerImageInfo>?) {
                    scopeIO.launch {
                        val imgArr = JSONArray()
                        val imgType = JSONArray()
                        val imgInfoList = JSONArray()

                        imageList?.forEach {
                            val base64Img = base64Encode(it.imagePath, maxFileSize, maxFileRatio, allowPickingOriginalPhoto)
                            val imgS =
                                it.imagePath.substring(it.imagePath.lastIndexOf(".") + 1)

                            imgType.put(imgS)
                            imgArr.put(base64Img)
                            imgInfoList.put(getImageExtInfo(it))
                        }
                        val result = handleData(imgArr, imgType, imgInfoList)
                        // Sends the value handleData just stored, so this must run after
                        // handleData and before the reset on the next line.
                        callback.callback(VbkConfigConstant.base64Img)
                        VbkConfigConstant.base64Img = ""
                        this.cancel()
                    }
                }

                // On cancel only the shared field is cleared. The bridge callback is not invoked.
                override fun imageSelectedCancel() {
                    VbkConfigConstant.base64Img = ""
                }

                override fun videoSelected(video: VideoInfo?) {
                    Log.e("", "")
                }

                override fun videoSelectedRecord() {
                    Log.e("", "")
                }

                override fun videoSelectedCancel() {
                    Log.e("", "")
                }
            })
        }

        /**
         * Runs PhotoUtil.compressBitmap on the IO dispatcher with the given limits and turns a
         * null result into "". Both callers pass every argument, so the defaults apply only to
         * calls that omit them.
         */
        private suspend fun base64Encode(
            mgStr: String,
            maxFileSize: Int = 0,
            maxFileRatio: Float = 0f,
            allowPickingOriginalPhoto: Boolean = false
        ): String {
            var base64 = ""
            withContext(Dispatchers.IO) {
                base64 = PhotoUtil.compressBitmap(mgStr, maxFileSize, maxFileRatio, allowPickingOriginalPhoto)
                    ?: ""
            }
            return base64
        }

        /**
         * Builds one info object per image. A null image gives {}, and "coordinate" with latitude
         * and longitude is added only when the image has a coordinate.
         */
        private fun getImageExtInfo(imageInfo: ImagePickerImageInfo?): JSONObject {
            val json = JSONObject()
            imageInfo?.let { info ->
                json.put("creationDate", info.creationDate)
                info.coordinate?.let { coo ->
                    val coordinate = JSONObject()
                    coordinate.put("latitude", coo.latitude)
                    coordinate.put("longitude", coo.longitude)
                    json.put("coordinate", coordinate)
                }
            }
            return json
        }

        /**
         * Builds {"photoList": [...], "photoTypeList": [...], "photoExtInfoList": [...]} from the
         * three aligned arrays and stores the encoded form in the shared field instead of
         * returning it.
         */
        private suspend fun handleData(
            jsonArray: JSONArray,
            photoTypeList: JSONArray,
            photoExtInfoList: JSONArray
        ): String {
            withContext(Dispatchers.IO){
                val response = JSONObject()
                response.put("photoList", jsonArray)
                response.put("photoTypeList", photoTypeList)
                response.put("photoExtInfoList", photoExtInfoList)
                // The !! throws NullPointerException inside the coroutine if encodeString returns
                // null. Every "\n" is stripped, so the stored value is a single line.
                VbkConfigConstant.base64Img = StringUtil.encodeString(response.toString())!!.replace(Regex("\n"), "")
            }

           // Always returns "", so callers must read VbkConfigConstant.base64Img to get the
           // payload.
           return ""
        }
    }
}
