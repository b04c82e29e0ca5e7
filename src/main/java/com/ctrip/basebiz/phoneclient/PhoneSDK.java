// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PhoneSDK (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native SIP phone SDK (libphoneclient, PJSIP behind SWIG; not in the tree and no
 * SIP server here). It keeps the account and the calls it was asked to make or answer, and answers
 * each operation with the error code the native SDK gives for it. A hang-up the app asks for is its
 * own, reported by its result (the wrap ends the call itself, BaseCallState.commonHandleHangup), not
 * by an EVT_DISCONNECT_CALL event, which is the far end's. No media or signalling is sent.
 */
public class PhoneSDK {
    /**
     * Kept from the constructor; none of the operations here call it, so no operation result is
     * also delivered as an event.
     */
    private final PhoneEventListener listener;
    /**
     * Calls keyed by client UUID: call adds, hangupUCID removes and destroy clears. Its iterators
     * do not throw ConcurrentModificationException when another thread changes the map while
     * incoming or sendDTMFUCID walk it.
     */
    private final Map<String, PhoneCallInfo> calls = new ConcurrentHashMap<>();
    /**
     * Null until init succeeds and again after destroy; while null, call and updateRegisterAccount
     * return ILLEGAL_OPERATION and ipAddressChanged returns false.
     */
    private volatile PhoneInfo phoneInfo;
    private volatile boolean makingCall;
    /**
     * Only the last value given to setMuteUCID, starting at NOT_MUTE; it is not tied to any call.
     */
    private volatile MuteType muteType = MuteType.NOT_MUTE;

    public PhoneSDK(PhoneEventListener listener) {
        this.listener = listener;
    }

    /** Native calls must come from a thread known to PJSIP; nothing to do here. */
    public void registerThread() {
    }

    /**
     * A null PhoneInfo or one without a SIP account gives NULL_PARAM and leaves any earlier
     * PhoneInfo in place; otherwise the given object itself is kept, so updateRegisterAccount
     * changes it later.
     */
    public PhoneSDKInitResult init(PhoneInfo info) {
        PhoneSDKInitResult result = new PhoneSDKInitResult();
        if (info == null || info.getSipAccountInfo() == null) {
            result.setErrorCode(ErrorCodeType.NULL_PARAM);
            return result;
        }
        phoneInfo = info;
        result.setErrorCode(ErrorCodeType.SUCCESS);
        return result;
    }

    /**
     * Drops every call and the account, so call fails with ILLEGAL_OPERATION until init runs
     * again; the result is always true.
     */
    public boolean destroy() {
        calls.clear();
        phoneInfo = null;
        return true;
    }

    public ErrorCodeType updateRegisterAccount(SipAccountInfo account) {
        // Read once into a local, so a destroy on another thread between the null check and the
        // write cannot cause a NullPointerException.
        PhoneInfo info = phoneInfo;
        if (info == null) {
            return ErrorCodeType.ILLEGAL_OPERATION;
        }
        if (account == null) {
            return ErrorCodeType.NULL_PARAM;
        }
        info.setSipAccountInfo(account);
        return ErrorCodeType.SUCCESS;
    }

    public boolean ipAddressChanged() {
        return phoneInfo != null;
    }

    public void setMakingCallState(boolean makingCall) {
        this.makingCall = makingCall;
    }

    public void simulatePckagesLost(int days, int times) {
    }

    /**
     * The one id is used as both client UUID and UCID; failures pass "" or the call id they were
     * given.
     */
    private ErrorTypeAndUUID result(ErrorCodeType code, String uuid) {
        ErrorTypeAndUUID r = new ErrorTypeAndUUID();
        r.setErrorCodeType(code);
        r.setClientUUID(uuid);
        r.setUCID(uuid);
        return r;
    }

    public ErrorTypeAndUUID call(String callee, String callId, String userData, String notifyUrl, String businessType, String param) {
        if (phoneInfo == null) {
            return result(ErrorCodeType.ILLEGAL_OPERATION, "");
        }
        if (callee == null || callee.isEmpty()) {
            return result(ErrorCodeType.NULL_PARAM, "");
        }
        // A non-empty callId is used as the key, e.g. "abc" stays "abc"; a null or empty one gets
        // a random UUID. Reusing an id replaces the earlier call in the map.
        String uuid = callId != null && !callId.isEmpty() ? callId : UUID.randomUUID().toString();
        PhoneCallInfo info = new PhoneCallInfo();
        info.setClientUUID(uuid);
        info.setCalling(phoneInfo.getSipAccountInfo().getAccount());
        info.setCalled(callee);
        info.setUui(userData);
        info.setCallState(CallState.CALLING);
        calls.put(uuid, info);
        return result(ErrorCodeType.SUCCESS, uuid);
    }

    /**
     * Returns the first INCOMING call in the map's iteration order, which for a ConcurrentHashMap
     * does not follow arrival order, or null when there is none.
     */
    private PhoneCallInfo incoming() {
        for (PhoneCallInfo c : calls.values()) {
            if (c.getCallState() == CallState.INCOMING) {
                return c;
            }
        }
        return null;
    }

    public ErrorTypeAndUUID answer() {
        PhoneCallInfo c = incoming();
        if (c == null) {
            return result(ErrorCodeType.RSN_INVALID_CALL_ID, "");
        }
        // The call stays in the map as CONFIRMED, so sendDTMFUCID and retrieve can find it
        // afterwards.
        c.setCallState(CallState.CONFIRMED);
        return result(ErrorCodeType.SUCCESS, c.getClientUUID());
    }

    public ErrorTypeAndUUID hangupUCID(String callId, int code, String reason) {
        // The call is removed before its state changes, so the code and reason are not used, and
        // only someone already holding the object sees CALL_DISCONNECTTED. A null id gives
        // RSN_INVALID_CALL_ID.
        PhoneCallInfo c = callId != null ? calls.remove(callId) : null;
        if (c == null) {
            return result(ErrorCodeType.RSN_INVALID_CALL_ID, callId);
        }
        c.setCallState(CallState.CALL_DISCONNECTTED);
        return result(ErrorCodeType.SUCCESS, callId);
    }

    public ErrorTypeAndUUID setMuteUCID(MuteType type) {
        if (type == null) {
            return result(ErrorCodeType.NULL_PARAM, "");
        }
        muteType = type;
        return result(ErrorCodeType.SUCCESS, "");
    }

    public ErrorTypeAndUUID sendDTMFUCID(String digits) {
        if (digits == null || digits.isEmpty()) {
            return result(ErrorCodeType.NULL_PARAM, "");
        }
        // The first CONFIRMED call in iteration order is reported; the digits are only checked for
        // being non-empty.
        for (PhoneCallInfo c : calls.values()) {
            if (c.getCallState() == CallState.CONFIRMED) {
                return result(ErrorCodeType.SUCCESS, c.getClientUUID());
            }
        }
        return result(ErrorCodeType.RSN_CALL_STATE_ERROR, "");
    }

    public ErrorTypeAndUUID sendINFO(String callId, int type, String info) {
        // Succeeds only for a known call id; type and info are not used.
        return result(callId != null && calls.containsKey(callId) ? ErrorCodeType.SUCCESS : ErrorCodeType.RSN_INVALID_CALL_ID, callId);
    }

    public ErrorCodeType retrieve(String callId) {
        PhoneCallInfo c = callId != null ? calls.get(callId) : null;
        if (c == null) {
            return ErrorCodeType.RSN_INVALID_CALL_ID;
        }
        // Any known call becomes CONFIRMED whatever its state, e.g. CALLING → CONFIRMED.
        c.setCallState(CallState.CONFIRMED);
        return ErrorCodeType.SUCCESS;
    }

    public ErrorCodeType transfer(String from, String to) {
        // Only the source call is checked; the target is not looked at.
        return from != null && calls.containsKey(from) ? ErrorCodeType.SUCCESS : ErrorCodeType.RSN_INVALID_CALL_ID;
    }

    public ErrorTypeAndUUID transfer(String from, String to, String userData) {
        return result(transfer(from, to), from);
    }

    public ErrorCodeType conference(String first, String second) {
        // Both ids must be known calls; passing the same known id twice also succeeds.
        return first != null && second != null && calls.containsKey(first) && calls.containsKey(second) ? ErrorCodeType.SUCCESS : ErrorCodeType.RSN_INVALID_CALL_ID;
    }

    public PhoneCallInfo getPhoneCallInfo(String callId) {
        // Returns the live object from the map, so later changes made by answer or retrieve show
        // through it.
        return callId != null ? calls.get(callId) : null;
    }

    public PhoneCallInfoVector getAllCallInfo() {
        // A new vector filled with the current calls: calls added later do not appear in it, but
        // the call objects are shared.
        PhoneCallInfoVector v = new PhoneCallInfoVector();
        v.addAll(calls.values());
        return v;
    }

    public CallStreamStat getCallStreamStat(String callId) {
        CallStreamStat s = new CallStreamStat();
        s.setCallId(callId);
        // Only validity is set, true for a known call id; no media figures are filled in.
        s.setIsValid(callId != null && calls.containsKey(callId));
        return s;
    }
}
