/*
 * Maps VideoFileUploadErrorMessage values to user-facing text through Shark lookups.
 * getLocalizedString treats an empty result, or a result equal to the key, as an untranslated key.
 * Each failure code shares one pattern: its toastMessage is used as a format string that receives
 * the localized generic failure text. Success, cancel and network error each have their own key,
 * with toastMessage as the fallback. Values not listed give null.
 */
package app.support

import com.ctrip.ibu.localization.Shark

import ctrip.business.videoupload.bean.VideoFileUploadErrorMessage
import ctrip.business.videoupload.bean.VideoFileUploadErrorMessage.*

import kotlin.jvm.JvmStatic

import org.jetbrains.annotations.Nullable

/**
 * Localized lookups through Shark for video upload messages, falling back
 * to the given default when no translation is available.
 */
object VideoUploadMessages {

    @JvmStatic
    fun getLocalizedString(keyId: String, default: String): String {
        return try {
            val value = Shark.getStringWithAppid("YOUR_SHARK_APP_ID", keyId)
            // Example: if Shark returns "key.platform.VideoUpload.ErrorMessage.success" unchanged,
            // the default is returned.
            if (value.isEmpty() || keyId == value) default else value
        } catch (e: Throwable) {
            e.printStackTrace()
            default
        }
    }

    @JvmStatic
    @Nullable
    fun getUploadErrorText(errorMessage: VideoFileUploadErrorMessage): String? {
        return when (errorMessage) {
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_SUCCESS ->
                getLocalizedString("key.platform.VideoUpload.ErrorMessage.success",
                    VIDEO_FILE_UPLOAD_ERROR_MESSAGE_SUCCESS.toastMessage)
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_UPLOADING_EXIST,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_CREATE_UPLOADID_FAIL,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_EXCEEDS_FAIL_LIMIT_COUNT,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_CALCULATE_BLOCK_COUNT_FAIL,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_GET_BLOCK_UPLOAD_STATUS_FAILED,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_EXCEEDS_SIZE_LIMIT,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_COMPRESS_VIDEO_FAILED,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PERMISSION_CHECK_FAIL,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_GET_AUTH_FAIL,
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_AUTH_CHECK_FAIL -> {
                // The localized text only appears if toastMessage contains a format specifier; the
                // built-in fallback is used when Shark has no translation.
                String.format(errorMessage.toastMessage, getLocalizedString(
                    "key.platform.VideoUpload.ErrorMessage.fail", "上传失败"))
            }
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_USER_CANCEL ->
                getLocalizedString("key.platform.VideoUpload.ErrorMessage.cancel",
                    VIDEO_FILE_UPLOAD_ERROR_MESSAGE_USER_CANCEL.toastMessage)
            VIDEO_FILE_UPLOAD_ERROR_MESSAGE_NETWORK_ERROR ->
                getLocalizedString("key.platform.VideoUpload.ErrorMessage.networkError",
                    VIDEO_FILE_UPLOAD_ERROR_MESSAGE_NETWORK_ERROR.toastMessage)
            else -> null
        }
    }
}
