/*
 * Implements the account SDK's feature hooks by passing each request to the app's own services and
 * turning their answers into SDK result types. Phone-number login reads the cached number and
 * carrier from SimLoginManager and fetches the number or a login token asynchronously when needed.
 * Slider checks go through SlideCheckConfig. WeChat login registers a one-shot CtripEventBus
 * observer before starting WxAuth, and lastWechatObserver is the only state kept between calls.
 * Each overridden method except the closeWhenLoginSuccess getter first asks PatchProxy, and a call
 * it reports as supported returns without running the body.
 */
package ctrip.android.ctbloginlib.manager

import android.app.Activity
import androidx.lifecycle.Observer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import ctrip.android.account.login.LoginAppAccountUISDKConfig
import ctrip.android.account.login.OnGetPhoneInfoCallback
import ctrip.android.account.login.OnGetSimTokenCallback
import ctrip.android.account.login.OnGetThirdLoginResultCallback
import ctrip.android.account.login.SimCarrier
import ctrip.android.account.login.SimInfoResult
import ctrip.android.account.login.SimTokenResult
import ctrip.android.account.login.ThirdLoginResult
import ctrip.android.account.login.ThirdLoginType
import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.eventbus.CtripEventBus
import ctrip.android.ctbloginlib.event.ThirdPartyEventMessage
import ctrip.android.ctbloginlib.thirdparty.WxAuth
import ctrip.android.login.lib.config.SlideCheckConfig
import ctrip.android.login.lib.event.ThirdPartyAuthEvent
import ctrip.android.login.lib.manager.SimLoginManager
import ctrip.android.view.slideviewlib.util.SlideUtil
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能模块具体逻辑实现
 */
class CtripLoginFeatureProvider : LoginAppAccountUISDKConfig {
    /**
     * Observer for the WeChat attempt in progress. It is unregistered and replaced on each new
     * attempt, so only the newest callback can receive a WeChat result.
     */
    private var lastWechatObserver: Observer<ThirdPartyAuthEvent>? = null

    override fun fetchSimPhoneInfo(
        callback: OnGetPhoneInfoCallback,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 12761, arrayOf<Class<*>>(OnGetPhoneInfoCallback::class.java)).isSupported) {
            return
        }
        // A missing cached number becomes an empty string, so the check below treats null and
        // empty alike.
        val phone = SimLoginManager.instance().simPhone
        val newData = phone ?: ""
        val carrierName = SimLoginManager.instance().carrierName
        // Matches exact Chinese carrier names; any other name, or null, maps to Unknown.
        val carrier = when(carrierName) {
            "移动" -> SimCarrier.Mobile
            "联通" -> SimCarrier.Unicom
            "电信" -> SimCarrier.Telecom
            else -> SimCarrier.Unknown
        }
        // The cached values are used only when the number is non-empty and the carrier is known;
        // otherwise the number is requested again. The carrier computed above is reused in the
        // reply, so a call that started with Unknown reports Unknown even when a number comes
        // back.
        if (newData.isEmpty() || carrier == SimCarrier.Unknown) {
            SimLoginManager.instance().sendGetPhoneInfo("loginPage") {
                if (PatchProxy.proxy(arrayOf<Any?>(callback, carrier, it), null, changeQuickRedirect, true, 12766, arrayOf<Class<*>>(OnGetPhoneInfoCallback::class.java, SimCarrier::class.java, String::class.java)).isSupported) {
                    return@sendGetPhoneInfo
                }
                // A null or empty number from the request is reported as null rather than as a
                // SimInfoResult.
                callback.callback(
                    if (it.isNullOrEmpty()) null
                    else SimInfoResult(it, carrier)
                )
            }
        } else {
            callback.callback(SimInfoResult(newData, carrier))
        }
    }



    /**
     * Requests the SIM login token under the "simLoginOnClick" tag and reports it through callback
     * when the request answers.
     */
    override fun fetchSimToken(
        callback: OnGetSimTokenCallback,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 12762, arrayOf<Class<*>>(OnGetSimTokenCallback::class.java)).isSupported) {
            return
        }
        SimLoginManager.instance().sendSimLoginAuth(
            fun (gwToken, token, jtoken, errorCode, errorMessage, carrier) {
                if (PatchProxy.proxy(arrayOf<Any?>(callback, gwToken, token, jtoken, errorCode, errorMessage, carrier), null, changeQuickRedirect, true, 12767, arrayOf<Class<*>>(OnGetSimTokenCallback::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java)).isSupported) {
                    return
                }
                // Null tokens and a null error code become empty strings; errorMessage and carrier
                // are not passed on.
                callback.callback(
                    SimTokenResult(gwToken ?: "", token ?: "", jtoken ?: "", errorCode ?: "")
                )
            },
            "simLoginOnClick"
        )
    }

    /**
     * Reports installation as WxAuth sees it, unless a patch redirect answers first.
     */
    override fun isWechatInstalled(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12759, arrayOf<Class<*>>())
        if (result.isSupported) {
            return result.result as Boolean
        }
        return WxAuth.getInstance().isWXAppInstalled
    }

    override val closeWhenLoginSuccess: Boolean
        get() = false

    /**
     * Result-style slider check. The request is built from slideAppId and businessSite, and its
     * value, error message and error code go unchanged to resultCallback. Env.isTestEnv() is
     * passed so the check follows the current environment.
     */
    override fun slideCheck(
        hostActivity: Activity?,
        slideAppId: String,
        businessSite: String,
        headers: Map<String, String>?,
        loadingDialog: CtripBaseDialogFragmentV2?,
        resultCallback: LoginAppAccountUISDKConfig.ResultCallback
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(hostActivity, slideAppId, businessSite, headers, loadingDialog, resultCallback), this, changeQuickRedirect, false, 12763, arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java, Map::class.java, CtripBaseDialogFragmentV2::class.java, LoginAppAccountUISDKConfig.ResultCallback::class.java)).isSupported) {
            return
        }
        SlideCheckConfig.getInstance()
            .getISlideCheckAPI(slideAppId, businessSite)
            .sendRequest(
                { value, errMsg, errCode -> resultCallback.onResult(value, errMsg, errCode) }, loadingDialog, Env.isTestEnv()
            )
    }

    /**
     * State-style overload of the slider check. It sends the same request, but through a listener
     * that adapts each outcome.
     */
    override fun slideCheck(
        hostActivity: Activity?,
        slideAppId: String,
        businessSite: String,
        headers: Map<String, String>?,
        loadingDialog: CtripBaseDialogFragmentV2?,
        stateCallback: LoginAppAccountUISDKConfig.StateCallback
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(hostActivity, slideAppId, businessSite, headers, loadingDialog, stateCallback), this, changeQuickRedirect, false, 12764, arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java, Map::class.java, CtripBaseDialogFragmentV2::class.java, LoginAppAccountUISDKConfig.StateCallback::class.java)).isSupported) {
            return
        }

        // Maps SlideUtil's fail, success and cancel one to one onto the matching StateCallback
        // methods, passing token and sig unchanged.
        val adapterListener = object : SlideUtil.CheckLoginListener {
            override fun onFail(msg: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 12770, arrayOf<Class<*>>(String::class.java)).isSupported) {
                    return
                }
                stateCallback.onFail(msg)
            }

            override fun onSuccess(
                token: String?,
                sig: String?
            ) {
                if (PatchProxy.proxy(arrayOf<Any?>(token, sig), this, changeQuickRedirect, false, 12769, arrayOf<Class<*>>(String::class.java, String::class.java)).isSupported) {
                    return
                }
                stateCallback.onSuccess(token, sig)
            }

            override fun onCancel() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12771, arrayOf<Class<*>>()).isSupported) {
                    return
                }
                stateCallback.onCancel()
            }
        }

        SlideCheckConfig.getInstance()
            .getISlideCheckAPI(slideAppId, businessSite)
            .sendRequest(
                adapterListener, loadingDialog, Env.isTestEnv()
            )
    }

    /**
     * Only WECHAT is handled; any other type returns without calling callback.
     */
    override fun startThirdLogin(
        type: ThirdLoginType,
        callback: OnGetThirdLoginResultCallback,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(type, callback), this, changeQuickRedirect, false, 12760, arrayOf<Class<*>>(ThirdLoginType::class.java, OnGetThirdLoginResultCallback::class.java)).isSupported) {
            return
        }
        when (type) {
            ThirdLoginType.WECHAT -> {
                // If WeChat is not installed, a Failure with code -1 is reported at once and no
                // observer is registered.
                if (WxAuth.getInstance().isWXAppInstalled) {
                    // Drops the observer left by an earlier attempt, so that an unfinished attempt
                    // cannot answer through its old callback.
                    lastWechatObserver?.let { CtripEventBus.unregister(it) }
                    lastWechatObserver = object : Observer<ThirdPartyAuthEvent> {

                        // Runs on the main thread. Status code 0 yields a WechatResult with the
                        // auth code, or with an empty string when the code is absent.
                        @Subscribe(threadMode = ThreadMode.MAIN)
                        override fun onChanged(value: ThirdPartyAuthEvent) {
                            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 12772, arrayOf<Class<*>>(ThirdPartyAuthEvent::class.java)).isSupported) {
                                return
                            }
                            // Unregistering first makes the observer one-shot: once the first
                            // event of either type arrives, neither handler runs again for this
                            // attempt.
                            CtripEventBus.unregister(this)
                            if (value.authResult?.statusCode == 0) {
                                val authCode = value.authResult?.authCode ?: ""
                                CtripLoginFeatureProvider.startThirdLoginOnResult(callback, ThirdLoginResult.WechatResult(authCode))
                            } else if (value.authResult?.statusCode.toString() == "-1252") {
                                CtripLoginFeatureProvider.startThirdLoginOnResult(callback, ThirdLoginResult.Cancelled)
                            } else {
                                val errorMsg = value.authResult?.message ?: ""
                                CtripLoginFeatureProvider.startThirdLoginOnResult(callback, ThirdLoginResult.Failure(errorMsg, value.authResult?.statusCode ?: -1))
                            }
                        }
                        // Second route for the same attempt, fed by ThirdPartyEventMessage with
                        // EventBus's default thread mode; here status strings take the place of
                        // numeric codes.
                        @Subscribe
                        fun onChanged(value: ThirdPartyEventMessage) {
                            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 12773, arrayOf<Class<*>>(ThirdPartyEventMessage::class.java)).isSupported) {
                                return
                            }

                            CtripEventBus.unregister(this)
                            // Example: "authCancel" gives Cancelled. An unknown status with code
                            // "12" gives Failure(msg, 12), and a code that does not parse as an
                            // integer gives -1.
                            when (value.status) {
                                "authSuccess" -> CtripLoginFeatureProvider.startThirdLoginOnResult(callback, ThirdLoginResult.WechatResult(value.code.orEmpty()))
                                "authCancel" -> CtripLoginFeatureProvider.startThirdLoginOnResult(callback, ThirdLoginResult.Cancelled)
                                else -> CtripLoginFeatureProvider.startThirdLoginOnResult(callback, ThirdLoginResult.Failure(value.msg.orEmpty(), value.code.toIntOrNull() ?: -1))
                            }
                        }
                    }
                    // Registration comes before startWechat, so a result event posted right away
                    // already has a subscriber.
                    CtripEventBus.register(lastWechatObserver)
                    WxAuth.getInstance().startWechat()
                } else {
                    CtripLoginFeatureProvider.startThirdLoginOnResult(callback, ThirdLoginResult.Failure("您未安装微信，请先安装微信客户端", -1))
                }
            }
            else -> {}
        }
    }

    /**
     * Patch slot read by every PatchProxy check in this class, including the checks in its
     * callbacks and anonymous objects.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Every WeChat outcome, whether success, cancel, failure or not installed, reaches
         * callback.callback through here.
         */
        @JvmStatic
        private fun startThirdLoginOnResult(callback: OnGetThirdLoginResultCallback, result: ThirdLoginResult) {
            if (PatchProxy.proxy(arrayOf<Any?>(callback, result), null, changeQuickRedirect, true, 12765, arrayOf<Class<*>>(OnGetThirdLoginResultCallback::class.java, ThirdLoginResult::class.java)).isSupported) {
                return
            }
            callback.callback(result)
        }
    }
}
