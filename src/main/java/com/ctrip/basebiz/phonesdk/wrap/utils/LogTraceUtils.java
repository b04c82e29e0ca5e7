/*
 * Builds flat string-keyed trace records for the phone SDK's API calls, call-state events, SIP
 * signalling, network changes and call quality, and hands each one to
 * LogTraceManager.getInstance().logTrace with a numeric event code. Each log method creates a
 * HashMap, fills shared fields through appendCommonInfo, adds result, reason and timing through
 * the append helpers, then puts its own keys. Because a later put replaces an earlier one, the
 * order of these calls decides which value a key ends up with. The static lastNetworkType is the
 * only mutable state: initNetworkType and logNetworkChangeEvent write it, and commonLogEvent reads
 * it. Timestamps are rendered in GMT+08 with millisecond precision.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallStateChangeEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MuteType;
import com.ctrip.basebiz.phoneclient.OperationExceptionEvent;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phoneclient.SipSignalReceivedEvent;
import com.ctrip.basebiz.phoneclient.SipSignalSendEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.ntp.TrueTime;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class LogTraceUtils {
    /**
     * Last recorded network class, in the mapped form returned by getNetworkType. It starts at 0
     * until initNetworkType runs, changes in logNetworkChangeEvent only when the class differs,
     * and is passed as the origin when commonLogEvent handles EVENT_NETWORK_CHANGE.
     */
    public static int lastNetworkType = 0;

    /**
     * String names of client operations, written into records as text rather than as the numeric
     * INVOKE_API_* ids below.
     */
    public static final String OPERATION_API_LOGIN = "login";
    public static final String OPERATION_API_LOGOUT = "logout";
    public static final String OPERATION_API_MAKECALL = "makeCall";
    public static final String OPERATION_API_ANSWER = "answer";
    public static final String OPERATION_API_MUTE = "mute";
    public static final String OPERATION_API_DTMF = "dtmf";
    public static final String OPERATION_API_HOLD = "hold";
    public static final String OPERATION_API_RETRIEVE = "retrieve";
    public static final String OPERATION_API_TRANSFER = "transfer";
    public static final String OPERATION_API_CONFERENCE = "confernece";
    public static final String OPERATION_API_HANGUP = "hangup";

    //local
    public static final String OPERATION_API_INPUT_VOLUME = "inputVolume";
    public static final String OPERATION_API_OUTPUT_VOLUME = "outputVolume";

    /**
     * The two values written under the result key: SUCCESS only when the ErrorCodeType is SUCCESS,
     * and FAILED for every other code.
     */
    public static final String INVOKE_API_RESULT_SUCCESS = "SUCCESS";
    public static final String INVOKE_API_RESULT_FAILED = "FAILED";

    //invokeApi Type
    public static final int INVOKE_API_LOGIN = 1;
    /**
     * Numeric API ids read by commonLogApiInvoke. Only INVOKE_API_IPCHANGE and INVOKE_API_HANGUP
     * produce a record there; the other ids reach its empty default.
     */
    public static final int INVOKE_API_LOGOUT = 2;
    public static final int INVOKE_API_MAKECALL = 3;
    public static final int INVOKE_API_ANSWER = 4;
    public static final int INVOKE_API_MUTE = 5;
    public static final int INVOKE_API_DTMF = 6;
    public static final int INVOKE_API_HOLD = 7;
    public static final int INVOKE_API_RETRIEVE = 8;
    public static final int INVOKE_API_TRANSFER = 9;
    public static final int INVOKE_API_CONFERENCE = 10;
    public static final int INVOKE_API_IPCHANGE = 11;
    public static final int INVOKE_API_HANGUP = 12;

    //local event
    public static final int EVENT_CONNECT = 20;
    /**
     * Event ids read by commonLogEvent. EVENT_CONNECT, EVENT_HANGUP and EVENT_NETWORK_CHANGE are
     * dispatched. EVENT_INCOMING and EVENT_CALL_INTERRUPTED reach the empty default and log
     * nothing through that path.
     */
    public static final int EVENT_INCOMING = 21;
    public static final int EVENT_HANGUP = 22;
    public static final int EVENT_NETWORK_CHANGE = 23;
    public static final int EVENT_CALL_INTERRUPTED = 24;

    //接口调用相关
    public static void logLogin(long startTime, long endTime, ErrorCodeType errorCode, int statusCode, String sbcIpList,
        String regIP, String channel) {
        // Passes isChangeNetwork false and an empty reason, so the record gets neither the
        // isUpdate key nor the type key.
        logLogin(startTime, endTime, errorCode, statusCode, sbcIpList, regIP, channel, false, "");
    }

    public static void logLogin(long startTime, long endTime, ErrorCodeType errorCode, int statusCode, String sbcIpList, String regIP, String channel, boolean isChangeNetwork, String reason) {
        // Common info goes in first, then result and reason from the error code, then timing. The
        // login-specific keys put afterwards therefore decide the final value of their names.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendReasonResultByErrorCodeType(values, errorCode);
        appendApiTimeInfo(values, startTime, endTime);
        // 切换网络状态下
        if (isChangeNetwork) {
            values.put("isUpdate", "yes");
        }
        // An empty or null reason leaves the type key out instead of writing an empty value.
        if (!TextUtils.isEmpty(reason)) {
            values.put("type", reason);
        }
        // sbcIpList, regIP and channel are stored exactly as given; a HashMap accepts null values,
        // so a null argument is stored as null.
        values.put("sbcIpList", sbcIpList);
        values.put("regIP", regIP);
        values.put("statusCode", String.valueOf(statusCode));
        values.put("channel", channel);
        LogTraceManager.getInstance().logTrace("101341", values);
    }

    public static void logLogout(long startTime, long endTime, ErrorCodeType errorCode) {
        // Logout carries only the shared fields plus result, reason and timing; no call or server
        // details are added.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendReasonResultByErrorCodeType(values, errorCode);
        appendApiTimeInfo(values, startTime, endTime);
        LogTraceManager.getInstance().logTrace("101342", values);
    }

    public static void appendApiTimeInfo(HashMap<String, String> values, long startTime, long endTime) {
        // startTime is formatted even when it is zero, which produces the epoch as seen in GMT+08.
        // totalTime is added only when both stamps are positive. For example, start 1000 and end
        // 1350 give totalTime 350. A zero on either side omits the key, and an end earlier than
        // the start would give a negative value.
        if (values == null) return;
        values.put("startTime", formatTime(startTime));
        if (startTime > 0 && endTime > 0) {
            long costTime = endTime -startTime;
            values.put("totalTime", String.valueOf(costTime));
        }
    }

    public static void appendReasonResultByErrorCodeType(HashMap<String, String> values, ErrorCodeType type) {
        // A null map or a null type adds nothing. The reason is the code's name from
        // getInvokeApiReason, so a successful call writes result SUCCESS and reason SUCCESS.
        // Callers that want a more specific reason put it afterwards.
        if (values == null || type == null) return;
        String reason = getInvokeApiReason(type);

        String result;
        if (type == ErrorCodeType.SUCCESS) {
            result = INVOKE_API_RESULT_SUCCESS;
        } else {
            result = INVOKE_API_RESULT_FAILED;
        }
        appendApiResultReason(values, result, reason);
    }

    public static void appendApiResultReason(HashMap<String, String> values, String result, String reason) {
        // Empty or null strings are skipped, so an existing result or reason key is kept rather
        // than blanked.
        if (values == null) return;
        if (!TextUtils.isEmpty(result))
            values.put("result", result);
        if (!TextUtils.isEmpty(reason))
            values.put("reason", reason);
    }

    public static void appendCallingAndCalledSipId(HashMap<String, String> values, String callingSipId, String callSipId) {
        // Only the called id is recorded, under destinationNumber; the calling id is accepted but
        // not written. An empty called id adds nothing.
        if (values == null) return;
        if (!TextUtils.isEmpty(callSipId)) {
            values.put("destinationNumber", callSipId);
        }
    }

    public static void appendCallId(HashMap<String, String> values, String callId) {
        // callId is written only for a non-empty id. A later call with an empty id cannot erase an
        // earlier callId, but a non-empty one replaces it.
        if (values == null) return;
        if (!TextUtils.isEmpty(callId)) {
            values.put("callId", callId);
        }
    }

    public static void appendByErrorTypeAndUUID(HashMap<String, String> values, ErrorTypeAndUUID resultObject, long startTime, long endTime) {
        // With a null resultObject the record gets statusCode 0 and no ucid. It also gets result
        // FAILED and the reason that getInvokeApiReason's default branch derives from
        // RSN_ERROR_FUNCTION_CODE through toString(). With a non-null object, the object's
        // non-empty client UUID is appended as callId. That replaces any callId the caller added
        // earlier, as happens in logDTMF and logMute.
        if (values == null) return;
        String sipId = "";
        String UCID = "";
        int statusCode = 0;
        ErrorCodeType type = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
        if (resultObject != null) {
            sipId = resultObject.getClientUUID();
            UCID = resultObject.getUCID();
            type = resultObject.getErrorCodeType();
            statusCode = resultObject.getStatusCodeByPjsip();
        }
        // statusCode is always written here. logHangup's second overload may replace it afterwards
        // with its own string argument.
        values.put("statusCode", String.valueOf(statusCode));
        if (!TextUtils.isEmpty(UCID)) {
            values.put("ucid", UCID);
        }

        appendReasonResultByErrorCodeType(values, type);
        appendCallId(values, sipId);
        appendApiTimeInfo(values, startTime, endTime);
    }


    public static void logAnswerDuringCall(ErrorTypeAndUUID errorCode, String sourceNumber, String destinationNumber, long startTime, long endTime) {
        // errorCode must be non-null, because the success check below reads it directly. On
        // success the generic reason SUCCESS is overwritten with ANSWER_DURING_CALLING. The record
        // shares event code 101344 with logAnswer, so the reason value tells the two apart.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallingAndCalledSipId(values, sourceNumber, destinationNumber);
        appendByErrorTypeAndUUID(values, errorCode, startTime, endTime);

        if (errorCode.getErrorCodeType() == ErrorCodeType.SUCCESS)
            values.put("reason", "ANSWER_DURING_CALLING");
        LogTraceManager.getInstance().logTrace("101344", values);

    }

    public static void logAnswer(ErrorTypeAndUUID errorCode, String sourceNumber, String destinationNumber, long startTime, long endTime) {
        // Builds the same record as logAnswerDuringCall, but the reason becomes ANSWER on success.
        // A failed answer keeps the error-code name as its reason.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallingAndCalledSipId(values, sourceNumber, destinationNumber);
        appendByErrorTypeAndUUID(values, errorCode, startTime, endTime);
        if (errorCode.getErrorCodeType() == ErrorCodeType.SUCCESS)
            values.put("reason", "ANSWER");

        LogTraceManager.getInstance().logTrace("101344", values);


    }

    public static void logDTMF(String reason, ErrorTypeAndUUID errorCode, String callId, long startTime, long endTime) {
        // The reason argument is stored under content, not under reason. The reason key comes from
        // the error code instead.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, callId);
        appendByErrorTypeAndUUID(values, errorCode, startTime, endTime);
        values.put("content", reason);
        LogTraceManager.getInstance().logTrace("101346", values);
    }

    public static void logMute(MuteType muteType, ErrorTypeAndUUID errorCode, String callId, long startTime, long endTime) {
        // muteType is written as 0 for NOT_MUTE and 1 for MUTE; any other value, including null,
        // leaves the key out.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, callId);
        appendByErrorTypeAndUUID(values, errorCode, startTime, endTime);
        if (muteType == MuteType.NOT_MUTE){
            values.put("muteType", "0");
        }else if (muteType == MuteType.MUTE){
            values.put("muteType", "1");
        }
        LogTraceManager.getInstance().logTrace("101345", values);
    }

    public static void logBaseInfo(String sipId) {
        // Takes a device and environment snapshot. The three sys flags report whether the platform
        // offers gain control, noise suppression and echo cancellation effects. appendCommonInfo
        // runs last here, so its sipId from CommonUtils replaces the sipId argument.
        HashMap<String, String> values = new HashMap<>();
        values.put("sipId", sipId);
        values.put("channel", CommonUtils.getChannel());
        values.put("version", CommonUtils.getVERSION());
        values.put("os", "Android");
        values.put("osVersion", Build.VERSION.RELEASE);
        values.put("model", Build.MODEL);
        values.put("MAC", DeviceUtils.getMAC(CommonUtils.getContext()));
        values.put("IMEI", DeviceUtils.getIMEI(CommonUtils.getContext()));
        values.put("sysAGC", String.valueOf(AutomaticGainControl.isAvailable()));
        values.put("sysNS", String.valueOf(NoiseSuppressor.isAvailable()));
        values.put("sysAEC", String.valueOf(AcousticEchoCanceler.isAvailable()));
        appendCommonInfo(values);
        LogTraceManager.getInstance().logTrace("101340", values);

    }

    public static void logConnectStatusChangeEvent(int connectStatus, String isFrond) {
        // connectStatus is stored as decimal text under statusCode, and isFrond is stored as
        // given.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        values.put("statusCode", String.valueOf(connectStatus));
        values.put("isFrond", isFrond);
        LogTraceManager.getInstance().logTrace("101639", values);

    }

    //电话状态变化相关
    public static String getCurrentState(ClientCallStateEnum clientCallStateEnum) {
        // A null or unlisted state gives an empty string rather than throwing, so currentStatus is
        // still written with an empty value.
        if (clientCallStateEnum == null) return "";
        switch (clientCallStateEnum) {
            case CLIENT_NOLOGIN:
                return "NOLOGIN";
            case CLIENT_LOGGED:
                return "LOGGED";
            case CLIENT_CALLING:
                return "CALLING";
            case CLIENT_CONNECTED:
                return "CONNECTED";
            case CLIENT_UNDERWAY:
                return "UNDERWAY";
            case CLIENT_LOGIN_UNDERWAY:
                return "LOGIN_UNDERWAY";
            default:
                return "";
        }
    }

    public static void logIllgealOperation(ClientCallStateEnum currentState, String operation) {
        // Records an operation attempted in the given client state. The state is rendered as a
        // short label by getCurrentState, and the operation text is stored unchanged.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        values.put("currentStatus", getCurrentState(currentState));
        values.put("operation", operation);
        LogTraceManager.getInstance().logTrace("101363", values);

    }

    public static void logNativeCallStatus(CallStateChangeEvent stateChangeEvent) {
        // stateChangeEvent must be non-null. Its state string is logged as the native layer
        // reports it, with no mapping through getCurrentState.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, stateChangeEvent.getClientUUID());
        values.put("currentState", stateChangeEvent.getCurrentState());
        LogTraceManager.getInstance().logTrace("101362", values);

    }

    public static void logNativeException(OperationExceptionEvent operationExceptionEvent) {
        // operationExceptionEvent must be non-null. Its operation text goes under type and its
        // reason under reason, next to the callId taken from its client UUID.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, operationExceptionEvent.getClientUUID());
        values.put("type", operationExceptionEvent.getOperation());
        values.put("reason", operationExceptionEvent.getReason());
        LogTraceManager.getInstance().logTrace("101361", values);

    }

    public static void logNativeCommunication(PhoneEvent phoneEvent) {
        // The locals hold defaults that unknown event ids keep. A null event returns before
        // anything is logged. A send event gives type 0; a received event gives type 1 plus the
        // received IP and rport. Any other id still produces a record, with type 0 and empty or
        // zero fields.
        HashMap<String, String> values = new HashMap<>();
        int type = 1; // 1是接收  0是发送
        String sipId = "";
        String cSeqMethod = "";
        int statusCode = 0;
        String via = "";
        int timeMillis = 0;
        String ip = "";
        int report = 0;

        if (phoneEvent == null) return;
        switch (phoneEvent.getEventId()) {
            case EVT_SIP_SIGNAL_SEND: {
                type = 0;
                // typeCastPhoneEvent reinterprets the generic event as the send-specific view; the
                // case label ensures the event id matches that view.
                SipSignalSendEvent sipSignalSendEvent = SipSignalSendEvent.typeCastPhoneEvent(phoneEvent);
                sipId = sipSignalSendEvent.getClientUUID();
                cSeqMethod = sipSignalSendEvent.getMethod();
                statusCode = sipSignalSendEvent.getStatusCode();
                via = sipSignalSendEvent.getBranch();
                // The CSeq number read here is what is later written under the cSeq key.
                timeMillis = sipSignalSendEvent.getCSeq();
                long sendTime = sipSignalSendEvent.getSendTime();
            }
            break;
            case EVT_SIP_SIGNAL_RECEIVED: {
                type = 1;
                SipSignalReceivedEvent sipSignalReceivedEvent = SipSignalReceivedEvent.typeCastPhoneEvent(phoneEvent);
                sipId = sipSignalReceivedEvent.getClientUUID();
                cSeqMethod = sipSignalReceivedEvent.getMethod();
                statusCode = sipSignalReceivedEvent.getStatusCode();
                via = sipSignalReceivedEvent.getBranch();
                timeMillis = sipSignalReceivedEvent.getCSeq();
                long receiveTime = sipSignalReceivedEvent.getReceiveTime();
                ip = sipSignalReceivedEvent.getReceivedIp();
                report = sipSignalReceivedEvent.getReport();
            }
            break;
            default:
                type = 0;
        }
        appendCommonInfo(values);
        appendCallId(values, sipId);
        values.put("method", cSeqMethod);
        values.put("statusCode", String.valueOf(statusCode));
        values.put("branch", via);
        values.put("cSeq", String.valueOf(timeMillis));
        // time is put again after appendCommonInfo, so the record carries a timestamp taken when
        // the record is completed.
        values.put("time", getCurrentTimeAndFormat());
        values.put("type", String.valueOf(type));
        values.put("receivedIp", ip);
        values.put("rport", String.valueOf(report));
        LogTraceManager.getInstance().logTrace("101360", values);


    }

    //本地构造网络日志
    public static void logNetworkChangeEvent(int origin) {
        HashMap<String, String> values = new HashMap<>();
        // origin is the previously recorded class. When the current class equals it, nothing is
        // logged and lastNetworkType stays unchanged. For example, origin 2 with current -1 logs
        // origin 2 and current -1, then stores -1.
        int current = getNetworkType();
        if (current != origin){
            appendCommonInfo(values);
            values.put("origin", String.valueOf(origin));
            values.put("current", String.valueOf(getNetworkType()));
            LogTraceManager.getInstance().logTrace("101357", values);
            // Updating only on change keeps the stored class equal to the last logged one, which
            // commonLogEvent passes as the next origin.
            lastNetworkType = current;
        }

    }


    public static void logCallInfoLoss(String uuid, String direction, long fracLoss,long duration) {
        // fracLoss and duration are written as decimal text beside the given direction label and
        // the call id.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, uuid);
        values.put("direction", direction);
        values.put("fract_loss", String.valueOf(fracLoss));
        values.put("duration", String.valueOf(duration));
        LogTraceManager.getInstance().logTrace("101358", values);

    }

    public static void logCallStatistics(CallStatistics callStatistics){
        // callStatistics must be non-null. Metrics come in paired rx and tx keys, and
        // rxPackageDiffList is added only when the call id is non-empty.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, callStatistics.getCallId());
        appendRxPackageDiff(values, callStatistics.getCallId());
        values.put("duration", String.valueOf(callStatistics.getDuration()));
        values.put("code", callStatistics.getCode());
        values.put("samplingRate", String.valueOf(callStatistics.getSamplingRate()));
        values.put("lastResultCode", String.valueOf(callStatistics.getLastResultCode()));
        values.put("rxDup", String.valueOf(callStatistics.getRxDup()));
        values.put("txDup", String.valueOf(callStatistics.getTxDup()));
        values.put("rxDupRate", String.valueOf(callStatistics.getRxDupRate()));
        values.put("txDupRate", String.valueOf(callStatistics.getTxDupRate()));
        values.put("rxReorder", String.valueOf(callStatistics.getRxReorder()));
        values.put("txReorder", String.valueOf(callStatistics.getTxReorder()));
        values.put("rxReorder_Rate", String.valueOf(callStatistics.getRxReorderRate()));
        values.put("txReorder_Rate", String.valueOf(callStatistics.getTxReorderRate()));
        values.put("rxDiscard", String.valueOf(callStatistics.getRxDiscard()));
        values.put("txDiscard", String.valueOf(callStatistics.getTxDiscard()));
        values.put("rxDiscardRate", String.valueOf(callStatistics.getRxDiscardRate()));
        values.put("txDiscardRate", String.valueOf(callStatistics.getTxDiscardRate()));

        values.put("rxLost", String.valueOf(callStatistics.getRxLoss()));
        values.put("txLost", String.valueOf(callStatistics.getTxLoss()));
        values.put("rxLostRate", String.valueOf(callStatistics.getRxLossRate()));
        values.put("txLostRate", String.valueOf(callStatistics.getTxLossRate()));

        values.put("rxPackages", String.valueOf(callStatistics.getRxPackages()));
        values.put("txPackages", String.valueOf(callStatistics.getTxPackages()));
        values.put("rxBytes", String.valueOf(callStatistics.getRxBytes()));
        values.put("txBytes", String.valueOf(callStatistics.getTxBytes()));
        values.put("rxSpeed", String.valueOf(callStatistics.getRxSpeed()));
        values.put("txSpeed", String.valueOf(callStatistics.getTxSpeed()));

        values.put("rxMinLossPeriod", String.valueOf(callStatistics.getRxMinLossPeriod()));
        values.put("txMinLossPeriod", String.valueOf(callStatistics.getTxMinLossPeriod()));
        values.put("rxMaxLossPeriod", String.valueOf(callStatistics.getRxMaxLossPeriod()));
        values.put("txMaxLossPeriod", String.valueOf(callStatistics.getTxMaxLossPeriod()));
        values.put("rxAvgLossPeriod", String.valueOf(callStatistics.getRxAvgLossPeriod()));
        values.put("txAvgLossPeriod", String.valueOf(callStatistics.getTxAvgLossPeriod()));

        values.put("rttMin", String.valueOf(callStatistics.getRttMin()));
        values.put("rttMax", String.valueOf(callStatistics.getRttMax()));
        values.put("rttAvg", String.valueOf(callStatistics.getRttAvg()));
        values.put("rxMinJitter", String.valueOf(callStatistics.getRxMinJitter()));
        values.put("txMinJitter", String.valueOf(callStatistics.getTxMinJitter()));
        values.put("rxMaxJitter", String.valueOf(callStatistics.getRxMaxJitter()));
        values.put("txMaxJitter", String.valueOf(callStatistics.getTxMaxJitter()));
        values.put("rxAvgJitter", String.valueOf(callStatistics.getRxAvgJitter()));
        values.put("txAvgJitter", String.valueOf(callStatistics.getTxAvgJitter()));

        LogTraceManager.getInstance().logTrace("101359", values);

    }

    public static void logHangup(String clientUUID, String sourceNumber, String destinationNumber, long startTime, long endTime, String result, String reason) {
        // commonLogApiInvoke uses this overload for INVOKE_API_HANGUP. Unlike the other overload,
        // it takes result and reason as ready strings and writes no statusCode key.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, clientUUID);
        appendCallingAndCalledSipId(values, sourceNumber, destinationNumber);
        appendInvokeApiInfo(values, startTime, endTime, result, reason);
        LogTraceManager.getInstance().logTrace("101352", values);
    }

    public static void logHangup(ErrorTypeAndUUID errorTypeAndUUID, String reason, String statusCode, String sourceNumber, String destinationNumber, long startTime, long endTime) {
        // The reason and statusCode arguments are put after the error-derived values, so non-empty
        // ones replace them. For example, statusCode "486" overrides the native code, while an
        // empty string keeps the native code.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallingAndCalledSipId(values, sourceNumber, destinationNumber);
        appendByErrorTypeAndUUID(values,errorTypeAndUUID,startTime,endTime);
        if (!TextUtils.isEmpty(reason))
            values.put("reason", reason);
        if (!TextUtils.isEmpty(statusCode))
            values.put("statusCode", statusCode);
        LogTraceManager.getInstance().logTrace("101352", values);

    }

    public static void logIpChange(long startTime, long endTime, String result, String reason) {
        // ip is the device address read from DeviceUtils at logging time, not one carried by the
        // caller.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        values.put("ip", DeviceUtils.getIpAddress());
        appendInvokeApiInfo(values, startTime, endTime, result, reason);
        LogTraceManager.getInstance().logTrace("101351", values);

    }

    public static void appendInvokeApiInfo(HashMap<String, String> values, long startTime, long endTime, String result, String reason) {
        // Timing is written first, then result and reason. Empty result or reason strings leave
        // those keys out.
        if (values ==  null) return;
        appendApiTimeInfo(values, startTime, endTime);
        appendApiResultReason(values, result, reason);
    }


    public static void logMakeCall(String clientUUID, String sourceNumber, String destinationNumber, long startTime, long endTime, ErrorCodeType errorCodeType, String reason) {
        // In this overload statusCode is fixed at 0 and callId comes from clientUUID. A non-empty
        // reason replaces the error-code name written by appendReasonResultByErrorCodeType.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallingAndCalledSipId(values, sourceNumber, destinationNumber);
        appendCallId(values, clientUUID);
        // Headset presence is written as 1 or 0 at the moment of logging.
        values.put("bluetoothHeadset", CommonUtils.isBluetoothConnected() ? "1" : "0");
        values.put("wiredHeadset", CommonUtils.isWiredHeadsetOn() ? "1" : "0");
        values.put("statusCode", "0");
        appendReasonResultByErrorCodeType(values, errorCodeType);
        appendApiTimeInfo(values, startTime, endTime);
        if (!TextUtils.isEmpty(reason))
            values.put("reason", reason);
        LogTraceManager.getInstance().logTrace("101343", values);
    }

    public static void logMakeCall(String sipSDKAPIFailed, String sourceNumber, String destinationNumber, long startTime, ErrorTypeAndUUID errorCodeType, String reponseXCID) {
        // endTime is taken now, so totalTime runs from startTime to this log call. A non-empty
        // reponseXCID is stored as reason, replacing the error-code name.
        HashMap<String, String> values = new HashMap<>();
        long endTime = System.currentTimeMillis();
        appendCommonInfo(values);
        appendCallingAndCalledSipId(values, sourceNumber, destinationNumber);
        values.put("bluetoothHeadset", CommonUtils.isBluetoothConnected() ? "1" : "0");
        values.put("wiredHeadset", CommonUtils.isWiredHeadsetOn() ? "1" : "0");
        appendByErrorTypeAndUUID(values,errorCodeType,startTime,endTime);
        if (!TextUtils.isEmpty(reponseXCID))
            values.put("reason", reponseXCID);
        LogTraceManager.getInstance().logTrace("101343", values);

    }


    public static void logGetSBCServer(long startTime, String result, String reason, String requestType) {
        // endTime is taken at logging time; result and reason are stored as given, and empty
        // strings are skipped.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        values.put("requestType", requestType);
        long endTime = System.currentTimeMillis();
        appendInvokeApiInfo(values, startTime, endTime, result, reason);

        LogTraceManager.getInstance().logTrace("101638", values);

    }

    public static void commonLogApiInvoke(int apiType, ErrorCodeType errorCodeType, String clientUUID, long requestTime, String sourceNumber, String destinationNumber, String otherMessage, boolean isChangeNetWork) {

        // errorCodeType must be non-null, because getInvokeApiReason switches on it. A requestTime
        // of 0 is replaced with the current time, so totalTime becomes 0 instead of being omitted.
        String reason = getInvokeApiReason(errorCodeType);
        long endTime = System.currentTimeMillis();
        if (requestTime == 0)
            requestTime = endTime;
        String result;
        if (errorCodeType == ErrorCodeType.SUCCESS)
            result = INVOKE_API_RESULT_SUCCESS;
        else
            result = INVOKE_API_RESULT_FAILED;

        switch (apiType) {
            case INVOKE_API_IPCHANGE:
                logIpChange(requestTime, endTime, result, reason);
                break;
            case INVOKE_API_HANGUP:
                logHangup(clientUUID, sourceNumber, destinationNumber, requestTime, endTime, result, reason);
                break;
            default:
        }

    }

    public static void commonLogEvent(int eventId, IPhoneEvent event) {
        // Collects the call id, the numbers and, for hangups, the hangup code from the event's
        // PhoneCallInfo, then picks a log by eventId. A null event leaves empty strings and 0. A
        // non-null event must return a non-null event type for the switch, and each cast expects
        // the event's class to match its type.
        String clientUUId = "";
        String sourceNumber = "";
        String destinationNumber = "";
        int statusCode = 0;
        if (event != null) {
            CallEventType callEventType = event.getEventType();
            switch (callEventType) {
                case INCOMING_CALL:
                    PhoneCallInfo phoneCallInfoByIncomingCallEvent = ((IncomingCallEvent) event).getPhoneCallInfo();
                    if (phoneCallInfoByIncomingCallEvent != null) {
                        clientUUId = phoneCallInfoByIncomingCallEvent.getCallId();
                        sourceNumber = phoneCallInfoByIncomingCallEvent.getCallingNumber();
                        destinationNumber = phoneCallInfoByIncomingCallEvent.getCalledNumber();
                    }
                    break;
                case ANSWER_CALL:
                    PhoneCallInfo phoneCallInfoByAnswerCallEvent = ((AnswerCallEvent) event).getPhoneCallInfo();
                    if (phoneCallInfoByAnswerCallEvent != null) {
                        clientUUId = phoneCallInfoByAnswerCallEvent.getCallId();
                        sourceNumber = phoneCallInfoByAnswerCallEvent.getCallingNumber();
                        destinationNumber = phoneCallInfoByAnswerCallEvent.getCalledNumber();
                    }
                    break;
                case HANGUP_CALL:
                    HangupCallEvent hangupCall = (HangupCallEvent)event;
                    PhoneCallInfo phoneCallInfoByHangupCallEvent = hangupCall.getPhoneCallInfo();
                    statusCode = hangupCall.getHangupCode();
                    if (phoneCallInfoByHangupCallEvent != null) {
                        clientUUId = phoneCallInfoByHangupCallEvent.getCallId();
                        sourceNumber = phoneCallInfoByHangupCallEvent.getCallingNumber();
                        destinationNumber = phoneCallInfoByHangupCallEvent.getCalledNumber();
                    }
                    break;
                default:
            }
        }
        // eventId and the event's own type are chosen independently. For example,
        // EVENT_NETWORK_CHANGE ignores the extracted call fields and logs a network change against
        // lastNetworkType.
        switch (eventId) {
            case EVENT_CONNECT:
                logConnectEvent(clientUUId, sourceNumber, destinationNumber);
                break;
            case EVENT_HANGUP:
                logHangupEvent(clientUUId, sourceNumber, destinationNumber, statusCode);
                break;
            case EVENT_NETWORK_CHANGE:
                logNetworkChangeEvent(lastNetworkType);
                break;
            default:
        }

    }


    public static void logConnectEvent(String clientUUId, String sourceNumber, String destinationNumber) {
        // Connect record containing only the shared fields, the call id and the called number.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, clientUUId);
        appendCallingAndCalledSipId(values, sourceNumber, destinationNumber);
        LogTraceManager.getInstance().logTrace("101354", values);

    }

    public static void logHangupEvent(String clientUUId, String sourceNumber, String destinationNumber, int statusCode) {
        // Unlike the connect record, this one also stores the hangup code, which is 0 when no
        // HangupCallEvent supplied it.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, clientUUId);
        appendCallingAndCalledSipId(values, sourceNumber, destinationNumber);
        values.put("statusCode", String.valueOf(statusCode));
        LogTraceManager.getInstance().logTrace("101356", values);

    }

    public static void appendCommonInfo(HashMap<String, String> values) {
        // Adds the fields that every record built through this helper carries. xcid, callType and
        // traceId are added only when non-empty, so records made outside a call omit them. Most
        // log methods call this first so that their own keys can replace these values.
        if (values == null) return;
        values.put("appKey", CommonUtils.getAppKey());
        values.put("sipId", CommonUtils.getSipId());
        values.put("appCode",CommonUtils.getAppCode());
        values.put("sdkVersion", CommonUtils.getVERSION());
        values.put("time", getCurrentTimeAndFormat());

        if (!TextUtils.isEmpty(CallInfoUtils.getCurrentCallXCID())) {
            values.put("xcid", CallInfoUtils.getCurrentCallXCID());
        }
        if (!TextUtils.isEmpty(CallInfoUtils.getCallType())) {
            values.put("callType", CallInfoUtils.getCallType());
        }

        if (!TextUtils.isEmpty(CallInfoUtils.getTraceId())) {
            values.put("traceId", CallInfoUtils.getTraceId());
        }

    }

    public static String formatTime(long millis) {
        // A new SimpleDateFormat per call means no formatter instance is shared between calls.
        // SimpleDateFormat instances are not thread-safe, and logTimeOffset formats on a
        // background thread. For example, 0 formats as 1970-01-01 08:00:00.000 in GMT+08.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return dateFormat.format(millis);
    }

    public static long getCurrentTime() {
        // Plain wall-clock milliseconds, the same source that the log methods use for their end
        // times.
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeAndFormat() {
        // Uses the same pattern and zone as formatTime, applied to the current moment.
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return dateFormat.format(date);
    }



    public static String getInvokeApiReason(ErrorCodeType errorCode) {
        // Each listed code maps to its constant name as text, and anything else falls through to
        // toString(). errorCode must be non-null, because switching on a null enum throws
        // NullPointerException.
        String reason;
        switch (errorCode) {
            case SUCCESS:
                reason = "SUCCESS";
                break;
            case DESTROYING_CLIENT:
                reason = "DESTROYING_CLIENT";
                break;
            case RSN_INVALID_STATION_STATE:
                reason = "RSN_INVALID_STATION_STATE";
                break;
            case RSN_EXIST_AGENT_LOGIN:
                reason = "RSN_EXIST_AGENT_LOGIN";
                break;
            case RSN_EXCEPTION_EXIT:
                reason = "RSN_EXCEPTION_EXIT";
                break;
            case RSN_FUNCTION_RESPOND_TIMEOUT:
                reason = "RSN_FUNCTION_RESPOND_TIMEOUT";
                break;
            case RSN_LINK_NOT_UP:
                reason = "RSN_LINK_NOT_UP";
                break;
            case RSN_CALL_STATE_ERROR:
                reason = "RSN_CALL_STATE_ERROR";
                break;
            case RSN_DEVICE_NO_READY:
                reason = "RSN_DEVICE_NO_READY";
                break;
            case RSN_INVALID_CALL_ID:
                reason = "RSN_INVALID_CALL_ID";
                break;
            case REGISTER_FAILED:
                reason = "REGISTER_FAILED";
                break;
            case NULL_PARAM:
                reason = "NULL_PARAM";
                break;
            case RSN_SEND_EVENT_ERROR:
                reason = "RSN_SEND_EVENT_ERROR";
                break;
            case SWITCHING_NETWORK:
                reason = "SWITCHING_NETWORK";
                break;
            case RSN_FUNCTION_TIMEOUT:
                reason = "RSN_FUNCTION_TIMEOUT";
                break;
            case RSN_ISNOT_RESPOND:
                reason = "RSN_ISNOT_RESPOND";
                break;
            default:
                reason = errorCode.toString();
        }
        return reason;
    }

    public static void logIncomingEvent(String uuid, String caller, String calee, String currentState) {
        // currentState is stored as given. Only the callee reaches the record, through
        // appendCallingAndCalledSipId.
        HashMap<String, String> values = new HashMap<>();
        appendCommonInfo(values);
        appendCallId(values, uuid);
        appendCallingAndCalledSipId(values, caller, calee);
        values.put("currentState", currentState);
        LogTraceManager.getInstance().logTrace("101355", values);
    }

    /**
     * Network class of the device: 0 is reported as -1 (no network),
     * 5 is reported as 0, any other value as it is.
     */
    public static int getNetworkType() {
        // The class comes from DeviceUtils using the shared context; the remapping below gives the
        // values that lastNetworkType and the network-change record compare and store.
        int networkType = DeviceUtils.getNetworkClassByType(CommonUtils.getContext());
        if (networkType == 0) {
            networkType = -1;
        } else if (networkType == 5) {
            networkType = 0;
        }
        return networkType;
    }

    public static void initNetworkType() {
        // Seeds lastNetworkType so that the first network-change check compares against the class
        // at this point. Without it, the initial 0 would read as the mapped value of class 5.
        lastNetworkType = getNetworkType();
    }

    private static void appendRxPackageDiff(HashMap<String, String> info, String clientId) {
        // Skips a null map or an empty call id; otherwise the text from CommonUtils is stored as
        // returned.
        if (info == null || TextUtils.isEmpty(clientId)) return;
        String infoString = CommonUtils.getRxPackageDiffByCallId(clientId);
        info.put("rxPackageDiffList", infoString);
    }

    public static void logTimeOffset(){
        // Runs on a new thread because getTimeNow queries an NTP server over the network. The
        // record is built and sent from that thread once the query returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ntpHost = "ntp1.aliyun.com";
                long timeNow = TrueTime.build().withNtpHost(ntpHost).withConnectionTimeout(31_428).getTimeNow();
                // The offset is local time minus NTP time. For example, a device reading 1,000,500
                // ms against a server reading 1,000,000 ms gives 500, so a positive value means
                // the local clock is ahead.
                long offsetTime = System.currentTimeMillis() - timeNow;
                HashMap<String, String> values = new HashMap<>();
                appendCommonInfo(values);
                values.put("offsetTime", String.valueOf(offsetTime));
                LogTraceManager.getInstance().logTrace("101336", values);
            }
        }).start();
    }
}
