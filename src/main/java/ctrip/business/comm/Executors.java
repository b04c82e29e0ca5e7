/*
 * Runs the client side of one SOTP business call and its bookkeeping. doService builds a Task from
 * the request entity, returns a cached response when the cache handler has one, and otherwise
 * hands the task to AsyncConnectionUtil.checkTimeout before buildResponse turns the task's outcome
 * into a BusinessResponseEntity; logTask then records timings and reports metrics. buildRequest
 * and serializeRequestBody encode the request body by encoding type, and deserializeResponse
 * decodes the reply the same way. The class shares two static fields: the optional response
 * callback and the flag that keeps refreshClientIDIfNeed to one client-id request at a time.
 */
package ctrip.business.comm;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.control.CTNetworkControlConfig;
import ctrip.android.httpv2.nqe.NqeManger;
import ctrip.android.util.NetworkConfigUtil;
import ctrip.business.AppUsageTracker;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.ServerExceptionDefine;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.handle.Serialize;
import ctrip.business.ipstrategyv2.IPListManager;
import ctrip.business.model.ClientIDRequest;
import ctrip.business.model.ClientIDResponse;
import ctrip.business.sotp.SOTPConnection;
import ctrip.business.comm.SOTPException;
import ctrip.business.sotp.SOTPExecutor;
import ctrip.flipper.business.FlipperBusinessUtil;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.ubt.CollectFoundationDataManager;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.ExceptionUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;
import flipper.report.HttpReportUtil;
import tracking.UbtReporter;

import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Static helpers only. Each method below first calls PatchProxy.proxy with changeQuickRedirect;
 * when the returned result reports isSupported, the method returns that result and skips its own
 * body.
 */
public class Executors
{
    /**
     * Called from buildResponse once per finished task that goes through it. success is true only
     * when the task succeeded, was not canceled and carried response code 0.
     */
    public interface SotpResponseCallback
    {
        void onResponse(Task task, boolean success);
    }

    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class, including the anonymous
     * callback in refreshClientIDIfNeed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single process-wide listener and null by default. Each setSOTPResponseCallback call replaces
     * it, and buildResponse skips the notification while it is null.
     */
    private static SotpResponseCallback sotpResponseCallback = null;
    /**
     * True while a client-id request is in flight. It is set inside the class lock in
     * refreshClientIDIfNeed and cleared by the response callback, or right away when the device id
     * is empty.
     */
    private static boolean refreshingClientId;

    /**
     * Used by the anonymous SOTP callback to clear the in-flight flag. The write is plain and does
     * not take the class lock.
     */
    static void setRefreshingClientId(boolean refreshing) {
        refreshingClientId = refreshing;
    }

    /**
     * Serializes the body only when createTask did not already copy a prepared body, then lets the
     * task frame it. Traced with times in ms: begin 1000, encode start 1005, end 1008 gives
     * encodeTime 3 and serializationTime 8 plus the prepared-body time the task already held.
     */
    public static void buildRequest(Task task) throws Exception {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 35939, new Class[]{Task.class}).isSupported) {
            return;
        }
        long beginTime = System.currentTimeMillis();
        // Non-null when the request bean supplied its own data body. That skips
        // serializeRequestBody entirely.
        byte[] data = task.getSerializedRequestBodyData();
        if (data == null) {
            // On failure this marks the task SERIALIZE_REQUEST_FAIL and throws SOTPException, so
            // task.buildRequest is never reached.
            data = serializeRequestBody(task);
        }
        long encodeBeginTime = System.currentTimeMillis();
        task.buildRequest(data);

        task.setEncodeTime(System.currentTimeMillis() - encodeBeginTime);
        // The serialization time spans both body encoding and framing, plus the time recorded for
        // producing a prepared body.
        task.setSerializationTime(System.currentTimeMillis() - beginTime + task.getSerializedRequestBodyDataTime());
    }

    static void broadcastDeviceInfo(boolean request, int errorType) {
        sendDeviceInfoBroadcast(request, errorType);
    }

	/**
	 * Only records the cancel state for the token in ThreadStateManager. Nothing here interrupts a
	 * running request; later code sees the state through the task.
	 */
	public static void cancelService(String token) {
        if (PatchProxy.proxy(new Object[]{token}, null, changeQuickRedirect, true, 35935, new Class[]{String.class}).isSupported) {
            return;
        }
        ThreadStateManager.setThreadState(token, ThreadStateEnum.cancel);
	}

    /**
     * Maps the outcome of a finished task to a response entity. It copies the trace and connection
     * fields, deserializes the body only for a successful, uncanceled task with response code 0,
     * and notifies the callback. It then picks the response state, with cancel taking priority
     * over anti-bot, limit, force update and auth failure. Only the final branch runs
     * fillResponseState, may save the response to the cache, and drops the task's connection.
     */
    static BusinessResponseEntity buildResponse(Task task,
                                         BusinessRequestEntity requestEntity,
                                         Class<?> responseClassType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, requestEntity, responseClassType}, null, changeQuickRedirect, true, 35934, new Class[]{Task.class, BusinessRequestEntity.class, Class.class});
        if (result.isSupported) {
            return (BusinessResponseEntity) result.result;
        }
        BusinessResponseEntity response = BusinessResponseEntity.getInstance();

        // common header
        requestEntity.setTraceID(AppInfoConfig.getClientId() + "|" + task.getSerialNumberString());
        response.setTraceId(requestEntity.getTraceID());
        response.setTripTraceId(requestEntity.getTripTraceId());
        response.setTraceIDV2(requestEntity.getTraceIDV2());
        // This snapshot can go stale, because deserializeResponse may set a new fail type on the
        // task; the check after the timing step copies it again.
        response.setFailType(task.getFailType());
        response.setConnectionID(task.getConnectionID());
        response.setResponseLength(task.getResponseLength());

        long startSerializeTime = System.currentTimeMillis();
        String message = "";
        // A failed or canceled task is never deserialized, so its response bean stays unset.
        if (!task.isSuccess() || task.isCanceled()) {
            if (sotpResponseCallback != null) {
                CommLogUtil.e("AsyncConnection", "sotp failed:" + task.getFailType());
                sotpResponseCallback.onResponse(task, false);
            }
        } else {
            ResponseDataBean rdb = task.getResponseDataBean();
            // Response code 0 is the only one deserialized. Any other code, or a missing
            // ResponseDataBean, still keeps the server's error text when there is one.
            if (rdb != null && rdb.getResponseCode() == 0) {
                response.setResponseBean(deserializeResponse(responseClassType, task));
                message = rdb.getErrorInfor();

                if (sotpResponseCallback != null) {
                    CommLogUtil.e("AsyncConnection", "sotp success");
                    sotpResponseCallback.onResponse(task, true);
                }
            } else {
                if (rdb != null) {
                    message = rdb.getErrorInfor();
                }
                if (sotpResponseCallback != null) {
                    CommLogUtil.e("AsyncConnection", "sotp failed:" + (rdb == null ? "null" : rdb.getResponseCode()));
                    sotpResponseCallback.onResponse(task, false);
                }
            }
        }

        // The measured span covers deserialization and the callback invocation in whichever branch
        // ran.
        task.setDeserializationTime(System.currentTimeMillis() - startSerializeTime);

        // Picks up SERIALIZE_RESPONSE_FAIL when deserializeResponse failed after the fail type was
        // first copied.
        if (task.getFailType() != response.getFailType()) {
            response.setFailType(task.getFailType());
        }

        // A canceled task gets state "2" and no error code or text; force update also gives "2"
        // without an error code.
        if (task.isCanceled()) {
            response.setResponseState("2");
        }
        else if (task.shouldAntiBot()) {
            CommConfig.getInstance().getServerCodeActionPolicy();
            response.setResponseState("1");
            response.setErrorCode(90005);
            response.setErrorInfo(message);
        }
        else if (task.shouldLimit()) {
            CommConfig.getInstance().getServerCodeActionPolicy();
            response.setResponseState("1");
            response.setErrorCode(429);
            response.setErrorInfo(message);
        }
        else if (task.shouldForceUpdate()) {
            CommConfig.getInstance().getServerCodeActionPolicy();
            response.setResponseState("2");
        }
        else if (task.shouldAuthFailed()) {
            CommConfig.getInstance().getServerCodeActionPolicy();
            response.setResponseState("1");
            response.setErrorCode(13);
            response.setErrorInfo(message);
        } else {
            // Only this branch fills the state from the response code and may save to the cache.
            // So special outcomes and cancellations are never written to the cache.
            fillResponseState(response, task);
            if (response.getResponseState() == "0"){
                CommConfig.getInstance().getCacheHandler().saveCache(task, requestEntity, response);
            }

            //Clear all references
            task.setConnection(null);
        }

        return response;
    }

    /**
     * Blocking entry point: it builds the task, serves from the cache when possible, otherwise
     * waits on the connection path, and logs the result. Both the cached and the network response
     * pass through logTask.
     */
    public static BusinessResponseEntity doService(BusinessRequestEntity requestEntity, Class<?> responeClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity, responeClass}, null, changeQuickRedirect, true, 35931, new Class[]{BusinessRequestEntity.class, Class.class});
        if (result.isSupported) {
            return (BusinessResponseEntity) result.result;
        }
        Task task = createTask(requestEntity);

        boolean needExecute = true;

        BusinessResponseEntity response = null;
        // The cache is consulted only for a task that reports success and no cancel at creation
        // time. Otherwise needExecute stays true and buildResponse reports the task's state
        // directly.
        if (task.isSuccess() && !task.isCanceled()) {
            response = CommConfig.getInstance().getCacheHandler().getCache(task, requestEntity);

            if (response != null){
                needExecute = false;
            } else {
                // On a cache miss the task goes to AsyncConnectionUtil.checkTimeout. buildResponse
                // then reads whatever result, failure or timeout the task carries afterwards.
                AsyncConnectionUtil.checkTimeout(task);
            }
        }

        if (needExecute){
            response = buildResponse(task, requestEntity, responeClass);
        }

        // On a cache hit the response comes from the cache handler and buildResponse never ran.
        // The logged metrics then describe that cached response.
        logTask(task, requestEntity, response);

        return response;
    }
    
    /**
     * Stamps the start times that later durations are measured against, and copies HTTP fields and
     * any prepared body from the request.
     */
    static Task createTask(BusinessRequestEntity requestEntity){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, null, changeQuickRedirect, true, 35938, new Class[]{BusinessRequestEntity.class});
        if (result.isSupported) {
            return (Task) result.result;
        }
        Task task = new Task(requestEntity);
        task.setStartTime(DateUtil.getCurrentTime());
        task.setStartTimeMills(System.currentTimeMillis());
        task.setHttpOperation(requestEntity.getHttpOperation());
        task.setHttpServiceCode(requestEntity.getHttpServiceCode());
        // A non-null body here changes the rest of the pipeline. buildRequest skips serialization,
        // deserializeResponse returns the raw body, logTask attaches the task instead of logging
        // metrics, and clearThreadState removes the token's state.
        task.setSerializedRequestBodyData(requestEntity.getRequestBean().getDataBody());
        return task;
    }

    /**
     * Returns null, and sets SERIALIZE_RESPONSE_FAIL with the exception on the task, whenever
     * decoding throws. The caller still stores whatever bean comes back.
     */
    private static CtripBusinessBean deserializeResponse(Class<?> responseClassType, Task task){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseClassType, task}, null, changeQuickRedirect, true, 35941, new Class[]{Class.class, Task.class});
        if (result.isSupported) {
            return (CtripBusinessBean) result.result;
        }
        CtripBusinessBean ctripBusinessBean = null;
        try {
            BusinessRequestEntity requestEntity = task.getRequestEntity();
            ResponseDataBean rdb = task.getResponseDataBean();
            // Custom serialization
            if (task.getSerializedRequestBodyData() != null){
                ctripBusinessBean = new CtripBusinessBean();
                ctripBusinessBean.setDataBody(rdb.getBodyData());
            }
            else {
                // Binary and protobuf-style types are parsed into responseClassType. JSON-style
                // types keep the body as a string for later parsing.
                switch (requestEntity.getCommEncodingType()){
                    case Normal:
                    case UTF8:
                        String respCharSet = rdb.getCharsetName();
                        ctripBusinessBean = (CtripBusinessBean) Serialize.deserialize(rdb.getBodyData(), responseClassType, respCharSet);
                        break;
                    case PB:
                    case SotpPB:
                    case JsonPB:
                        ctripBusinessBean = Serialize.readMessage(rdb.getBodyData(), responseClassType);
                        break;
                    // These types ignore the charset the response declared and always decode as
                    // UTF-8. They also copy the real service code so the caller can route the
                    // JSON.
                    case Json:
                    case PBJson:
                    case SotpJson:
                    case GraphQL:
                        ctripBusinessBean = new CtripBusinessBean();
                        ctripBusinessBean.setRealServiceCode(requestEntity.getRequestBean().getRealServiceCode());
                        ctripBusinessBean.setCharsetName("UTF-8");
                        byte[] body = rdb.getBodyData();
                        ctripBusinessBean.setJsonBody(new String(body,"UTF-8"));
                        break;
                    // JsonSotp is deserialized like Normal but with UTF-8 forced instead of the
                    // response's charset name.
                    case JsonSotp:
                        respCharSet = "UTF-8";

                        ctripBusinessBean = (CtripBusinessBean) Serialize.deserialize(rdb.getBodyData(), responseClassType, respCharSet);
                        break;
                    default:
                        respCharSet = rdb.getCharsetName();
                        ctripBusinessBean = (CtripBusinessBean) Serialize.deserialize(rdb.getBodyData(), responseClassType, respCharSet);
                        break;
                }
            }
        } catch (Exception e) {
            task.setFailType(TaskFailEnum.SERIALIZE_RESPONSE_FAIL);
            task.setException(e);
        }
        return ctripBusinessBean;
    }

    /**
     * Returns "" for a null task. A connection failure while AsyncSocketFactory reports a DNS
     * failure is logged as "(-214)" in place of the task's own code.
     */
    private static String getFailTypeCodeForLog(Task task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 35953, new Class[]{Task.class});
        if (result.isSupported) {
            return (String) result.result;
        }

        if (task == null) {
            return "";
        }

        String failTypeCode = task.getFailTypeCode();
        if (TaskFailEnum.CONNECTION_FAIL == task.getFailType() && AsyncSocketFactory.isDnsFailed()){
            failTypeCode = "(-214)";
        }

        return failTypeCode;
    }

    /**
     * Fills state, error code and error text for the normal branch of buildResponse. For a
     * successful task the server response code decides; for a failed task the cause does. Example:
     * success with code 1 and empty server text gives state "1" and code 90004 with a generated
     * message, while non-empty text gives code 10001 and keeps the server text.
     */
    private static void fillResponseState(BusinessResponseEntity out_response, Task task){
        if (PatchProxy.proxy(new Object[]{out_response, task}, null, changeQuickRedirect, true, 35942, new Class[]{BusinessResponseEntity.class, Task.class}).isSupported) {
            return;
        }
        if (task.isSuccess()) {
            ResponseDataBean responseDataBean = task.getResponseDataBean();
            // Reads the ResponseDataBean without a null check, so the task must carry one whenever
            // it reports success.
            switch (responseDataBean.getResponseCode()) {
                case 0:
                    out_response.setResponseState("0");
                    out_response.setErrorCode(0);
                    out_response.setErrorInfo("");
                    break;
                case 1:
                    out_response.setResponseState("1");
                    // Only code 1 records the server's own error code on the response; the default
                    // branch leaves errorCodeFromServer unset.
                    out_response.errorCodeFromServer = ErrorCodeFromServerEnum.getEnumByValue(responseDataBean.getErrorCode());
                    String errorInfo = responseDataBean.getErrorInfor();
                    if (StringUtil.emptyOrNull(errorInfo)) {
                        out_response.setErrorCode(90004);
                        out_response.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));
                    } else {
                        out_response.setErrorCode(10001);
                        out_response.setErrorInfo(errorInfo);
                    }
                    break;
                default:
                    out_response.setResponseState("1");
                    out_response.setErrorCode(90004);
                    out_response.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));
                    break;
            }
        }
        else {
            // Failed tasks map by cause: a SocketTimeoutException gives 90003, otherwise a data
            // error gives 90004 and anything else gives 90002. Each message is built from the task
            // by ServerExceptionDefine.
            out_response.setResponseState("1");
            Throwable t = task.getException();
            if (t instanceof SocketTimeoutException) {
                out_response.setErrorCode(90003);
                out_response.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90003, task));
            }
            else {
                if (task.isDataError()){
                    out_response.setErrorCode(90004);
                    out_response.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));
                }else {
                    out_response.setErrorCode(90002);
                    out_response.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90002, task));
                }
            }
        }
    }

    /**
     * Emits the app_cid_invalid metric when the new id is empty, is not exactly 20 characters, or
     * has "0" as its tenth character (substring 9 to 10). Because an empty id counts, every failed
     * refresh is reported here.
     */
    private static void logInvalidClientId(String newClientID, String currentClientID, String deviceID){
        if (PatchProxy.proxy(new Object[]{newClientID, currentClientID, deviceID}, null, changeQuickRedirect, true, 35954, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        try {
            // The length test comes before substring, so a short id never reaches substring(9,
            // 10).
            if (StringUtil.emptyOrNull(newClientID) || newClientID.length() != 20
                    || newClientID.substring(9, 10).equals("0")) {
                Map<String, Object> tags = new HashMap<>();
                tags.put("cid", newClientID);
                tags.put("currentClientID", currentClientID);
                tags.put("deviceID", deviceID);
                UBTLogUtil.logMetric("app_cid_invalid", 1, tags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs timing and result metrics of a finished task
    private static long logRequestMetrics(BusinessRequestEntity requestEntity, Task task, long startTime, BusinessResponseEntity response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity, task, new Long(startTime), response}, null, changeQuickRedirect, true, 35944, new Class[]{BusinessRequestEntity.class, Task.class, Long.TYPE, BusinessResponseEntity.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Measured from the start time passed in. logTask passes the task's start millis, so this
        // covers the whole call up to logging.
        long totalTime = System.currentTimeMillis() - startTime;
        String networkInfo = NetworkStateUtil.getNetworkTypeInfo();
        String exception = "";
        if (task.getException() != null) {
            exception = ExceptionUtil.getExceptionDetailInfor(task.getException());
        }
        // "1" when the request entity resolves to UTF-8, matched case-insensitively, else "0".
        String isUTF8 = CommConfig.getCharsetByRequestEntity(requestEntity).equalsIgnoreCase("UTF-8") ? "1" : "0";
        String gatewayTime = "";
        if(task.getResponseDataBean() != null)
            gatewayTime = task.getResponseDataBean().getGatewayTime();
        String gatewayRegion = "";
        if(task.getResponseDataBean() != null)
            gatewayRegion = task.getResponseDataBean().getGateRegion();
        // Written to the response even when there is no ResponseDataBean, in which case it is the
        // empty string.
        response.setGateRegion(gatewayRegion);


        HashMap<String, String> tags = new HashMap<>();
        tags.put("replayTraceID", requestEntity.getTripTraceId());

        // If building a tag throws, the tags after it are lost, but the error is logged and
        // reporting below still goes ahead.
        try {
            tags.put("businessCode", task.getBusinessCode());
            tags.put("failTypeCode", getFailTypeCodeForLog(task));
            if (!task.isSuccess() && !TextUtils.isEmpty(exception)) {
                tags.put("exception", exception);
            }
            tags.put("serverIP", task.getIpForLog());
            tags.put("isPreload", requestEntity.isPreLoad ? "1" : "0");
            tags.put("realIP", task.getRealIpForLog());
            tags.put("ip_from", task.getServerIpFrom());
            tags.put("serverIpIdc", IPListManager.getInstance().getIdcFromServerIPConfig(task.getIpForLog()));
            tags.put("recommendIdc", IPListManager.getInstance().getRecommendIdc());
            tags.put("serialNumber", task.getSerialNumberString());
            tags.put("appOnForeground", FoundationContextHolder.isAppOnForeground() ? "1" : "0");
            tags.put("serverPort", task.getPortString());
            // Queue-relative waits are in seconds. With in-queue time 1000 and start time 1250 the
            // tag is "0.25". The next two tags use the same base, so a stamp that was never set
            // yields a large negative value.
            tags.put("inQueueWaitTime", String.valueOf((task.getStartTimeMills() - task.getInQueueTimeMills()) / 1000f));
            tags.put("connWaitTime", String.valueOf((task.getConnectionWaitTime() - task.getInQueueTimeMills()) / 1000f));
            tags.put("requestWaitTime", String.valueOf((task.getRequestWaitTime() - task.getInQueueTimeMills()) / 1000f));
            // "-1" unless both the request and response stamps are positive; otherwise it is the
            // gap between them in seconds.
            tags.put("responseWaitTime", task.getResponseWaitTime() > 0 && task.getRequestWaitTime() > 0 ? String.valueOf((task.getResponseWaitTime() - task.getRequestWaitTime()) / 1000f) : "-1");
            long responseHandleTime = task.getResponseHandleTime() - task.getResponseWaitTime();
            // Handling time normally runs from the response stamp. When that stamp is 0 it runs
            // from the task start instead; for example handle 1900 and start 1000 give "0.9".
            tags.put("responseHandleTime", String.valueOf((task.getResponseWaitTime() == 0 ? task.getResponseHandleTime() - task.getStartTimeMills() : responseHandleTime) / 1000f));
            tags.put("responseCallbackQueueTime", String.valueOf(task.getResponseCallbackQueueTime() / 1000f));
            // Added only when both the send start and the connection stamp are set. It is the send
            // start minus the connection stamp minus the connect duration.
            if (task.getSendStartTime() > 0 && task.getConnectionWaitTime() > 0)
                tags.put("sendRequestQueueTime", String.valueOf((task.getSendStartTime() - task.getConnectionWaitTime() - task.getConnectionTime()) / 1000f));
            //Add waiting time for queue
            tags.put("totalTimeWithQueue", String.valueOf((System.currentTimeMillis() - task.getInQueueTimeMills()) / 1000f));

            tags.put("networkInfo", networkInfo);
            tags.put("taskRequestCount", String.valueOf(task.getRequestCount()));
            tags.put("connRequestCount", String.valueOf(task.getConnection() == null ? 0L : task.getConnection().getRequestCount()));
            tags.put("totalTime", String.valueOf(totalTime / 1000f));
            tags.put("connTime", String.valueOf(task.getConnectionTime() / 1000f));
            tags.put("serialTime", String.valueOf(task.getSerializationTime() / 1000f));
            // "-1.0" marks that no encode time was recorded, since buildRequest did not run or
            // measured zero.
            tags.put("encodeTime", String.valueOf(task.getEncodeTime() > 0 ? task.getEncodeTime() / 1000f : -1F));
            tags.put("serviceTime", String.valueOf(task.getServiceTime() / 1000f));
            tags.put("sendTime", String.valueOf(task.getSendTime() / 1000f));
            tags.put("receiveTime", String.valueOf(task.getReceiveTime() / 1000f));
            tags.put("deserialTime", String.valueOf(task.getDeserializationTime() / 1000f));
            tags.put("gatewayTime", gatewayTime);
            tags.put("gatewayRegion", gatewayRegion);
            tags.put("requestSize", String.valueOf(task.getRequestData() == null ? 0 : task.getRequestData().length));
            tags.put("responseSize", "" + task.getResponseLength());
            tags.put("isCustomSerialized", task.getSerializedRequestBodyData() == null ? "0" : "1");
            String responseFrom = "server";
            String requestChannel = "tcp";
            // Defaults to server over tcp. A cache hit becomes memoryCache or, for memory-and-disk
            // cache, diskCache. An on-load task overrides both with the onroad channel.
            if (task.isFromCache()) {
                responseFrom = "memoryCache";
                if (task.getCacheLocation() != null && task.getCacheLocation() == CacheConfig.CacheLocation.MEM_AND_DISK) {
                    responseFrom = "diskCache";
                }
                requestChannel = "cache";
            }

            if (task.isOnLoad()) {
                responseFrom = "onRoadCache";
                requestChannel = "onroad";
            }
            tags.put("responseFrom", responseFrom);
            tags.put("requestChannel", requestChannel);
            tags.put("responseCode", response.getResponseState());
            tags.put("responseErrorCode", "" + response.getErrorCode());
            if (!TextUtils.isEmpty(response.getErrorInfo()))
                tags.put("responseErrorInfo", response.getErrorInfo());
            ErrorCodeFromServerEnum errorCodeFromServerEnum = response.errorCodeFromServer;
            tags.put("errorCodeFromServer", errorCodeFromServerEnum != null ? String.valueOf(errorCodeFromServerEnum.getValue()) : "0");
            if (response.getCachedTime() != -1)
                tags.put("cachedTime", String.valueOf(response.getCachedTime() / 1000f));
            tags.put("isUTF8", isUTF8);
            tags.put("retried", task.isRetried() ? "1" : "0");
            tags.put("isCancelled", task.isCanceled() ? "1" : "0");
            tags.put("antiBot", task.shouldAntiBot() ? "1" : "0");
            tags.put("authFailed", task.shouldAuthFailed() ? "1" : "0");
            String traceID = requestEntity.getTraceID();
            // Falls back to the response's trace id when the request has none.
            tags.put("traceID", TextUtils.isEmpty(traceID)? response.getTraceId() : traceID);
            tags.put("tripTraceID", requestEntity.getTripTraceId());
            String extentionStr = CookieManager.getInstance().getExtentionStr(task.getBusinessCode());
            tags.put("extention", extentionStr);
            if (task.getConnection() != null && task.getConnection() instanceof SOTPConnection)
                tags.put("aliveTime", ((SOTPConnection) task.getConnection()).getConnectAliveTime());
            else
                tags.put("aliveTime", "" + task.getConnectAliveTime());
            tags.put("connectionID", "" + task.getConnectionID());
            tags.put("clientIp", CookieManager.getInstance().getClientSourceIP());
            tags.put("apiVersion", task.getApiVersion() + "_0805");
            // "1" only for the AKAMAIM connection type; a null type counts as "0".
            tags.put("acceleration", task.getConnectionType() != null && task.getConnectionType() == AsyncConnection.ConnectionType.AKAMAIM ? "1" : "0");

            if (task.getUsedAddress() != null) {
                StringBuilder usedAddresses = new StringBuilder();
                // Each used address is followed by a comma, including the last one.
                for (String each : task.getUsedAddress()) {
                    usedAddresses.append(each + ",");
                }
                tags.put("usedAddress", usedAddresses.toString());
            }
            tags.put("traceIDForGateway", task.getTraceIDV2());
            // Ordinal minus one, so the first enum constant is logged as "-1".
            tags.put("encodingType", String.valueOf(requestEntity.getCommEncodingType().ordinal()-1));
            if(task.getRequestDataBean() != null)
                tags.put("processCodeReq", ""+task.getRequestDataBean().dataHandleType);
            if(task.getResponseDataBean() != null) {
                tags.put("processCodeResp", "" + task.getResponseDataBean().getDataHandleType());
                tags.put("decodeTime", ""+ task.getResponseDataBean().getDataHandleTypeTime());
            }

            tags.put("sotpQueueVersion", CommConfig.getSotpQueueV3Enable() ? "v3" : "v2");
            tags.put("responsePoolThreadCount", "" + SOTPClient.getInstance().getCurrentResponsePoolThreadCount());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.eWithUBT("log logRequest error", e);
        }
        // Added outside the try so caller-supplied keys are kept even if tag building failed. They
        // replace any built tag with the same key.
        if (requestEntity.getLogExtInfo() != null) {
            tags.putAll(requestEntity.getLogExtInfo());
        }
        if(task.testSteps != null){
            StringBuilder stringBuilder = new StringBuilder();
            for (String step : task.testSteps){
                stringBuilder.append(step + "-");
            }
            tags.put("testSteps",stringBuilder.toString());
        }
        // The console line is printed before the later tags are added, so it lacks
        // forceUseCellular, ctUniteVersion and the tags that follow. The monitor calls below still
        // receive them.
        printTaskLog("task_finish_tag", tags);
        // Total time in seconds is also exposed to the caller through the response's extra log
        // info.
        response.getExtLogInfo().put("sotpTime", "" + totalTime / 1000f);
        tags.put("forceUseCellular", task.isForceUseCellular() ? "1" : "0");
        tags.put("ctUniteVersion", "1");
        tags.put("requestControlABVersion", CTNetworkControlConfig.getInstance().getABVersion());

        if (NqeManger.getInstance().isReady()) {
            tags.put("qualityType", "" + NqeManger.getInstance().getLastQuality());
        }

        // For the client-id service all tags are copied into the response with a "sotp_" prefix.
        // Its success metric and replay collection are skipped further down.
        boolean isClientId = isClientIdServiceCode(task.getBusinessCode());
        if (isClientId) {
            mergeUbtData(tags, response);
        }

        // Network time is receive time minus gateway time in ms. A receive time of 300 and a
        // gateway time of 0.12 s give 300 - 120 = 180.
        double gatewayTimeMS = 0.0;
        if(task.getResponseDataBean() != null)
            gatewayTimeMS = task.getResponseDataBean().getGatewayTimeDouble()*1000.0;
        double networkTimeMS = task.getReceiveTime()-gatewayTimeMS;
        // Exactly one monitor event is chosen: cancel first; then failure, counting a server error
        // (response code 1) as failure even for a successful task; else success. Only the failure
        // and success branches feed NQE.
        if (task.isCanceled()) {
            CommLogUtil.logMonitor("o_task_cancel", totalTime / 1000f, tags);
        } else if (!task.isSuccess() || isServerErrorResponse(task)) {
            Float costSeconds = totalTime / 1000f;
            CommLogUtil.logMonitor("o_task_fail", costSeconds, tags);
            reportReplayCollect(tags, response, false);
            reportTaskFailure(tags, task, costSeconds);
            NqeManger.getInstance().reportSOTPRequest(false, networkTimeMS);
        }else {
            if (!isClientId) {
                Float costSeconds = totalTime / 1000f;
                CommLogUtil.logMonitor("o_task_success", costSeconds, tags);
                reportReplayCollect(tags, response, true);
            }

            NqeManger.getInstance().reportSOTPRequest(true, networkTimeMS);
        }

        // Runs after reporting regardless of outcome; it only acts for prepared-body tasks.
        clearThreadState(task);

        // Called last so it gets the final tag map, including the merged and quality tags.
        reportToFlipperLog(task, requestEntity, response, tags, gatewayTime);
        return totalTime;
    }

    /**
     * Sends the finished call to the debugging report only when TripTools or the app console is
     * enabled. All errors are printed and swallowed.
     */
    private static void reportToFlipperLog(Task task, BusinessRequestEntity requestEntity, BusinessResponseEntity response, Map<String,String> tags, String gatewayTime){
        if (PatchProxy.proxy(new Object[]{task, requestEntity, response, tags, gatewayTime}, null, changeQuickRedirect, true, 35948, new Class[]{Task.class, BusinessRequestEntity.class, BusinessResponseEntity.class, Map.class, String.class}).isSupported) {
            return;
        }
        if (!FlipperBusinessUtil.isTripToolsEnable() && !FlipperBusinessUtil.isAppConsoleEnable()) {
            return;
        }
        try {
            // Stays -1 when the fail code description is not a plain integer.
            int failTypeCode = -1;
            try {
                failTypeCode = Integer.parseInt(Task.getFailCodeDesc(task.getFailType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String serviceName = null;
            if(requestEntity.getRequestBean() != null) {
                serviceName = requestEntity.getRequestBean().getRealServiceCode();
            }
            byte[] responseByte;
            // A successful task reports the raw JSON string first, then the serialized response
            // bean, and otherwise a fixed JSON message. A failed task reports its error code, its
            // exception detail and its status.
            if(task.isSuccess()) {
                if (!StringUtil.emptyOrNull(response.responseJsonString)) {
                    responseByte = response.responseJsonString.getBytes();
                } else if (response.getResponseBean() != null) {
                    responseByte = JSON.toJSONString(response.getResponseBean()).getBytes();
                } else {
                    JSONObject error = new JSONObject();
                    error.put("msg", "报文无法解析");
                    responseByte = error.toJSONString().getBytes();
                }
            }
            else {
                JSONObject error = new JSONObject();
                String exception = "";
                if (task.getException() != null) {
                    exception = ExceptionUtil.getExceptionDetailInfor(task.getException());
                }
                error.put("errorCode", Task.getFailCodeDesc(task.getFailType()));
                error.put("errorReason", exception);
                error.put("status", task.isCanceled() ? "CANCLE": task.isSuccess() ? "SUCCESS": "FAIL");
                responseByte = error.toJSONString().getBytes();
            }
            // Extension values come from the business cookies of the named service; serviceName is
            // null when the request has no bean.
            Map<String, String> cookies = CookieManager.getInstance().getExtentionMap(CookieManager.getInstance().getBUCookiesForService(serviceName));
            HttpReportUtil.reportResponse(requestEntity.getToken(), "SOTP", serviceName, System.currentTimeMillis(), failTypeCode, response.getExtLogInfo(),
                    cookies, gatewayTime, responseByte);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Copies every tag into the response's extra log info under a "sotp_" prefix, so "totalTime"
     * becomes "sotp_totalTime". An empty or null tag map adds nothing.
     */
    private static void mergeUbtData(HashMap<String, String> tags, BusinessResponseEntity response) {
        if (PatchProxy.proxy(new Object[]{tags, response}, null, changeQuickRedirect, true, 35952, new Class[]{HashMap.class, BusinessResponseEntity.class}).isSupported) {
            return;
        }
        Map<String, String> ubtData = new HashMap<>();
        try {
            if (tags != null && tags.size() > 0) {
                for (Map.Entry<String, String> entry : tags.entrySet()) {
                    String key = "sotp_" + entry.getKey();
                    ubtData.put(key, entry.getValue());
                }
            }

            if (response != null && !ubtData.isEmpty()) {
                response.getExtLogInfo().putAll(ubtData);
            }
        } catch (Exception e) {
            LogUtil.e("Executors", "mergeUBTData exception", e);
        }
    }

    /**
     * Same as the four-argument form with sotpOnLoad false. A prepared-body task therefore only
     * has the task attached and no metrics logged.
     */
    public static long logTask(Task task, BusinessRequestEntity requestEntity, BusinessResponseEntity response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, requestEntity, response}, null, changeQuickRedirect, true, 35932, new Class[]{Task.class, BusinessRequestEntity.class, BusinessResponseEntity.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        return logTask(task, requestEntity, response, false);
    }

    /**
     * True only for service code "95000001", which logRequestMetrics and reportReplayCollect treat
     * specially.
     */
    private static boolean isClientIdServiceCode(String serviceCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceCode}, null, changeQuickRedirect, true, 35951, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("95000001".equals(serviceCode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prints nothing in the product environment. Elsewhere it writes every tag and ends with
     * "success" only when failTypeCode equals "(-200)" ignoring case.
     */
    private static void printTaskLog(String tag, HashMap<String, String> tags) {
        if (PatchProxy.proxy(new Object[]{tag, tags}, null, changeQuickRedirect, true, 35943, new Class[]{String.class, HashMap.class}).isSupported) {
            return;
        }
        if (CommLogUtil.isProductEnv()) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder();
        for (String key: tags.keySet()) {
            logBuilder.append(key).append(":").append(tags.get(key)).append(" | ");
        }
        if (tags.get("failTypeCode").equalsIgnoreCase("(-200)")) {
            logBuilder.append("success");
        }
        else {
            logBuilder.append("fail");
        }

        CommLogUtil.d(tag, logBuilder.toString());
    }

    /**
     * Removes the token's thread state only for prepared-body tasks; for other tasks the entry
     * stays in place.
     */
    private static void clearThreadState(Task task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 35949, new Class[]{Task.class}).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }

        if (task.getSerializedRequestBodyData() != null) {
            ThreadStateManager.removeThreadState(task.getToken());
        }
    }

    /**
     * Feeds one network record to the replay collector while the base info provider reports replay
     * collecting. It skips null tags, a missing provider, service codes "95000001" and "95000000",
     * and cached responses.
     */
    private static void reportReplayCollect(Map<String, String> tags, BusinessResponseEntity response, boolean success) {
        if (PatchProxy.proxy(new Object[]{tags, response, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 35947, new Class[]{Map.class, BusinessResponseEntity.class, Boolean.TYPE}).isSupported) {
            return;
        }
        if (tags == null) {
            return;
        }
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        if (null == provider) {
            return;
        }

        if (!provider.replayCollecting()) {
            return;
        }

        String businessCode = tags.get("businessCode");

        if ("95000001".equals(businessCode)) return;
        if ("95000000".equals(businessCode)) return;
        if("cache".equals(tags.get("requestChannel"))) return;

        Map<String, Object> collectData = new HashMap<>();
        collectData.put("type", "network");
        collectData.put("from", "o_task_success");
        collectData.put("serviceCode", businessCode);
        collectData.put("serviceName", "");
        // The sequence number is derived by SOAHTTPUtil from the same tag map.
        collectData.put("seq", SOAHTTPUtil.getRequestRelativeSeq(tags));
        collectData.put("status", success);
        // Only successful calls carry the replay trace id as the network id.
        if (success) {
            String traceID = tags.get("replayTraceID");
            collectData.put("networkId", traceID);
        }
        CollectFoundationDataManager.INSTANCE.accept(collectData);
    }

    /**
     * Tracks failures only while UbtReporter is enabled. The subtype is "client" unless the task's
     * response code is 1, which marks it "server". A null task sends an empty metrics map.
     */
    private static void reportTaskFailure(Map<String, String> tags, Task task, Number value) {
        if (PatchProxy.proxy(new Object[]{tags, task, value}, null, changeQuickRedirect, true, 35946, new Class[]{Map.class, Task.class, Number.class}).isSupported) {
            return;
        }

        if (!UbtReporter.INSTANCE.isEnabled()) {
            return;
        }

        Map<String, String> metrics = Collections.emptyMap();
        if (task != null) {
            metrics = new HashMap<>();
            metrics.put("subtype", "client");
            ResponseDataBean bodyData = task.getResponseDataBean();
            if (bodyData != null && bodyData.getResponseCode() == 1) { // 1: error msg
                metrics.put("subtype", "server");
            }
        }

        UbtReporter.INSTANCE.track("o_task_fail", value, "Network", metrics, tags);
    }

    /**
     * Broadcasts a DEVICE_INFO_REQ_NOTIFY intent when NetworkConfigUtil allows it. "bbde" is 1 for
     * the request and 2 for the result, and only the result carries errorType in "bbdc". Any
     * exception is printed and ignored.
     */
    private static void sendDeviceInfoBroadcast(boolean request, int errorType){
        if (PatchProxy.proxy(new Object[]{new Byte(request ? (byte) 1 : (byte) 0), new Integer(errorType)}, null, changeQuickRedirect, true, 35955, new Class[]{Boolean.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        try {
            if(!NetworkConfigUtil.enableBroadCase()) return;
            Intent intent = new Intent("DEVICE_INFO_REQ_NOTIFY");

            intent.putExtra("bbd1", 1);
            intent.putExtra("bbde", request ? 1 : 2);
            long timeCurrentMills = System.currentTimeMillis();
            intent.putExtra("bbdt", String.valueOf(timeCurrentMills));
            intent.putExtra("bbdf", 0);
            if(!request){
                intent.putExtra("bbdc", errorType);
            }
            FoundationContextHolder.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at most one asynchronous client-id request, and only in the main process. It does
     * nothing while the SOTP queue blocks, while a refresh is running, or when the provider
     * already has a new id that differs from the three listed values.
     */
    public static void refreshClientIDIfNeed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35937, new Class[0]).isSupported) {
            return;
        }
        boolean isMainProcess = AppInfoUtil.isMainProcess(FoundationContextHolder.getContext());
        if(!isMainProcess){
            return;
        }
        // Both queue checks must pass; either one blocking ends the call with no request and no
        // flag change.
        boolean blocking = SOTPRequestBlockQueue.getInstance().shouldBlock(null);
        if(blocking){
            return;
        }
        boolean is_blocking = SOTPRequestBlockQueue.getInstance().isBlocking();
        if(is_blocking){
            return;
        }
        // Cheap unlocked check. The flag is tested again under the class lock, so two callers that
        // both pass here still send one request.
        if (refreshingClientId) {
            return;
        }
        String current = AppInfoConfig.getClientId();
        boolean isProviderNotNull = (CommConfig.getInstance().getClientIDProvider() != null);
        // With no ClientIDProvider this never returns early, so a refresh is attempted on each
        // eligible call.
        if (isProviderNotNull && CommConfig.getInstance().getClientIDProvider().isCurrentNewClientID()
                && !current.equalsIgnoreCase("00000000000000000000")
                && !current.equalsIgnoreCase("32001091610005461113")
                && !current.equalsIgnoreCase("32001072310243516948")) {
            return;
        }

        synchronized (Executors.class) {
            if (refreshingClientId) {
                return;
            }
            refreshingClientId = true;

            final long startTime = System.currentTimeMillis();
            final String currentClientID = current;
            final boolean isClientIDProviderNotNullCopy = isProviderNotNull;
            String deviceID = DeviceUtil.getDeviceID();
            // An empty device id outside privacy-restricted mode clears the flag, traces the
            // Android id and returns without a request. In restricted mode the device id is
            // replaced below anyway.
            if (TextUtils.isEmpty(deviceID) && !FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
                refreshingClientId = false;

                Map<String, Object> tags = new HashMap<>();
                tags.put("androidId", DeviceUtil.getAndroidID());

                UBTLogUtil.logDevTrace("o_cid_deviceid_empty",tags);
                return;
            }

            final ClientIDRequest clientIDRequest = new ClientIDRequest();
            clientIDRequest.deviceID = deviceID;
            // Privacy-restricted mode sends a fresh random "guid_" id instead of the device id.
            // Each refresh in that mode therefore uses a new value.
            if (FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
                clientIDRequest.deviceID = "guid" + "_" + UUID.randomUUID().toString();
                LogUtil.e("SOTP GUID", clientIDRequest.deviceID);
            }

            String ubtVID = UBTLogPrivateUtil.getUBTVid();
            clientIDRequest.ubtVID = ubtVID;

            // Protobuf request on a short connection, answered as ClientIDResponse.
            BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
            requestEntity.setProtocolBuffer(true);
            requestEntity.setRequestBean(clientIDRequest);
            requestEntity.setShortConn(true);
            requestEntity.setResponseClass(ClientIDResponse.class);
            final String originDeviceId = deviceID;

            // The request broadcast ignores errorType, so -1 is never sent.
            broadcastDeviceInfo(true, -1);

            // The call returns right after queuing; the flag stays true until the callback runs.
            SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPClient.SOTPCallback() {
                @Override
                public void onResponse(BusinessResponseEntity response, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{response, error}, this, changeQuickRedirect, false, 35956, new Class[]{BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                        return;
                    }

                    // The flag is cleared before the response is parsed, so a throw below cannot
                    // leave refreshes locked out.
                    setRefreshingClientId(false);

                    String newClientID = "";
                    boolean isSuccess = false;
                    boolean isNew = false;

                    try {
                        ClientIDResponse resp = (ClientIDResponse) response.getResponseBean();

                        // Accepts the reply only with state "0" and a non-empty 20-character id.
                        // Only then is it saved through the provider, when one is set.
                        if (StringUtil.equalsIgnoreCase(response.getResponseState(), "0")
                                && !StringUtil.emptyOrNull(resp.clientID)
                                && resp.clientID.length() == 20) {
                            newClientID = resp.clientID;
                            if (CommConfig.getInstance().getClientIDProvider() != null) {
                                CommConfig.getInstance().getClientIDProvider().saveClientID(resp.clientID);
                            }

                            isNew = resp.isNew;
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }

                        // Result broadcast with 1 when an SOTPError came back, else 0. It is
                        // skipped if anything above threw.
                        broadcastDeviceInfo(false, error != null ? 1 : 0);
                    } catch (Exception e) {
                        String errorMsg = ExceptionUtil.getExceptionDetailInfor(e);
                        Map<String, Object> tags = new HashMap<>();
                        tags.put("errorMsg", errorMsg);
                        CommLogUtil.d("client_id_error_tag", errorMsg);
                        CommLogUtil.logTrace("dev_client_id_error", tags);
                    } finally {
                        // The finally block always logs a success or failure monitor and checks
                        // the new id, even after an exception.
                        if (FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
                            LogUtil.e("SOTP GUID", clientIDRequest.deviceID + " newClientID: " + newClientID);
                        }
                        // Seconds since the lock was taken; 2500 ms gives 2.5.
                        double costSeconds = (System.currentTimeMillis() - startTime) / 1000f;
                        HashMap<String, String> tags = new HashMap<>();
                        tags.put("currentClientID", currentClientID);
                        tags.put("newClientID", newClientID);
                        tags.put("deviceID", originDeviceId);
                        tags.put("bundleId", "NEW_BUNDLE_ID");
                        tags.put("isNewClientID", isNew ? "1" : "0");
                        tags.put("clientIDProviderIsNotNull", isClientIDProviderNotNullCopy ? "1" : "0");
                        tags.put("originDeviceId", originDeviceId);
                        if (isSuccess) {
                            CommLogUtil.logMonitor("o_clientid_success", costSeconds, tags);
                            // New ids are also reported to AppUsageTracker with the same cost and
                            // tags.
                            if(isNew){
                                AppUsageTracker.getInstance().logCidMetric(costSeconds, tags);
                            }
                        } else {
                            CommLogUtil.logMonitor("o_clientid_fail", costSeconds, tags);
                        }
                        CommLogUtil.d("client_id_finish", "" + newClientID + "," + isSuccess);
                        // A failed refresh leaves newClientID empty, so it is also reported as an
                        // invalid id.
                        reportInvalidClientId(newClientID, currentClientID, originDeviceId);
                    }
                }
            });
        }
    }

    static void reportInvalidClientId(String newClientId, String currentClientId, String deviceId) {
        logInvalidClientId(newClientId, currentClientId, deviceId);
    }

	/**
	 * Delegates entirely to SOTPExecutor's connection reset.
	 */
	public static void resetConnections(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35936, new Class[0]).isSupported) {
            return;
        }
		SOTPExecutor.getInstance().resetConnections();
	}

    /**
     * Chooses the serializer from the encoding type. Normal, UTF8, SotpPB and unknown types use
     * Serialize with the entity's charset; PB, PBJson and PBSotp write a protobuf message; the
     * JSON-style types send the bean's JSON body as UTF-8 bytes.
     */
    static private byte[] serializeRequestBody(Task task) throws Exception {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 35940, new Class[]{Task.class});
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        try {
            BusinessRequestEntity requestEntity = task.getRequestEntity();
            String charSet;
            byte[] result;
            switch (requestEntity.getCommEncodingType()){
                case Normal:
                case UTF8:
                case SotpPB:
                    charSet = CommConfig.getCharsetByRequestEntity(requestEntity);
                    result = Serialize.serialize(requestEntity.getRequestBean(), charSet);
                    break;
                case PB:
                case PBJson:
                case PBSotp:
                    result = Serialize.writeMessage(requestEntity.getRequestBean());
                    break;
                case Json:
                case GraphQL:
                case JsonPB:
                case JsonSotp:
                    result = requestEntity.getRequestBean().getJsonBody().getBytes("UTF-8");
                    break;
                default:
                    charSet = CommConfig.getCharsetByRequestEntity(requestEntity);
                    result = Serialize.serialize(requestEntity.getRequestBean(), charSet);
                    break;
            }
            return result;
        } catch (Exception e) {
            TaskFailEnum failType = TaskFailEnum.SERIALIZE_REQUEST_FAIL;
            task.setFailType(failType);
            task.setException(e);
            throw new SOTPException("serialize fail:" + e.getMessage(), e, failType);
        }
    }

    /**
     * Replaces the single shared listener; passing null turns notifications off.
     */
    public static void setSOTPResponseCallback (SotpResponseCallback sotpResponseCallback) {
        Executors.sotpResponseCallback = sotpResponseCallback;
    }

    /**
     * True only when a ResponseDataBean is present with response code 1. A null task or a missing
     * bean gives false.
     */
    private static boolean isServerErrorResponse(Task task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 35945, new Class[]{Task.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (task == null) return false;
        if (task.getResponseDataBean() != null && task.getResponseDataBean().getResponseCode() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Stamps the end time, stores the service time, then attaches the task for on-load or
     * prepared-body calls or logs full metrics for the rest.
     */
    public static long logTask(Task task, BusinessRequestEntity requestEntity, BusinessResponseEntity response, boolean sotpOnLoad) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, requestEntity, response, new Byte(sotpOnLoad ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 35933, new Class[]{Task.class, BusinessRequestEntity.class, BusinessResponseEntity.class, Boolean.TYPE});
        if (result.isSupported) {
            return (Long) result.result;
        }
        task.setEndTime(DateUtil.getCurrentTime());

        // Service time is elapsed time less serialization, connect and deserialization time.
        // Elapsed 500, serialization 20, connect 80 and deserialization 10 give 390 ms.
        long serviceTime = System.currentTimeMillis() - task.getStartTimeMills()
                - task.getSerializationTime()
                - task.getConnectionTime()
                - task.getDeserializationTime();
        task.setServiceTime(serviceTime);

        long totalTime = 0;
        // Custom-serialized requests only attach the task to the response here
        if (task.getSerializedRequestBodyData() != null && !sotpOnLoad){
            long startTime = System.currentTimeMillis();
            response.setTask(task);
            totalTime = System.currentTimeMillis() - startTime;
        }
        else {
            // The metrics path returns 0; the duration computed by logRequestMetrics is not passed
            // on.
            logRequestMetrics(requestEntity, task, task.getStartTimeMills(), response);
            CommLogUtil.writeCommLog(task);
            totalTime = 0;
        }

        // Non-zero only on the attach path, where it is the few ms spent attaching the task.
        return totalTime;
    }
}
