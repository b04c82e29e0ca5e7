/*
 * Sends payment service requests through the CTHTTP client and routes their results back to caller
 * callbacks. sendRequest fills in the shared request head and picks a tag. It can cancel an older
 * request with the same tag, then builds the URL, body, timeout, retry settings and headers, and
 * registers the request in serverMap before showing loading and sending. The raw reply passes
 * through wrapCallback, which unwraps adapter payloads or turns a missing bean or a network
 * failure into a PayHttpError, and then through httpCallback, which clears the map entry,
 * dismisses loading, calls the caller and logs slow or abnormal results. cancelRequest uses the
 * same serverMap to abort a pending request and run its fold callback.
 */
package ctrip.android.pay.foundation.http

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPException
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.http.model.PayHttpBaseAdapterResponse
import ctrip.android.pay.foundation.http.model.PayHttpBaseRequest
import ctrip.android.pay.foundation.http.model.PayHttpBaseResponse
import ctrip.android.pay.foundation.http.model.RequestHead
import ctrip.android.pay.foundation.http.model.ResponseHead
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.mock.PayHttpMockServer
import ctrip.android.pay.foundation.mock.PayMockConfig
import ctrip.android.pay.foundation.server.PayFoundationSOTPClient
import ctrip.android.pay.foundation.server.model.PayMonitorError
import ctrip.android.pay.foundation.server.sotp.CtripPaySOTPClient
import ctrip.android.pay.foundation.util.PayCommonUtil
import ctrip.android.pay.foundation.util.PayFileLogUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.PayUiUtil
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogType
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2
import ctrip.foundation.FoundationLibConfig
import ctrip.foundation.config.AppInfoConfig
import ctrip.foundation.util.threadUtils.ThreadUtils
import ctrip.android.service.clientinfo.ClientID
import okhttp3.MediaType

/**
 * A single shared instance, so serverMap and isHaveTicket are state that every sendRequest and
 * cancelRequest call reads and writes.
 */
object PayNetworkClient {

    /**
     * Prefix put before each file-log line that onResponse and onError write outside the
     * production environment.
     */
    private val PAY_LOG_TAG = "PAY_LOG_TAG |"

    /**
     * Read once for each sendRequest call; while it is true, each request sent carries one SOA
     * extension named amp-product-type with the value pay. Changing it later does not touch
     * requests already built.
     */
    var isHaveTicket : Boolean = false
    //记录请求列表中请求TAG
    private val serverMap: HashMap<String, PayHttpServer> = HashMap()

    /**
     * build base request head
     */
    private fun buildBaseHead(request: PayHttpBaseRequest?) {
        // Guards the nullable parameter; sendRequest only calls this when the body is a
        // PayHttpBaseRequest.
        if (request == null) {
            return
        }
        // An existing head is reused, so any field the caller set that this method does not assign
        // survives; otherwise a new head is attached before its fields are filled.
        var head = request.requestHead ?: RequestHead()
        request.requestHead = head
        head.locale = FoundationLibConfig.getBaseInfoProvider()?.getLocale()
        head.platform = "android"

        // Inside the host app the app's inner version code is sent; in any other host the SDK's
        // INNER_VERSION constant is sent.
        head.version =
                if (CtripPayInit.isCtripAPP()) AppInfoConfig.getAppInnerVersionCode() else CtripPayInit.INNER_VERSION
        head.paySdkVersion = CtripPayInit.INNER_SDK_VERSION
        head.applicationId = "B000001"
        head.appId = AppInfoConfig.getAppId()

        // Ten characters from getRandomNickname followed by the epoch milliseconds, so two heads
        // built in the same millisecond still differ unless the random parts match.
        head.nonce = PayCommonUtil.getRandomNickname(10) + System.currentTimeMillis()
        head.deviceInfo = PayHttpServerHelper.getDeviceInfo()
        // The helper's device info object gets its clientId replaced by the app-level client id
        // before the check below.
        head.deviceInfo.clientId = AppInfoConfig.getClientId()
        // An empty client id, or one containing the checked pattern, only raises a P2 warning
        // trace; the request still goes out with that value.
        if (TextUtils.isEmpty(head.deviceInfo.clientId) || head.deviceInfo.clientId?.contains(
                        "00000000000000000000"
                ) == true) {
            PayLogUtil.logDevTraceWithWarn("o_pay_get_clientId_abnormal", "调用基础API获取ClientId异常", "P2",
                    hashMapOf("clientId" to (head.deviceInfo?.clientId ?: "")))

        }
        // A null key GUID is sent as an empty string, so the field is always set.
        head.deviceInfo.keyGuid = PayHttpServerHelper.getKeyGUID() ?: ""
        // fingerPrintType is set only on supporting devices; otherwise it keeps whatever the
        // helper's device info held.
        if (PayHttpServerHelper.isDeviceSupportFinger()) {
            head.deviceInfo.fingerPrintType = "0"
        }
        // extend is a JSON string of trace, package and RN version data; payuid is included only
        // outside the host app, while uid below is set in both cases.
        val infoJson = JSONObject()
        if (!CtripPayInit.isCtripAPP()) {
            infoJson.put("payuid", AppInfoConfig.getUserId())
        }
        infoJson.put("pageTraceId", PayHttpServerHelper.getPageTraceId())
        infoJson.put("paymentTraceId", PayHttpServerHelper.getPaymentTraceId())
        infoJson.put("pkgId", PayCommonUtil.getPaymentPkgId())
        infoJson.put("rnversion", PayCommonUtil.getRNVersion())
        head.extend = infoJson.toString()
        head.uid = AppInfoConfig.getUserId()

        head.sysCode = "32"
    }

    /**
     * build http request body content
     */
    private fun buildRequestBody(request: PayRequest?): Any? {
        // Adapter requests are wrapped: the real body is serialized into a JSON string under
        // payload, and requestHead is itself a string of JSON. Both are decoded again on the
        // server side, and the reply is unwrapped in onResponse. Non-adapter requests return
        // mBodyData unchanged.
        if (request?.real()?.isNeedAdapter() == true) {
            val adapterRequest = org.json.JSONObject()
            adapterRequest.put("payload", JSON.toJSONString(request?.real()?.mBodyData))
            val requestHead = org.json.JSONObject()
            // With org.json, putting a null value removes the key, so a null serviceNumCode leaves
            // serviceCode out of requestHead.
            requestHead.put("serviceCode", request?.real()?.serviceNumCode ?: null)
            requestHead.put("loginType", "CTRIP")
            requestHead.put("key", "200340")
            adapterRequest.put("requestHead", requestHead.toString())
            return adapterRequest
        }
        return request?.real()?.mBodyData
    }

    /**
     * @attention return null if listener is unavailable or loading info do not provided
     * @return LoadingProgressListener
     */
    private fun getPayLoadingListener(request: PayRequest?): LoadingProgressListener? {
        // When loading is wanted but no config was given, a default PayLoading is attached to the
        // request, so foldCallback later reads its cancelListener from the same object.
        if (request?.real()?.mNeedLoading == true && request?.real()?.mPayLoading == null) {
            request?.setPayLoading(PayRequest.PayLoading())
        }
        // No loading is wanted, so sendRequest shows and dismisses nothing for this request.
        if (request?.real()?.mNeedLoading != true || request?.real()?.mPayLoading == null) {
            return null
        }
        // A listener supplied by the caller takes precedence over every built-in style.
        if (request?.real()?.mPayLoading?.listener != null) {
            return request?.real()?.mPayLoading?.listener
        }
        val fragmentManager = request?.real()?.mPayLoading?.fragmentManager
        val loadingTag = request?.real()?.mPayLoading?.loadingTag ?: ""
        // Style 4 and style 3 use listeners built by PayUiUtil; any other value, including null,
        // falls through to the inline dialog listener below.
        return if (request?.real()?.mPayLoading?.loadingStyle == 4) {
            PayUiUtil.getTripPayLoadingListener(fragmentManager)
        } else if (request?.real()?.mPayLoading?.loadingStyle == 3) {
            PayUiUtil.getCustomPayLoadingListener(fragmentManager, request?.real()?.mPayLoading?.loadingText)
        } else {
            // The inline listener adds a progress dialog that neither business cancel nor back can
            // close, stored under loadingTag, and later removes the fragment by that same tag.
            // Both steps are skipped when the fragment manager is null or destroyed, and each flag
            // is set only when its step was attempted.
            object : LoadingProgressListener {
                var showedProgress: Boolean = false
                var dissmissedProgress: Boolean = false

                override fun showProgress() {
                    if (fragmentManager == null || fragmentManager.isDestroyed) {
                        return
                    }
                    showedProgress = true
                    val bundle = Bundle()
                    val ctripDialogExchangeModelBuilder = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "")
                    ctripDialogExchangeModelBuilder.setBussinessCancleable(false)
                            .setDialogContext(request?.real()?.mPayLoading?.loadingText ?: "")
                    ctripDialogExchangeModelBuilder.setBackable(false)
                    bundle.putSerializable("CtripHDBaseDialogFragment", ctripDialogExchangeModelBuilder)
                    val mDialogFragment =
                            CtripProcessDialogFragmentV2.getInstance(bundle)
                    // commitAllowingStateLoss lets the add go through even after state was saved,
                    // and executePendingTransactions attaches the dialog at once. Any exception is
                    // logged and swallowed, so a UI failure does not reach the request flow.
                    try {
                        val ft = fragmentManager?.beginTransaction()
                        ft?.add(mDialogFragment, loadingTag)
                        ft?.commitAllowingStateLoss()
                        fragmentManager?.executePendingTransactions()
                    } catch (e: Exception) {
                        PayLogUtil.logExceptionWithDevTrace(e, "o_pay_http_server_loading_show_failed")
                    }
                }

                override fun dismissProgress() {
                    if (fragmentManager == null || fragmentManager.isDestroyed) {
                        return
                    }
                    dissmissedProgress = true
                    try {
                        // Removal is keyed by loadingTag; with no tag configured, both add and
                        // remove use the empty string.
                        CtripFragmentExchangeController.removeFragment(fragmentManager, loadingTag)
                    } catch (e: Exception) {
                        PayLogUtil.logExceptionWithDevTrace(e, "o_pay_http_server_loading_remove_failed")
                    }
                }
            }
        }
    }

    /**
     * Drops a finished request's entry; a null tag returns without touching the map, so entries
     * stored under the empty key stay.
     */
    private fun removeCallBackedSession(tag: String?) {
        tag ?: return
        serverMap.remove(tag)
    }

    /**
     * send net work request
     *
     * @param request - request with pay request
     * @param mainCallback - callback on ui thread with response or exception
     * @param subCallback - if set, called on a background thread before mainCallback
     */
    fun <T : PayHttpBaseResponse> sendRequest(request: PayRequest?,
                                              mainCallback: PayHttpCallback<T>? = null,
                                              subCallback: PayHttpCallback<T>? = null) {
        // Both callbacks are widened by unchecked casts to the base response type. subCallback is
        // held as forceCancel: when present, it runs first on an IO thread, and only after it
        // returns is the main path posted to the UI thread.
        val callback: PayHttpCallback<PayHttpBaseResponse>? = mainCallback as PayHttpCallback<PayHttpBaseResponse>?
        val forceCancel: PayHttpCallback<PayHttpBaseResponse>? = subCallback as PayHttpCallback<PayHttpBaseResponse>?
        //check params before prepare send
        if (request == null || request.real()?.mBodyData == null) {
            // A missing request or body only logs a trace; no callback runs, so the caller never
            // hears back.
            PayLogUtil.payLogDevTrace("o_pay_http_server_request_null")
            return
        }
        //用于取消相同的请求tag，不一定和业务Service号一一对应
        val requestTag = if (request?.real()?.mTag.isNullOrBlank())
            // Without a non-blank mTag, the tag is the simple class name of the body held by
            // mPayRequest's real request, or null if that chain is null. For example, two sends
            // whose nested body class is PayX both get tag PayX and can cancel each other.
            request?.real()?.mPayRequest?.real()?.mBodyData?.javaClass?.simpleName else request?.real()?.mTag
        //需要统一为扩展属性增加基础信息
        if (request?.real()?.mBodyData is PayHttpBaseRequest) {
            // Fills the head in place on the body object before the body is serialized below.
            buildBaseHead(request?.real()?.mBodyData as? PayHttpBaseRequest)
        }

        if (request?.real()?.mCancelSameServer == true) {
            // Runs before this request is put into serverMap, so it aborts only an older request
            // with this tag and runs its fold callback to dismiss that request's loading.
            cancelRequest(requestTag)
        }

        val serviceCode = request?.real()?.serviceCode
        // A blank URL returns silently: no callback, loading or map entry. By then the head is
        // already filled and any same-tag request has already been cancelled.
        val url = request?.real()?.payUrlGenerator?.generate(serviceCode)
        if (url.isNullOrBlank()) {
            return
        }

        val bodyData = buildRequestBody(request)
        // The same class is read again in onResponse to parse adapter payloads.
        val responseClass: Class<*>? = request?.real()?.getResponseClass() as? Class<*>

        val httpRequest =
                PayCTHttpRequest(requestTag, url, bodyData, responseClass)
        val timeOut = request?.real()?.mTimeOut
        // Null or zero mTimeOut keeps the client default. The policy's timeOutMs is applied later
        // and wins when both are set; for example, mTimeOut 5000 with timeOutMs 8000 ends at 8000.
        if (timeOut != null && timeOut != 0L) {
            httpRequest.timeout(timeOut)
        }
        httpRequest.setSendImmediately(true)
        // RetryConfig fields without a policy value keep their defaults.
        val retryConfig = CTHTTPClient.RetryConfig()
        request?.real()?.payRetryPolicy?.maxRetryCount?.let { retryConfig.maxRetryCount = it }
        request?.real()?.payRetryPolicy?.increaseTimeOutMillis?.let { retryConfig.increaseTimeOut = it }
        httpRequest.retryConfig(retryConfig)
        request?.real()?.payRetryPolicy?.timeOutMs?.let { httpRequest.timeout(it) }
        httpRequest.mediaType(MediaType.parse("application/json; charset=utf-8"))
        request?.real()?.customHttpHeaders?.let { httpRequest.httpHeaders(it) }
        // setSOAExtensions gets a one-element list holding only the product-type entry.
        if (isHaveTicket) {
            var extensionList: MutableList<CTHTTPRequest.SOAExtension> = ArrayList()
            var ampProductTypeExtension : CTHTTPRequest.SOAExtension = CTHTTPRequest.SOAExtension()
            ampProductTypeExtension.name = "amp-product-type"
            ampProductTypeExtension.value = "pay"
            extensionList.add(ampProductTypeExtension)
            httpRequest.setSOAExtensions(extensionList)
        }

        // Resolved before the callbacks are built, so showProgress, foldCallback and httpCallback
        // all use this one listener.
        val loadingListener = getPayLoadingListener(request)

        /**
         * notify UI to dismiss progress and cancelled buttons
         */
        val foldCallback = object : ResultCallback<Void, Void> {
            // Only cancelRequest invokes this. It posts to the UI thread so a cancel from any
            // thread can touch the UI, and it alone calls the request's cancelListener; the
            // success and failure paths only dismiss loading.
            override fun onResult(result: Result<Void>?): Void? {
                //call back on ui thread
                ThreadUtils.runOnUiThread {
                    loadingListener?.dismissProgress()
                    request?.real()?.mPayLoading?.cancelListener?.cancelProgress()
                }
                return null
            }
        }

        /**
         * subclass proxy http callback, call back on ui thread or backgroud thread
         */
        val httpCallback = object : PayHttpCallback<PayHttpBaseResponse> {

            // Set when httpCallback is created, just before sending, so timeCost also covers
            // parsing and any subCallback work that runs before this callback.
            val startTime = System.currentTimeMillis()

            override fun onFailed(error: PayHttpError?) {
                // Removes the entry only if it still belongs to this request; a newer request with
                // the same tag may have replaced it and must stay cancellable.
                if (serverMap[requestTag ?: ""]?.request === httpRequest) removeCallBackedSession(requestTag)
                loadingListener?.dismissProgress()
                callback?.onFailed(error)
                //耗时达到10S记为超时，否则记为失败，带错误码和错误原因
                val currentTime = System.currentTimeMillis()
                val diffTime = currentTime - startTime
                // For example, a failure after 12000 ms is traced as a timeout and one after 3000
                // ms as an error; both carry the same fields.
                if (diffTime >= 10000) {
                    PayLogUtil.logDevTraceWithWarn("o_pay_native_service_timeout", "支付Native请求服务，网络框架请求超时", "P2",
                            hashMapOf(
                                    "serverCode" to (request?.real()?.serviceCode ?: ""),
                                    "code" to "rc=" + (error?.exception?.errorCode ?: ""),
                                    "message" to (error?.exception?.message ?: ""),
                                    "timeCost" to "${diffTime}ms"
                            ))
                } else {
                    PayLogUtil.logDevTraceWithWarn("o_pay_native_service_error", "支付Native请求服务，网络框架返回失败", "P2",
                            hashMapOf(
                                    "serverCode" to (request?.real()?.serviceCode ?: ""),
                                    "code" to "rc=" + (error?.exception?.errorCode ?: ""),
                                    "message" to (error?.exception?.message ?: ""),
                                    "timeCost" to "${diffTime}ms"
                            ))
                }
            }

            override fun onSucceed(response: PayHttpBaseResponse?) {
                // Same identity check as onFailed, so a newer same-tag request's entry survives
                // this reply.
                if (serverMap[requestTag ?: ""]?.request === httpRequest) removeCallBackedSession(requestTag)
                loadingListener?.dismissProgress()
                callback?.onSucceed(response)
                //REAL请求成功，BUT RESPONSE RC != 100000,
                if (response != null && response.head?.code != 100000) {
                    //兼顾过滤部分不关心和现在的RC返回结果
                    if (response.head?.code == 6 && request?.real()?.serviceCode == "paymentListSearch") {
                        // Code 6 from paymentListSearch skips only the trace; the caller was
                        // already called above.
                        return
                    }
                    val currentTime = System.currentTimeMillis()
                    val diffTime = currentTime - startTime
                    PayLogUtil.logDevTraceWithWarn("o_pay_native_service_abnormal", "支付Native服务返回异常RC", "P2",
                            hashMapOf(
                                    "serverCode" to (request?.real()?.serviceCode ?: ""),
                                    "code" to "rc=" + (response.head?.code ?: ""),
                                    "message" to (response.head?.message ?: ""),
                                    "timeCost" to "${diffTime}ms"
                            ))
                }
            }
        }

        //记录请求及其取消回调，用于取消相同tag的请求
        // A null tag is stored under "". A later request with the same tag replaces the entry, so
        // only the newest one can be cancelled through the map.
        serverMap.put(requestTag ?: "", PayHttpServer(httpRequest, foldCallback))
        //show UI progress bar
        ThreadUtils.runOnUiThread(Runnable {
            // Posted to the UI thread because sendRequest may run on any thread; it comes after
            // the map entry exists, so cancelRequest can reach this request.
            loadingListener?.showProgress()
        })

        // Shared by both wrap paths; onError adds code, message and detailMessage to it, and those
        // keys then ride along on every later trace that uses this map.
        val commonMap: MutableMap<String, String?> = mutableMapOf(
                "serviceCode" to request.real()?.serviceCode,
                "tag" to requestTag
        )
        PayLogUtil.logDevTrace("o_pay_http_server_send", commonMap)
        wirteRequestToSdCard(request)

        /**
         * wrap httpCallback with common callback, make sure call back on ui thread
         */
        val wrapCallback = object : CTHTTPCallback {

            override fun onResponse(theResponse: CTHTTPResponse<Any>?) {
                PayLogUtil.logDevTrace("o_pay_http_server_onResponse", commonMap)
                // Outside production, the reply is marked in the file log as normal or error,
                // depending on whether responseBean is null.
                if (!Env.isProductEnv()) {
                    val isError = theResponse?.responseBean as PayHttpBaseResponse? == null
                    PayFileLogUtil.payFileWritePaymentLog(PAY_LOG_TAG + if (isError) "RESPONSE TYPE IS ERROR" else {
                        "RESPONSE NORMAL"
                    })
                    wirteResponseToSdCard(request?.real()?.serviceCode, theResponse)
                }

                var response = theResponse?.responseBean as PayHttpBaseResponse?
                val responseOriginData = theResponse?.originData

                // originData is copied onto the bean so the caller can read the raw reply next to
                // the parsed fields.
                if (responseOriginData != null && response != null) {
                    response?.originData = responseOriginData
                }
                // Status -1 marks an error built here: onError skips the retry-text rewrite for
                // it, so its exception stays null and the caller's trace shows an empty rc.
                if (response == null) {
                    PayLogUtil.logDevTrace("o_pay_http_server_response_type_error", commonMap)
                    val error = CTHTTPError<CTHTTPRequest<CTHTTPResponse<Any>>>()
                    error.statusCode = -1
                    onError(error)
                    return
                }

                // The payload is parsed into the request's response class, and that class must
                // itself extend PayHttpBaseAdapterResponse, or the casts throw and the catch
                // reports a -1 error. rc 0 becomes head.code 100000, and any other rc, such as 6,
                // is kept as is. A null parse result is passed on as a null success.
                if (request?.real()?.isNeedAdapter() == true && response is PayHttpBaseAdapterResponse) {
                    try {
                        val adapterResponse: PayHttpBaseAdapterResponse = response
                        val payLoad = adapterResponse.payload
                        response = JSON.parseObject(payLoad, request?.real()?.getResponseClass() as? Class<*>) as? PayHttpBaseResponse
                        if (response != null) {
                            if (response?.head == null) {
                                response?.head = ResponseHead()
                            }
                            //rc和rmsg取自解析后的结果
                            response?.head?.code =
                                    if ((response as PayHttpBaseAdapterResponse).rc == 0) 100000 else (response as PayHttpBaseAdapterResponse).rc
                            response?.head?.message = (response as PayHttpBaseAdapterResponse).rmsg
                        }
                        PayLogUtil.payLogDevTrace("o_pay_http_adapter_response")
                    } catch (e: Exception) {
                        PayLogUtil.payLogDevTrace("o_pay_http_adapter_fail", e.message.toString())
                        val error = CTHTTPError<CTHTTPRequest<CTHTTPResponse<Any>>>()
                        error.statusCode = -1
                        onError(error)
                        return
                    }
                }
                PayLogUtil.logDevTrace("o_pay_http_server_success", commonMap)
                try {
                    // With subCallback, the IO thread runs it and then posts httpCallback to the
                    // UI thread; without it, httpCallback runs directly on the thread that called
                    // onResponse. The try only covers work done before this method returns, not
                    // the work posted to other threads.
                    forceCancel?.apply {
                        ThreadUtils.runOnIOThread(Runnable {
                            onSucceed(response)
                            ThreadUtils.runOnUiThread(Runnable { httpCallback.onSucceed(response) })
                        })
                    } ?: httpCallback.onSucceed(response)
                } catch (e: Throwable) {
                    PayLogUtil.logExceptionWithDevTrace(e, "o_pay_http_callback_error")
                    // A throw from the callbacks is turned into onFailed(null); the map entry is
                    // usually gone by then, so this call dismisses loading, notifies the caller
                    // and logs a trace with empty codes.
                    httpCallback.onFailed(null)
                }
            }

            override fun onError(error: PayHttpError?) {
                // Missing values are stored as empty strings, so every trace after this holds all
                // three keys.
                commonMap["code"] = if (error?.statusCode == null) "" else error?.statusCode.toString()
                commonMap["message"] = if (error?.exception?.errorCode == null) "" else error?.exception?.errorCode.toString()
                commonMap["detailMessage"] = error?.exception?.message ?: ""
                PayLogUtil.logDevTrace("o_pay_http_server_error", commonMap)
                if (!Env.isProductEnv()) {
                    PayFileLogUtil.payFileWritePaymentLog(PAY_LOG_TAG + "RESPONSE ERROR")
                    wirteResponseToSdCard(request?.real()?.serviceCode, error)
                }
                //网络层面去掉网络信号弱的提示信息，并统一提示内容
                if (error?.statusCode != -1) {
                    // Every error except -1 gets the same retry text ending in its error code in
                    // brackets, so code -105 ends in (-105), and a missing exception gets -3. The
                    // original message is dropped and its cause kept.
                    val newErrorException = StringBuilder()
                            .append("网络不给力，请重试(").append(error?.exception?.errorCode ?: -3).append(")")
                            .toString()
                    if (error?.exception == null) {
                        PayLogUtil.logDevTrace("o_pay_http_server_exception_null", commonMap)
                        error?.exception = CTHTTPException(-3, newErrorException,
                                Throwable())
                    } else {
                        error?.exception = CTHTTPException(error?.exception?.errorCode ?: -3,
                                newErrorException, error?.exception?.cause)
                    }
                }
                //返回结果序列化失败，上报UBT以及支付监控日志
                if (error?.exception?.errorCode == -105
                        || error?.exception?.errorCode == -106) {
                    // The rewrite keeps error codes, so -105 and -106 still reach this point and
                    // send a monitor error with the current order's merchant, request and order
                    // ids and the client id.
                    PayLogUtil.payLogDevTrace("o_pay_serialize_failed", "serviceCode:" + error?.exception?.errorCode)
                    PayFoundationSOTPClient.sendMonitorErrorLogService(PayFoundationSOTPClient.buildPayMonitorErrorModel(
                            0,
                            CtripPaySOTPClient.getPayOrderCommModel()?.merchantId
                                    ?: "",
                            CtripPaySOTPClient.getPayOrderCommModel()?.requestId
                                    ?: "",
                            CtripPaySOTPClient.getPayOrderCommModel()?.orderId
                                    .toString(),
                            PayMonitorError.SERIALIZE_RESPONSE_ERROR,
                            "",
                            "",
                            ClientID.getClientID(),
                            "",
                            2
                    ))
                }


                try {
                    // Same thread handling as onResponse: the subCallback runs first on IO, then
                    // the failure is posted to the UI thread.
                    forceCancel?.apply {
                        ThreadUtils.runOnIOThread(Runnable {
                            onFailed(error)
                            ThreadUtils.runOnUiThread(Runnable { httpCallback.onFailed(error) })
                        })
                    } ?: httpCallback.onFailed(error)
                } catch (e: Throwable) {
                    PayLogUtil.logExceptionWithDevTrace(e, "o_pay_http_callback_error")
                    httpCallback.onFailed(null)
                }
            }

        }
        // In the test environment with USE_BAFFLE on, the mock server answers wrapCallback and no
        // real request is sent, though the map entry and loading were already set up.
        if (Env.isTestEnv() && PayMockConfig.USE_BAFFLE) {
            PayHttpMockServer.PayHttpMockServerImp.getInstance().mockServer(serviceCode, request.real()?.getResponseClass() as? Class<*>, wrapCallback)
        } else {
            httpRequest.sendRequest(wrapCallback)
        }
    }

    /**
     * 取消相同的request tag的请求
     * @param tag - cancelled tag
     */
    fun cancelRequest(tag: String?) {
        // Blank or unknown tags do nothing; a request stored under the empty key for a null tag
        // cannot be cancelled here.
        if (tag.isNullOrBlank()) return
        if (!serverMap.containsKey(tag!!)) return
        // PayCTHttpRequest was built with this tag, so the client cancels by it; the entry is then
        // removed and its fold callback dismisses loading and calls the cancel listener.
        CTHTTPClient.getInstance().cancelRequest(tag!!)
        val httpServer = serverMap.remove(tag)
        PayLogUtil.payLogDevTrace("o_pay_http_server_cancel", "requestTag=$tag")
        val callback = httpServer?.cancelCallBack
        val result = callback?.onResult(null)
    }

    /**
     * a sent request and the callback used when it is cancelled
     */
    data class PayHttpServer(val request: PayCTHttpRequest,
                             val cancelCallBack: ResultCallback<Void, Void>)

    fun wirteRequestToSdCard(request: PayRequest?) {

    }

    fun <T> wirteResponseToSdCard(serviceCode: String?, httpResponse: CTHTTPResponse<T>?) {

    }

    fun wirteResponseToSdCard(serviceCode: String?, error: PayHttpError?) {

    }
}
