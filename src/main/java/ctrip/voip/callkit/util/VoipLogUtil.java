// Stand-in for the maker's ctrip.voip.callkit.util.VoipLogUtil (not in the first commit), written by this project.
package ctrip.voip.callkit.util;

import java.util.HashMap;
import java.util.Map;

import app.ubt.UbtLogger;
import app.voip.CallResultHolder;
import ctrip.foundation.util.UBTLogUtil;

/**
 * The VoIP call log: each call step goes to UBT as one dev trace ("o_voip_<step>") with its fields.
 * Null values are sent as "".
 */
public class VoipLogUtil {
    /**
     * Null means no tag. Only logTrace copies these two fields into its data; the step loggers
     * below go through trace, which never reads them. Volatile lets a value set on one thread be
     * read by a logging thread.
     */
    private static volatile String traceTag;
    private static volatile String trackingId;

    /** Tags every later trace with "traceTag" (the call scene the host names). */
    public static void setTraceTag(String tag) {
        traceTag = tag;
    }

    /** Tags every later trace with "trackingId" (the host's id of the call request). */
    public static void setTrackingId(String id) {
        // The static field, not any trackingId parameter; the step loggers take their own
        // trackingId argument, which shadows this field.
        trackingId = id;
    }

    /** Page views and traces go to the host's logger (VoipManager registers it), else to UBT. */
    public static void startPageView(String pageCode, Map<String, Object> data) {
        // The host logger is looked up on every call, so one registered or cleared later takes
        // effect on the next page view without any reset here.
        UbtLogger logger = CallResultHolder.getInstance().getUbtLogger();
        if (logger != null) {
            // The host logger gets an empty map in place of null; the UBT fallback is handed null
            // as it came.
            logger.startPageView(pageCode, data == null ? new HashMap<String, Object>() : data);
        } else {
            UBTLogUtil.logPageView(pageCode, data);
        }
    }

    public static void endPageView() {
        UbtLogger logger = CallResultHolder.getInstance().getUbtLogger();
        if (logger != null) {
            logger.endPageView();
        } else {
            UBTLogUtil.endPageView();
        }
    }

    public static void logTrace(String key, Map<String, String> data) {
        // Works on a copy so adding the tags never changes the caller's map, and a null map
        // becomes an empty one.
        Map<String, String> out = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        // Put after the copy, so these tags replace any "traceTag" or "trackingId" entry the
        // caller sent.
        if (traceTag != null) out.put("traceTag", traceTag);
        if (trackingId != null) out.put("trackingId", trackingId);
        UbtLogger logger = CallResultHolder.getInstance().getUbtLogger();
        if (logger != null) {
            logger.logTrace(key, out);
        } else {
            UBTLogUtil.logTrace(key, out);
        }
    }

    /**
     * Reads keyValues as key, value pairs. Keys pass through String.valueOf, so a null key becomes
     * "null". Null values become "", and other values such as Booleans are kept as objects.
     * Example: trace("answer", "result", null, "code", "0") sends "o_voip_answer" with {result="",
     * code="0"}.
     */
    private static void trace(String step, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        // The i + 1 bound drops an unpaired last key; for a 5-element array the loop runs for i =
        // 0 and 2 only.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            data.put(String.valueOf(keyValues[i]), v == null ? "" : v);
        }
        // Always sent through UBTLogUtil as a dev trace, whether or not the host has registered a
        // logger.
        UBTLogUtil.logDevTrace("o_voip_" + step, data);
    }

    /**
     * Builds the four shared call fields as the first eight elements, then the step's own pairs.
     * rest must itself hold key, value pairs or every later pair shifts.
     */
    private static Object[] call(String caller, String callerKey, String businessId, String callId, Object... rest) {
        Object[] out = new Object[8 + rest.length];
        out[0] = "callerNumber";
        out[1] = caller;
        out[2] = "callerKey";
        out[3] = callerKey;
        out[4] = "businessId";
        out[5] = businessId;
        out[6] = "callId";
        out[7] = callId;
        // Appends rest from index 8. For logDtmf, rest has 6 elements, so out has 14 and trace
        // reads 7 pairs.
        System.arraycopy(rest, 0, out, 8, rest.length);
        return out;
    }

    public static void logAnswer(String result, String code, String callId) {
        trace("answer", "result", result, "code", code, "callId", callId);
    }

    /**
     * The trackingId parameter is sent as a field of this trace; it does not read or change the
     * static trackingId set by setTrackingId.
     */
    public static void logAudioTimeout(String caller, String callerKey, String businessId, String callId, String record, String trackingId, String trackingCode) {
        trace("audio_timeout", call(caller, callerKey, businessId, callId, "record", record, "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logCallStatus(String callId, boolean active) {
        // The boolean is autoboxed and logged as a Boolean value, not as a string.
        trace("call_status", "callId", callId, "active", active);
    }

    public static void logCallSignal(String signal, String callId) {
        trace("call_signal", "signal", signal, "callId", callId);
    }

    public static void logCallFlags(String callId, boolean fullScreenEnabled, boolean havePermission) {
        trace("call_flags", "callId", callId, "fullScreenEnabled", fullScreenEnabled, "havePermission", havePermission);
    }

    public static void logCallInfo(String caller, String callerKey, String businessId, String callId, String trackingId, String trackingCode) {
        trace("call_info", call(caller, callerKey, businessId, callId, "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logCallEvent(String caller, String callerKey, String businessId, String callId, boolean event, String trackingId, String trackingCode) {
        // event is a boolean here, sent as Boolean true or false under "event".
        trace("call_event", call(caller, callerKey, businessId, callId, "event", event, "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logCallDisplay(String callId) {
        trace("call_display", "callId", callId);
    }

    public static void logCallFeedback(String type, String content, String ext, String callId, String scene) {
        trace("call_feedback", "type", type, "content", content, "ext", ext, "callId", callId, "scene", scene);
    }

    public static void logCallDetail(String key, String value, String callId) {
        trace("call_detail", "key", key, "value", value, "callId", callId);
    }

    public static void logCallHangup(String caller, String callerKey, String businessId, String callId, String result, String endReason, String hangupType, String record, String trackingId, String trackingCode) {
        // Hangup data is the four call fields plus result, endReason, hangupType, record and the
        // tracking pair, 20 elements in all.
        trace("call_hangup", call(caller, callerKey, businessId, callId, "result", result, "endReason", endReason,
                "hangupType", hangupType, "record", record, "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logRegistration(String action, String type, String result) {
        trace("registration", "action", action, "type", type, "result", result);
    }

    public static void logCallMetrics(String caller, String callerKey, String businessId, String callId, String metric, String v1, String v2, String v3, String trackingId, String trackingCode) {
        // The three metric values go under "value1" to "value3"; any of them that is null is sent
        // as "".
        trace("call_metrics", call(caller, callerKey, businessId, callId, "metric", metric, "value1", v1, "value2", v2, "value3", v3,
                "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logCallResponse(String caller, String callerKey, String businessId, String callId, String message, String callee, String record, String trackingId, String trackingCode) {
        trace("call_response", call(caller, callerKey, businessId, callId, "message", message, "callee", callee, "record", record,
                "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logCallFailure(String caller, String callerKey, String businessId, String callId, String message, String callee, String record, String trackingId, String trackingCode) {
        // Same fields as logCallResponse; only the step name "call_failure" tells the two traces
        // apart.
        trace("call_failure", call(caller, callerKey, businessId, callId, "message", message, "callee", callee, "record", record,
                "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logDtmf(String caller, String callerKey, String businessId, String callId, String digits, String trackingId, String trackingCode) {
        trace("dtmf", call(caller, callerKey, businessId, callId, "digits", digits, "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logCallEnd(String caller, String callerKey, String businessId, String callId, String message, String record, String trackingId, String trackingCode) {
        trace("call_end", call(caller, callerKey, businessId, callId, "message", message, "record", record,
                "trackingId", trackingId, "trackingCode", trackingCode));
    }

    public static void logIncomingCall(String uui, String callingNumber, String callId, boolean doNotDisturb) {
        // Carries no caller fields, only the incoming number, uui, callId and the do-not-disturb
        // flag.
        trace("incoming_call", "uui", uui, "callingNumber", callingNumber, "callId", callId, "doNotDisturb", doNotDisturb);
    }
}
