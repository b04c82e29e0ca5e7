/*
 * Configures and drives a VoIP call SDK through the shared CallResultHolder for the currently
 * logged-in user. The public entry points for push handling, launching a call, opening the call
 * page and login each run startCall first. startCall builds a fresh CallConfig from fixed
 * credentials, the test or release environment, the login manager's user ID and ticket, and the
 * per-call options, then re-initializes CallResultHolder before the entry point delegates to it.
 * registerUbtLogger separately plugs Shark string lookup and UBTLogUtil tracking into the same
 * holder. Avatar images requested by the SDK are fetched through CtripImageLoader and handed back
 * on the UI thread.
 */
package voip

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView

import app.callkit.CallConfig
import app.image.callback.ImageLoadCallback
import app.ubt.UbtLogger
import app.ui.StringResolver
import app.voip.CallResultHolder
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode
import com.ctrip.ibu.localization.Shark
import ctrip.android.basebusiness.env.Env
import ctrip.android.ctbloginlib.manager.CtripBLoginManager
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.listener.ImageLoadListener
import ctrip.common.AppInfoConstants
import ctrip.common.R
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.UBTLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import ctrip.voip.callkit.bean.CallEnvironment
import ctrip.voip.callkit.bean.UBTType
import ctrip.voip.callkit.plugin.NotificationUtils

class VoipManager {

    /**
     * Kotlin creates this object on first access, and the JVM guarantees that class initialization
     * happens once. As a result, getInstance always returns the same VoipManager.
     */
    private object SingletonHolder {
        private val voipInstance = VoipManager()
        fun getVoip(): VoipManager {
            return voipInstance
        }
    }

    private val maxRetry = 3
    private val appid: String
    private val appkey: String

    init {
        appid = "vN2WksRHpDTTwS97oYmdpNPCCvZfWsgJasD5vdXVtlPoVKkDr0eqFPjiquuOBs7y"
        appkey = "CCBrNNXyCBA="
    }

    /**
     * The user ID and ticket are read at every call, so a config built after a login change picks
     * up the current values. When Env.isTestEnv() is true, both the environment and the host
     * switch to their test values.
     */
    private fun startCall(inCallDisplayName: String?, proxyIp: String?, inCallDisableNotification: Boolean) {
        var env = CallEnvironment.Release
        var host = "voip.example"
        if (Env.isTestEnv()) {
            env = CallEnvironment.Debug
            host = "test.voip.example"
        }
        val p = CallConfig.Builder()
        p.setAppId(appid)
                .setAppKey(appkey)
                .setHost(host)
                .setMaxRetry(maxRetry)
                .setEnvironment(env)
                .setAvatarRes(R.drawable.common_icon_vbk_voip_avatar)
                .setPlaceholderAvatarRes(R.drawable.common_icon_vbk_voip_avatar)
                .setUserId(CtripBLoginManager.getInstance().bLoginUserID)
                .setTicket(CtripBLoginManager.getInstance().bLoginTicket)
                .setAppCode(AppInfoConstants.APP_CODE)
                .setPushEnabled(true)
                .setPushIcon(R.drawable.vbk_push_launcher)

        // TextUtils.isEmpty treats null and "" alike, so either value leaves the builder's own
        // default in place.
        if (!TextUtils.isEmpty(inCallDisplayName)) {
            p.setInCallDisplayName(inCallDisplayName)
        }

        if (!TextUtils.isEmpty(proxyIp)) {
            p.setProxyIp(proxyIp)
        }
        if (!inCallDisableNotification) {
            p.setInCallDisableNotification(false)
        }

        // The SDK calls this hook for every avatar URL it needs, and the companion's loadAvatar
        // handles it.
        p.setAvatarLoader { url, imageLoadCallback ->
            loadAvatar(url, imageLoadCallback)
        }
        // The application-wide context is passed here rather than any Activity supplied by the
        // caller.
        CallResultHolder.getInstance().init(FoundationContextHolder.getContext(), p.build())
    }

    /**
     * This does not depend on startCall and only installs the string resolver, the tracking logger
     * and the UBT type on the holder.
     */
    fun registerUbtLogger() {
        CallResultHolder.getInstance().setLoggers(
                object : StringResolver {
                    override fun resolveString(key: String?, defaultValue: String?): String? {
                        return Shark.getStringWithAppid(key, defaultValue)
                    }

                    override fun resolveStringRes(key: String?, fallbackResId: Int): String? {
                        return Shark.getStringWithAppid(key, fallbackResId)
                    }
                }, object : UbtLogger {
            // The single-argument form logs the page view with a null property map.
            override fun startPageView(pageCode: String) {
                UBTLogUtil.logPageView(pageCode, null)
            }

            override fun startPageView(pageCode: String, mapKV: MutableMap<String, Any>) {
                UBTLogUtil.logPageView(pageCode, mapKV)
            }

            override fun endPageView() {
                UBTLogUtil.endPageView()
            }

            override fun logTrace(key: String, properties: Map<String, String>) {
                UBTLogUtil.logTrace(key, properties)
            }
        }, UBTType.USEUBT_APP)
    }

    /**
     * The push type string is parsed with PushType.fromString before it is handed over. The method
     * returns SUCCESS whenever handlePush returns without throwing, because its outcome is not
     * inspected.
     */
    fun startPushCall(inCallDisplayName: String?, proxyIp: String?, inCallDisableNotification: Boolean,
                      jurl: String?, pushType: String?): ClientResultCode {
        startCall(inCallDisplayName, proxyIp, inCallDisableNotification)
        CallResultHolder.getInstance().handlePush(NotificationUtils.PushType.fromString(pushType), jurl)
        return ClientResultCode.SUCCESS
    }

    fun launchCall(activity: Activity, param: Map<String, String>?,
                   callback: CallResultHolder.CallResultListener) {
        // Passing empty strings makes startCall skip the display-name and proxy setters.
        startCall("", "", true)
        CallResultHolder.getInstance().launchCall(activity, param, callback)
    }

    fun openCallPage(activity: Activity, param: Map<String, String>?, callback: CallResultHolder.CallResultListener) {
        startCall("", "", true)
        CallResultHolder.getInstance().openCallPage(activity, param, callback)
    }

    /**
     * The SDK is configured with the given display options before the uid, auth and from values
     * are passed to its login.
     */
    fun login(context: Context, uid: String?, auth: String?, from: String?,
              inCallDisplayName: String?, proxyIp: String?, inCallDisableNotification: Boolean) {
        startCall(inCallDisplayName, proxyIp, inCallDisableNotification)
        CallResultHolder.getInstance().login(context, uid, auth, from)
    }

    companion object {
        @JvmStatic
        fun getInstance(): VoipManager {
            return SingletonHolder.getVoip()
        }

        /**
         * A null or empty URL is reported as an error without starting a load. Every result is
         * posted to the UI thread, and the started event is ignored.
         */
        private fun loadAvatar(url: String?, callback: ImageLoadCallback?) {
            if (TextUtils.isEmpty(url)) {
                ThreadUtils.runOnUiThread { notifyEmpty(callback) }
                return
            }
            CtripImageLoader.getInstance().loadBitmap(url, object : ImageLoadListener {
                override fun onLoadingStarted(imageUri: String?, view: ImageView?) {}
                override fun onLoadingFailed(imageUri: String?, view: ImageView?, e: Throwable?) {
                    ThreadUtils.runOnUiThread { notifyFailed(callback) }
                }

                override fun onLoadingComplete(imageUri: String?, view: ImageView?, loadedBitmap: Bitmap?) {
                    ThreadUtils.runOnUiThread { notifyBitmap(callback, loadedBitmap) }
                }
            })
        }

        /**
         * Each notify helper does nothing if the callback is null.
         */
        private fun notifyBitmap(target: ImageLoadCallback?, bitmap: Bitmap?) {
            target?.onLoadSuccess(bitmap)
        }

        /**
         * Both a failed load and an empty URL call onLoadError with null, so the callback cannot
         * tell the two cases apart.
         */
        private fun notifyFailed(target: ImageLoadCallback?) {
            target?.onLoadError(null)
        }

        private fun notifyEmpty(target: ImageLoadCallback?) {
            target?.onLoadError(null)
        }
    }
}
