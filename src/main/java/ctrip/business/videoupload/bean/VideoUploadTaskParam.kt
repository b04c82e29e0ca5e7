/*
 * Holds the options for one video upload task, such as the size cap, compression resolution,
 * compression switch, file name and auth. The options are filled only through the nested builder,
 * because the outer constructor is private. Each builder method and the resolution setter first
 * ask Robust's PatchProxy whether a patch handles the call; if it does, the patch's result is
 * returned and the normal body is skipped. Call the with* methods in any order, then call build.
 */
package ctrip.business.videoupload.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import ctrip.foundation.ProguardKeep

@ProguardKeep
class VideoUploadTaskParam private constructor() {
    /**
     * Stores whatever the builder passes, with no range check, so zero or negative sizes are kept
     * as given.
     */
    var maxUploadSize: Long = DEFAULT_MAX_UPLOAD_SIZE
    var videoResolution = VideoResolution.RESOLUTION_1080P
        set(value) {
            // When a patch is active and handles this call, the setter returns before assigning,
            // so the field keeps its old value.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 41502, arrayOf<Class<*>>(VideoResolution::class.java)).isSupported) {
                return
            }
            field = value
        }
    var withoutCompress = false
    var originalFilename: String? = null
    var auth: String? = null
    var withAuthCheck = false
    @Deprecated("已废弃，传入无效")
    var syncStandardize = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * 1024 × 1024 × 1024 = 1,073,741,824, the value the builder docs call 1G.
         */
        const val DEFAULT_MAX_UPLOAD_SIZE = 1024L * 1024 * 1024
    }

    class VideoUploadTaskParamBuilder {
        /**
         * The builder creates one instance when it is constructed, and every with* call changes
         * that same object.
         */
        private val taskParam: VideoUploadTaskParam = VideoUploadTaskParam()

        /**
         * Always returns the same instance, so any with* call made after build also changes the
         * object that was already returned.
         */
        fun build(): VideoUploadTaskParam {
            return taskParam
        }

        /**
         * 设置上传的视频大小上限，默认为1G
         *
         * @param size 视频大小上限
         */
        fun withMaxUploadSize(size: Long): VideoUploadTaskParamBuilder {
            // The size and its primitive long type go to the patch hook; a handled call returns
            // the patch's builder instead of this one.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(size), this, changeQuickRedirect, false, 41503, arrayOf<Class<*>>(java.lang.Long.TYPE))
            if (result.isSupported) {
                return result.result as VideoUploadTaskParamBuilder
            }
            taskParam.maxUploadSize = size
            return this
        }

        /**
         * 设置视频压缩分辨率，默认为1080P。
         *
         * @param resolution 压缩分辨率，为null时使用1080P
         */
        fun withVideoResolution(resolution: VideoResolution?): VideoUploadTaskParamBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(resolution), this, changeQuickRedirect, false, 41505, arrayOf<Class<*>>(VideoResolution::class.java))
            if (result.isSupported) {
                return result.result as VideoUploadTaskParamBuilder
            }
            // A null argument falls back to 1080P. The assignment also goes through the patched
            // setter above, so a patch there can block it.
            taskParam.videoResolution = resolution ?: VideoResolution.RESOLUTION_1080P
            return this
        }

        /**
         * 是否不进行压缩，默认为false，即需要压缩。
         *
         * @param flag 是否不进行压缩
         */
        fun withoutCompress(flag: Boolean): VideoUploadTaskParamBuilder {
            // The flag is boxed as a byte, 1 or 0, while the declared parameter type stays
            // primitive boolean.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (flag) 1 else 0).toByte()), this, changeQuickRedirect, false, 41504, arrayOf<Class<*>>(java.lang.Boolean.TYPE))
            if (result.isSupported) {
                return result.result as VideoUploadTaskParamBuilder
            }
            taskParam.withoutCompress = flag
            return this
        }

        /**
         * 已废弃，传入无效
         *
         * 是否同步执行防劣化，默认为false，即不同步执行。
         * @param sync 是否同步执行防劣化
         */
        fun withSyncStandardize(sync: Boolean): VideoUploadTaskParamBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (sync) 1 else 0).toByte()), this, changeQuickRedirect, false, 41506, arrayOf<Class<*>>(java.lang.Boolean.TYPE))
            if (result.isSupported) {
                return result.result as VideoUploadTaskParamBuilder
            }
            taskParam.syncStandardize = sync
            return this
        }

        /**
         * 设置上传后的文件名
         *
         * @param originalFilename 文件名
         */
        fun withOriginalFilename(originalFilename: String?): VideoUploadTaskParamBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(originalFilename), this, changeQuickRedirect, false, 41509, arrayOf<Class<*>>(String::class.java))
            if (result.isSupported) {
                return result.result as VideoUploadTaskParamBuilder
            }
            // Null is accepted and replaces any name set earlier.
            taskParam.originalFilename = originalFilename
            return this
        }

        /**
         * 设置上传所需的auth
         *
         * @param auth 上传所需的auth
         */
        fun withAuth(auth: String?): VideoUploadTaskParamBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(auth), this, changeQuickRedirect, false, 41507, arrayOf<Class<*>>(String::class.java))
            if (result.isSupported) {
                return result.result as VideoUploadTaskParamBuilder
            }
            // Null is accepted and clears any auth set earlier.
            taskParam.auth = auth
            return this
        }

        /**
         * 设置上传是否要请求接口检查auth有效性，默认为false
         *
         * @param withAuthCheck 上传是否要请求接口检查auth有效性
         */
        fun setWithAuthCheck(withAuthCheck: Boolean): VideoUploadTaskParamBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (withAuthCheck) 1 else 0).toByte()), this, changeQuickRedirect, false, 41508, arrayOf<Class<*>>(java.lang.Boolean.TYPE))
            if (result.isSupported) {
                return result.result as VideoUploadTaskParamBuilder
            }
            // The builder prefixes this method with set where the others use with.
            taskParam.withAuthCheck = withAuthCheck
            return this
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
