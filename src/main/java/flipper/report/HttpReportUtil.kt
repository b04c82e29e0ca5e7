/*
 * Builds request and response records from loose, nullable arguments and hands them to two sinks:
 * the local NetworkDataCollector when the app console is enabled, and the reporter returned by
 * FlipperBusinessUtil.initHttpInfoReporter when that is non-null. A record is filled only when at
 * least one sink exists, and the same object goes to both sinks. reportRequestNow skips the
 * collector and uses the reporter's immediate path. Responses can be kept from the reporter by a
 * flag in extInfo, but the collector still receives them.
 */
package flipper.report

import com.alibaba.fastjson.JSON
import app.devclient.network.NetworkDataCollector
import ctrip.flipper.business.FlipperBusinessUtil
import ctrip.flipper.format.CTNetworkReporter

/**
 * Flipper HTTP请求/响应数据上报工具类
 */
object HttpReportUtil
{
    /** 将请求头Map转换为Header列表 */
    private fun toHeaderList(headers: Map<String, String>?): List<CTNetworkReporter.Header>
    {
        // A null or empty map yields an empty list, not null, so the headers field is always a
        // list.
        if (headers.isNullOrEmpty()) return emptyList()
        val list = mutableListOf<CTNetworkReporter.Header>()
        for ((key, value) in headers) {
            list.add(CTNetworkReporter.Header(key, value))
        }
        return list
    }

    /**
     * 判断是否禁止上报服务端HTTP信息
     */
    @JvmStatic
    fun isServiceInfoSuppressed(extInfo: Map<String, *>?): Boolean
    {
        // The value must be the string "1": a stored Int 1 is not equal to "1", so it returns
        // false.
        try {
            // 根据扩展信息判断是否禁止上报HTTP信息
            if (extInfo?.get("htl_not_report_service_info") == "1") {
                return true
            }
        } catch (t: Exception) {
            // 根据扩展信息判断是否禁止上报HTTP信息失败
            println(t)
        }
        return false
    }

    /**
     * 安全上报HTTP请求信息
     */
    @JvmStatic
    fun reportRequest(
        requestId: String?,
        type: String?,
        serverCode: String?,
        timeStamp: Long?,
        headers: Map<String, String>?,
        method: String?,
        uri: String?,
        body: ByteArray?
    ) {
        val appConsoleEnable = FlipperBusinessUtil.isAppConsoleEnable()
        val requestInfo = CTNetworkReporter.RequestInfo()
        // initHttpInfoReporter is called here and again below. If the console is off and there is
        // no reporter, the record stays empty, and the later lookup returns before using it.
        if (appConsoleEnable || FlipperBusinessUtil.initHttpInfoReporter() != null) {
            requestInfo.requestId = requestId
            requestInfo.type = type
            requestInfo.serverCode = serverCode
            // A missing timestamp is sent as 0.
            requestInfo.timeStamp = timeStamp ?: 0L
            requestInfo.headers = toHeaderList(headers)
            requestInfo.method = method
            requestInfo.uri = uri
            requestInfo.body = body
            if (appConsoleEnable) {
                NetworkDataCollector.getInstance().addRequest(requestInfo)
            }
        }
        // The reporter runs even when the console is off. When both sinks exist, they share the
        // same requestInfo instance.
        val httpInfoReporter = FlipperBusinessUtil.initHttpInfoReporter() ?: return
        httpInfoReporter.reportHttpRequest(requestInfo)
    }

    /**
     * 安全立即上报HTTP请求信息
     */
    @JvmStatic
    fun reportRequestNow(
        requestId: String?,
        type: String?,
        serverCode: String?,
        timeStamp: Long?,
        headers: Map<String, String>?,
        method: String?,
        uri: String?,
        body: ByteArray?
    ) {
        // Without a reporter nothing happens, and unlike reportRequest this never feeds the
        // console collector.
        val httpInfoReporter = FlipperBusinessUtil.initHttpInfoReporter() ?: return
        val requestInfo = CTNetworkReporter.RequestInfo()
        requestInfo.requestId = requestId
        requestInfo.type = type
        requestInfo.serverCode = serverCode
        requestInfo.timeStamp = timeStamp ?: 0L
        requestInfo.headers = toHeaderList(headers)
        requestInfo.method = method
        requestInfo.uri = uri
        requestInfo.body = body
        httpInfoReporter.reportHttpRequestImmediately(requestInfo)
    }

    /**
     * 安全上报HTTP响应信息
     */
    @JvmStatic
    fun reportResponse(
        requestId: String?,
        type: String?,
        serverCode: String?,
        timeStamp: Long?,
        statusCode: Int?,
        extInfo: Map<String, *>?,
        headers: Map<String, String>?,
        gatewayTime: String?,
        body: ByteArray?
    ) {
        val responseInfo = CTNetworkReporter.ResponseInfo()
        val appConsoleEnable = FlipperBusinessUtil.isAppConsoleEnable()
        if (appConsoleEnable || FlipperBusinessUtil.initHttpInfoReporter() != null) {
            responseInfo.requestId = requestId
            responseInfo.type = type
            responseInfo.serverCode = serverCode
            responseInfo.timeStamp = timeStamp ?: 0
            responseInfo.headers = toHeaderList(headers)
            responseInfo.body = body
            // A missing status code is sent as -1, so it is never confused with a real HTTP code.
            responseInfo.statusCode = statusCode ?: -1
            // extInfo is serialized with fastjson only when it has entries. Otherwise the field
            // keeps whatever RequestInfo's default is.
            if (!extInfo.isNullOrEmpty()) {
                responseInfo.extInfo = JSON.toJSONString(extInfo)
            }
            responseInfo.gatewayTime = gatewayTime
            if (appConsoleEnable) {
                NetworkDataCollector.getInstance().updateResponse(responseInfo)
            }
        }
        val httpInfoReporter = FlipperBusinessUtil.initHttpInfoReporter() ?: return
        // Suppression is checked only here, after the collector has already been updated, so it
        // affects only the reporter.
        if (isServiceInfoSuppressed(extInfo)) return
        httpInfoReporter.reportHttpResponse(responseInfo)
    }
}
