/*
 * Answers questions about a vector of calls by scanning for a given call state, and holds call
 * context (type, trace id, the current and talking call ids, the last statistics sample) in static
 * fields shared by every caller. The statistics helpers compare a new sample against the one
 * stored through setCurrentCallStatistics, and a packet-size counter tracks how many samples in a
 * row showed no change in received packets. The rest packs a text into a hex form with a
 * two-hex-digit byte length and an ";encoding=hex" suffix, and unpacks it again.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallState;
import com.ctrip.basebiz.phoneclient.PhoneCallInfo;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;

/**
 * 获取各种呼叫中间状态，根据某些规则
 */
public class CallInfoUtils {

    /**
     * Plain static holder, not bound to any call instance; the value stays until it is set again.
     */
    private static String callType;
    public static String getCallType() {
        return callType;
    }

    public static void setCallType(String callType) {
        CallInfoUtils.callType = callType;
    }

    /**
     * Returns true as soon as any entry is CONFIRMED; a null or empty vector gives false. The
     * three state checks below follow the same early-exit scan.
     */
    public static boolean hasConnecttedCall(PhoneCallInfoVector callInfos) {
        boolean result = false;
        if (null != callInfos) {
            for (int i = 0; i < callInfos.size(); i++) {
                PhoneCallInfo callInfo = callInfos.get(i);
                if (callInfo.getCallState() == CallState.CONFIRMED) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * EARLY and CONNECTING both count, so a call that is still being set up in either state makes
     * this true.
     */
    public static boolean hasAlertCall(PhoneCallInfoVector callInfos) {
        boolean result = false;
        if (null != callInfos) {
            for (int i = 0; i < callInfos.size(); i++) {
                PhoneCallInfo callInfo = callInfos.get(i);
                if (callInfo.getCallState() == CallState.EARLY
                        || callInfo.getCallState() == CallState.CONNECTING) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean hasIncommingCall(PhoneCallInfoVector callInfos) {
        boolean result = false;
        if (null != callInfos) {
            for (int i = 0; i < callInfos.size(); i++) {
                PhoneCallInfo callInfo = callInfos.get(i);
                if (callInfo.getCallState() == CallState.INCOMING) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean hasHoldCall(PhoneCallInfoVector callInfos) {
        boolean result = false;
        if (null != callInfos) {
            for (int i = 0; i < callInfos.size(); i++) {
                PhoneCallInfo callInfo = callInfos.get(i);
                if (callInfo.getCallState() == CallState.HELD) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private static String traceId;
    public static String getTraceId() {
        return traceId;
    }
    public static void setTraceId(String traceId) {
        CallInfoUtils.traceId = traceId;
    }

    /**
     * The current call id and the currently talking call id are kept apart, so they can differ
     * while one call is held and another is active.
     */
    private static String currentCallXCID;

    public static String getCurrentCallXCID() {
        return currentCallXCID;
    }

    public static void setCurrentCallXCID(String currentCallXCID) {
        CallInfoUtils.currentCallXCID = currentCallXCID;
    }

    private static String currentTalkingCallXCID;

    public static String getCurrentTalkingCallXCID() {
        return currentTalkingCallXCID;
    }

    public static void setCurrentTalkingCallXCID(String currentTalkingCallXCID) {
        CallInfoUtils.currentTalkingCallXCID = currentTalkingCallXCID;
    }

    /**
     * 网络记录时使用,记录上次的通话统计信息。
     */
    private static CallStatistics lastCallStatistics;
    /**
     * The sample stored here is what the isNew and isPreviewNetworkOK checks compare against, so
     * check a new sample before storing it; comparing a sample with itself yields false.
     */
    public static void setCurrentCallStatistics(CallStatistics callStatistics){
        lastCallStatistics = callStatistics;
    }

    /**
     * 网络记录时使用,记录上次的状态包大小。
     */
    private static long lastPktSize = 0;
    /**
     * Counts consecutive calls whose received packet size did not change. With a timeout of 3 and
     * sizes 100, 100, 100, 100, the results are 0, 1, 2, 3, and the counter then resets, so the
     * next unchanged sample returns 1.
     */
    public static long getRtpTimeoutTimes(long curRxPktSize){
        if (lastPktSize != curRxPktSize) {
            rtpTimeOutTimes = 0;
        } else {
            rtpTimeOutTimes++;
        }
        lastPktSize = curRxPktSize;

        // The counter resets only on exact equality, so the count must go up one step at a time to
        // meet the configured value.
        int timeOutTime = CommonUtils.getAudioStreamTimeout();
        // 达到超时次数时计数归零，但仍返回本次的次数
        int timeOutTimes = rtpTimeOutTimes;
        if(timeOutTime == timeOutTimes){
            rtpTimeOutTimes = 0;
        }
        return timeOutTimes;
    }
    /**
     * Declared after its use, but as a static field it is still set to zero before any method
     * runs.
     */
    private static int rtpTimeOutTimes =0;

    /**
     * 是否为新的RX周期.
     */
    public static boolean isNewRXPeriod(CallStatistics curCallStatistics) {
        boolean isNew = true;
        // With no stored sample every sample counts as new; once one is stored, a null sample
        // counts as not new.
        if (null != lastCallStatistics) {
            isNew = null != curCallStatistics
                    && curCallStatistics.getRxUpdateCount() != lastCallStatistics.getRxUpdateCount();
        }
        return isNew;
    }

    /**
     * 是否为新的TX周期.
     */
    public static boolean isNewTXPeriod(CallStatistics curCallStatistics) {
        boolean isNew = true;
        if (null != lastCallStatistics) {
            isNew = null != curCallStatistics
                    && curCallStatistics.getTxUpdateCount() != lastCallStatistics.getTxUpdateCount();
        }
        return isNew;
    }

    /**
     * 是否为错误RX周期.
     */
    public static boolean isRXLoss(CallStatistics curCallStatistics) {
        boolean isLoss = false;
        if (null != curCallStatistics) {
            // Only a value strictly above 25 counts as loss; exactly 25 does not.
            if (curCallStatistics.getRxFractLoss() > 25) {
                isLoss = true;
            }

        }
        return isLoss;
    }

    /**
     * 是否为错误TX周期.
     */
    public static boolean isTXLoss(CallStatistics curCallStatistics) {
        boolean isLoss = false;
        if (null != curCallStatistics) {
            if (curCallStatistics.getTxFractLoss() > 25) {
                isLoss = true;
            }
        }
        return isLoss;
    }

    /**
     * 当前网络是否可用.
     */
    public static boolean isPreviewNetworkOK(){
        // Looks only at the stored sample, not at a new one, and reports OK when nothing has been
        // stored yet.
        boolean isOK = true;
        if(null != lastCallStatistics){
            if(lastCallStatistics.getTxFractLoss()>25
                    || lastCallStatistics.getRxFractLoss()>25){
                isOK = false;
            }
        }
        return isOK;
    }

    private final static char DIGITS_LOWER[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    private final static char DIGITS_UPPER[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Example: "ab" gives bytes 0x61 0x62, hex "6162", byte count 2 written as "02", so the result
     * is "00C8026162;encoding=hex". An empty or null input gives "".
     */
    public static String encodeUUI(String uui){
        if(TextUtils.isEmpty(uui))
            return "";
        StringBuffer uuiInfoBf = new StringBuffer();
        uuiInfoBf.append("00C8");
        String encoded = encodeHex(uui);
        int encodedUUIlen = encoded.length()/2;
        String encodedUUILenStr = Integer.toHexString(encodedUUIlen);
        // Pads the length to two hex digits, the fixed width that decodeUUI reads at offsets 4 to
        // 6.
        if(encodedUUILenStr.length()==1){
            uuiInfoBf.append("0").append(encodedUUILenStr);
        }else{
            uuiInfoBf.append(encodedUUILenStr);
        }
        uuiInfoBf.append(encoded).append(";encoding=hex");
        return uuiInfoBf.toString();
    }

    /**
     * An odd-length input makes the char decoder return null, and this then gives an empty string.
     * Bytes are turned back into text with the platform default charset.
     */
    private static String decodeHex(String msg){
        String retMsg = "";
        if(!TextUtils.isEmpty(msg)) {
            byte res[] = decodeHex(msg.toCharArray());
            if (res != null) {
                retMsg = new String(res);
            }
        }
        return retMsg;
    }

    public static String decodeUUI(String uuiStr){
        String msg = "";
        // Fewer than six characters cannot hold the four-character prefix and the length field, so
        // "" is returned.
        if(!TextUtils.isEmpty(uuiStr) && uuiStr.length()>=6){
            String uuid = uuiStr.substring(4,6);
            int start = 6;
            if(!TextUtils.isEmpty(uuid)){
                int len;
                try {
                    len = Integer.valueOf(uuid,16);
                } catch (NumberFormatException e) {
                    return msg;
                }
                // The string must be strictly longer than prefix plus payload, which holds when
                // the ";encoding=hex" suffix follows; the suffix itself is never parsed.
                if(len >= 0 && uuiStr.length()>start+len*2){
                    msg = decodeHex(uuiStr.substring(start,start+len*2));
                }
            }
        }
        return msg;
    }

    private static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    /**
     * Writes two chars per byte, high nibble first. Masking with 0xF0 before the unsigned shift
     * keeps the index in 0 to 15 for negative bytes: 0xFF gives 15 and 15, that is "ff".
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; i < l; i++) {
            out[(j++)] = toDigits[((0xF0 & data[i]) >>> 4)];
            out[(j++)] = toDigits[(0xF & data[i])];
        }
        return out;
    }

    public static byte[] decodeHex(char[] data) {
        int len = data.length;
        // An odd count cannot form whole bytes, so null is returned instead of a partial array.
        if ((len & 0x1) != 0) {
            return null;
        }
        byte[] out = new byte[len >> 1];
        int i = 0;
        // j moves two chars per step while i moves one byte, so "3c" gives 3 shifted left by 4, OR
        // 12, which is 0x3C.
        for (int j = 0; j < len; i++) {
            int f = toDigit(data[j], j) << 4;
            j++;
            f |= toDigit(data[j], j);
            j++;
            out[i] = ((byte)(f & 0xFF));
        }
        return out;
    }

    /**
     * The index argument is ignored; the result is Character.digit in base 16.
     */
    public static int toDigit(char ch, int index) {
        return Character.digit(ch, 16);
    }

    /**
     * Uses the platform default charset and lowercase digits, so the output matches what decodeHex
     * reads back.
     */
    public static String encodeHex(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            return new String(encodeHex(msg.getBytes(), true));
        }
        return "";
    }

}
