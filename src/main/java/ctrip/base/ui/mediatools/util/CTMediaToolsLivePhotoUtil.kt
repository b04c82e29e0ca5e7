/*
 * Decides whether this device may use live photos and forwards live-photo extraction to
 * CTLivePhotoUtil, using the picture selector's temp folder. Support needs the config switch to be
 * on and the manufacturer name to match a device list.
 */
package ctrip.base.ui.mediatools.util

import android.os.Build
import ctrip.base.ui.mediatools.live.CTLivePhotoUtil
import ctrip.base.ui.mediatools.live.LivePhotoDeviceManufacturer
import ctrip.base.ui.mediatools.selector.util.CTMediaSelectorMCDConfigUtil
import ctrip.business.pic.album.model.CTLivePhotoInfo
import ctrip.business.pic.album.ui.PicSelectActivity
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object CTMediaToolsLivePhotoUtil {
    /**
     * Computed once at class initialization, so later config changes are not reflected.
     */
    @JvmField
    val mIsDeviceSupportLivePhoto = isDeviceSupportLivePhoto()

    @JvmStatic
    fun extractLivePhoto(path: String?): CTLivePhotoInfo? {
        return CTLivePhotoUtil.extractLivePhoto(path, PicSelectActivity.PICSELECT_TEMPFOLDER_PATH)
    }

    @JvmStatic
    private fun isDeviceSupportLivePhoto(): Boolean {
        if (!CTMediaSelectorMCDConfigUtil.isSupportLivePhoto()) return false
        var deviceList: List<String?>? = LivePhotoDeviceManufacturer.getDefaultDeviceSupportList()
        val mcdDeviceList: List<String?>? =
            CTMediaSelectorMCDConfigUtil.getLivePhotoSupportDeviceListFromMCD()
        // A non-empty list from the config replaces the built-in default list, while an empty or
        // null one keeps the default.
        if (!mcdDeviceList.isNullOrEmpty()) deviceList = mcdDeviceList
        val manufacturer: String? = Build.MANUFACTURER
        if (deviceList != null) return deviceList.any {
            // This is a substring match against the lowercased manufacturer, so list entries must
            // be lowercase; for example, "ABC" becomes "abc" and matches the entry "ab" but not
            // "AB".
            manufacturer != null && it != null && manufacturer.lowercase(Locale.US).contains(it)
        }
        return false
    }
}
