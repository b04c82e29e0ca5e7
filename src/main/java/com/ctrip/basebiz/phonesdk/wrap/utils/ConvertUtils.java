/*
 * Converts objects from the native phone client layer into the wrapper's own models, enums and
 * events: call states, stream statistics, error codes, call info vectors and phone events. Every
 * method is static and keeps no state. Some methods build on others: the vector conversion calls
 * the single call info conversion, which calls the call state mapping, and the call summary event
 * conversion feeds the stream statistics conversion. phoneEvent2PhoneEvent switches on the event
 * id, casts to the concrete native event and builds an answer, hangup or incoming event. Null
 * handling differs from method to method, as noted on each one.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallState;
import com.ctrip.basebiz.phoneclient.CallStreamStat;
import com.ctrip.basebiz.phoneclient.CallSummaryEvent;
import com.ctrip.basebiz.phoneclient.ConnectCallEvent;
import com.ctrip.basebiz.phoneclient.DisconnectEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.HangupStatus;
import com.ctrip.basebiz.phoneclient.IncomingCallEvent;
import com.ctrip.basebiz.phoneclient.PackageState;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phoneclient.PhoneSDK_MathStat;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so every conversion depends only on its arguments.
 */
public class ConvertUtils
{
    /**
     * Maps many states to one. CALLING and CONNECTING both become ORIGINATED, so callers cannot
     * tell them apart. NOSTATE and any unlisted state fall back to INITIALIZATION. A null state
     * throws NullPointerException at the switch, because Java switches on an enum by calling its
     * ordinal.
     */
    public static ClientCallState callState2ClientCallState(CallState state)
    {
        ClientCallState ccs;

        switch (state)
        {
            case NOSTATE:
                ccs = ClientCallState.INITIALIZATION;
                break;
            case CALLING:
                ccs = ClientCallState.ORIGINATED;
                break;
            case INCOMING:
                ccs = ClientCallState.INCOMING;
                break;
            case EARLY:
                ccs = ClientCallState.ALERTING;
                break;
            case CONNECTING:
                ccs = ClientCallState.ORIGINATED;
                break;
            case CONFIRMED:
                ccs = ClientCallState.ANSWERED;
                break;
            case HELD:
                ccs = ClientCallState.HELD;
                break;
            case CALL_DISCONNECTTED:
                ccs = ClientCallState.HANGUP;
                break;
            default:
                ccs = ClientCallState.INITIALIZATION;
                break;
        }

        return ccs;
    }

    /**
     * Builds a light snapshot for periodic quality reports: receive packets, speed, mean jitter,
     * mean loss period and loss rate, plus transmit speed only. There is no null check, so
     * callStreamStat and both of its package states must be non-null.
     */
    public static CallQuality callStreamSat2CallQuality(CallStreamStat callStreamStat)
    {
        CallQuality callQuality = new CallQuality();

        PackageState rxPackageStat = callStreamStat.getRxPackageStat();
        PackageState txPackageStat = callStreamStat.getTxPackageStat();

        PhoneSDK_MathStat rxPeriod = rxPackageStat.getLoss_period();
        PhoneSDK_MathStat txPeriod = txPackageStat.getLoss_period();
        PhoneSDK_MathStat rxJitter = rxPackageStat.getJitter();
        PhoneSDK_MathStat txJitter = txPackageStat.getJitter();

        callQuality.setCallId(callStreamStat.getCallId());
        callQuality.setRxPackages(rxPackageStat.getPkt());
        callQuality.setRxSpeed(rxPackageStat.getSpeed());

        callQuality.setRxAvgJitter(rxJitter.getMean());

        callQuality.setRxAvgLossPeriod(rxPeriod.getMean());

        // The lost field takes the loss rate, not a packet count.
        callQuality.setRxLost(rxPackageStat.getLoss_rate());

        callQuality.setTxSpeed(txPackageStat.getSpeed());

        return callQuality;
    }

    /**
     * Builds the full end-of-call statistics with both directions, round-trip time and the last
     * result code. A null input returns an empty CallStatistics instead of null.
     */
    public static CallStatistics callStreamSat2CallSummary(CallStreamStat callStreamStat)
    {
        CallStatistics callSummary = new CallStatistics();
        if(null==callStreamStat){
            return callSummary;
        }
        PackageState rxPackageStat = callStreamStat.getRxPackageStat();
        PackageState txPackageStat = callStreamStat.getTxPackageStat();

        PhoneSDK_MathStat rxPeriod = rxPackageStat.getLoss_period();
        PhoneSDK_MathStat txPeriod = txPackageStat.getLoss_period();
        PhoneSDK_MathStat rxJitter = rxPackageStat.getJitter();
        PhoneSDK_MathStat txJitter = txPackageStat.getJitter();
        // Round-trip time is one statistic for the call, not split into receive and transmit.
        PhoneSDK_MathStat rttStat = callStreamStat.getRtt();
        callSummary.setCallId(callStreamStat.getCallId());
        callSummary.setDuration(callStreamStat.getDuration());
        callSummary.setIsValid(callStreamStat.getIsValid());

        // Update counts show how many samples each direction's statistics were gathered from.
        callSummary.setRxUpdateCount(rxPackageStat.getUpdateCount());
        callSummary.setTxUpdateCount(txPackageStat.getUpdateCount());
        callSummary.setSamplingRate(callStreamStat.getSampleRate());

        callSummary.setRxPackages(rxPackageStat.getPkt());
        callSummary.setTxPackages(txPackageStat.getPkt());

        callSummary.setRxBytes(rxPackageStat.getBytes());
        callSummary.setTxBytes(txPackageStat.getBytes());

        callSummary.setRxSpeed(rxPackageStat.getSpeed());
        callSummary.setTxSpeed(txPackageStat.getSpeed());

        // The loss fields take the raw loss value; the FractLoss and LossRate pairs below take the
        // fractional and rate forms.
        callSummary.setRxLoss(rxPackageStat.getLoss());
        callSummary.setTxLoss(txPackageStat.getLoss());

        callSummary.setRxFractLoss(rxPackageStat.getFract_loss());
        callSummary.setTxFractLoss(txPackageStat.getFract_loss());

        callSummary.setRxLossRate(rxPackageStat.getLoss_rate());
        callSummary.setTxLossRate(txPackageStat.getLoss_rate());

        // The Lost fields get the same loss rate as the LossRate fields above.
        callSummary.setRxLost(rxPackageStat.getLoss_rate());
        callSummary.setTxLost(txPackageStat.getLoss_rate());

        callSummary.setRxDup(rxPackageStat.getDup());
        callSummary.setTxDup(txPackageStat.getDup());

        callSummary.setRxDupRate(rxPackageStat.getDup_rate());
        callSummary.setTxDupRate(txPackageStat.getDup_rate());

        callSummary.setRxDiscard(rxPackageStat.getDiscard());
        callSummary.setTxDiscard(txPackageStat.getDiscard());

        callSummary.setRxDiscardRate(rxPackageStat.getDiscard_rate());
        callSummary.setTxDiscardRate(txPackageStat.getDiscard_rate());

        callSummary.setRxReorder(rxPackageStat.getReorder());
        callSummary.setTxReorder(txPackageStat.getReorder());

        callSummary.setRxReorderRate(rxPackageStat.getReorder_rate());
        callSummary.setTxReorderRate(txPackageStat.getReorder_rate());

        // Loss period and jitter each come from a PhoneSDK_MathStat, which gives a min, max and
        // mean per direction.
        callSummary.setRxMinLossPeriod(rxPeriod.getMin());
        callSummary.setTxMinLossPeriod(txPeriod.getMin());

        callSummary.setRxMaxLossPeriod(rxPeriod.getMax());
        callSummary.setTxMaxLossPeriod(txPeriod.getMax());

        callSummary.setRxAvgLossPeriod(rxPeriod.getMean());
        callSummary.setTxAvgLossPeriod(txPeriod.getMean());

        callSummary.setRxMinJitter(rxJitter.getMin());
        callSummary.setTxMinJitter(txJitter.getMin());

        callSummary.setRxMaxJitter(rxJitter.getMax());
        callSummary.setTxMaxJitter(txJitter.getMax());

        callSummary.setRxAvgJitter(rxJitter.getMean());
        callSummary.setTxAvgJitter(txJitter.getMean());

        callSummary.setRttMin(rttStat.getMin());
        callSummary.setRttMax(rttStat.getMax());
        callSummary.setRttAvg(rttStat.getMean());
        callSummary.setLastResultCode(callStreamStat.getLastResultCode());
        return callSummary;
    }

    /**
     * Folds the native error codes into the smaller client result set. For example,
     * RSN_SUCCESS_ALERTING and RSN_SUCCESS_CONNECTED both become SUCCESS. Any code not listed
     * becomes OTHER_FAILED. A null argument throws at the switch.
     */
    public static ClientResultCode errorCodeType2ClientResultCode(ErrorCodeType errorCodeType)
    {
        ClientResultCode result;

        switch (errorCodeType)
        {
            case SUCCESS:
            case RSN_SUCCESS_ALERTING:
            case RSN_SUCCESS_CONNECTED:
                result = ClientResultCode.SUCCESS;
                break;

            case RSN_DEVICE_NO_READY:
                result = ClientResultCode.DEVICE_UNREADY;
                break;

            // Both the no-response code and the respond-timeout code become FUNCTION_TIMEOUT.
            case RSN_ISNOT_RESPOND:
            case RSN_FUNCTION_RESPOND_TIMEOUT:
            	result = ClientResultCode.FUNCTION_TIMEOUT;
                break;

            // RSN_FUNCTION_TIMEOUT becomes IP_SERVICE_TIMEOUT, not FUNCTION_TIMEOUT, so these
            // neighbouring timeout codes stay apart.
            case RSN_FUNCTION_TIMEOUT:
                result = ClientResultCode.IP_SERVICE_TIMEOUT;
                break;

            case RSN_CALL_STATE_ERROR:
                result = ClientResultCode.CALL_STATE_ERROR;
                break;

            // An abnormal exit and a failure to send an event are both reported as EXCEPTION.
            case RSN_EXCEPTION_EXIT:
            case RSN_SEND_EVENT_ERROR:
                result = ClientResultCode.EXCEPTION;
                break;

            case RSN_INVALID_CALL_ID:
                result = ClientResultCode.INVALID_CALLID;
                break;
            case NULL_PARAM:
                result = ClientResultCode.PARAM_ERROR;
                break;
            case RSN_LINK_NOT_UP:
                result = ClientResultCode.LINK_NOT_UP;
                break;
            case ILLEGAL_OPERATION:
                result = ClientResultCode.ILLEGAL_OPERATION;
                break;
            case AUDIO_INIT_FAILED:
                result = ClientResultCode.AUDIO_INIT_FAILED;
                break;
            case SERVICE_UNAVAILABLE:
                result = ClientResultCode.SERVICE_UNAVAILABLE;
                break;
            default:
                result = ClientResultCode.OTHER_FAILED;
                break;
        }

        return result;
    }

    /**
     * The parameter type is fully qualified because the wrapper's PhoneCallInfo is imported under
     * the same simple name. A null input returns null.
     */
    public static PhoneCallInfo phoneCallInfo2PhoneCallInfo(com.ctrip.basebiz.phoneclient.PhoneCallInfo frameInfo)
    {
        PhoneCallInfo crmInfo = null;

        if (frameInfo != null)
        {
            crmInfo = new PhoneCallInfo();

            // The state is passed through callState2ClientCallState, so a null native state would
            // throw here.
            crmInfo.setCallState(ConvertUtils.callState2ClientCallState(frameInfo.getCallState()));
            // The client UUID becomes the wrapper's call id.
            crmInfo.setCallId(frameInfo.getClientUUID());
            crmInfo.setUui(frameInfo
                    .getUui());
            crmInfo.setCallingNumber(frameInfo.getCalling());
            crmInfo.setCalledNumber(frameInfo.getCalled());
        }

        return crmInfo;
    }

    /**
     * Returns null, not an empty list, when the vector is null or has no elements. Callers must
     * check for null.
     */
    public static List<PhoneCallInfo> phoneCallInfoVector2List(PhoneCallInfoVector phoneCallInfoVector)
    {
        List<PhoneCallInfo> result = null;

        if ((phoneCallInfoVector != null) && (phoneCallInfoVector.size() > 0))
        {
            result = new ArrayList<PhoneCallInfo>();
            
            // Reads by index with size() and get(i). Null elements are skipped, so the list can be
            // shorter than the vector. For example, a vector of 3 with one null gives a list of 2.
            for(int i = 0;i<phoneCallInfoVector.size();i++){
            	com.ctrip.basebiz.phoneclient.PhoneCallInfo phoneCallInfo = phoneCallInfoVector.get(i);
            	 if (phoneCallInfo != null)
                 {
                     result.add(ConvertUtils.phoneCallInfo2PhoneCallInfo(phoneCallInfo));
                 }
            }

        }

        return result;
    }

    public static CallStatistics phoneEvent2CallSummary(PhoneEvent phoneEvent)
    {
        CallStatistics result = null;

        // Only call summary events are converted; any other id, or a null event, returns null. If
        // the event carries no stream statistics, callStreamSat2CallSummary still returns an empty
        // summary.
        if ((phoneEvent != null) && (phoneEvent.getEventId() == EventIdType.EVT_CALL_SUMMARY))
        {
            // The id check above has to come before this cast, which reinterprets the generic
            // event as a summary event.
            CallSummaryEvent e = CallSummaryEvent.typeCastPhoneEvent(phoneEvent);

            CallStreamStat callStreamStat = e.getCallStreamStat();

            result = ConvertUtils.callStreamSat2CallSummary(callStreamStat);
        }

        return result;
    }

    /**
     * Returns null for a null event and for any event id other than connect, disconnect and
     * incoming, because the switch has no default branch.
     */
    public static IPhoneEvent phoneEvent2PhoneEvent(PhoneEvent phoneEvent)
    {
        IPhoneEvent phoneEvent2 = null;

        // This check must stay before the switch, since getEventId on null would throw.
        if(phoneEvent == null){
            return null;
        }

        switch (phoneEvent.getEventId())
        {
            case EVT_CONNECT_CALL:
            {
                // A connect event is reported as an answer. Only the numbers and call id are
                // filled in; state and UUI stay unset.
                ConnectCallEvent connectCallEvent = ConnectCallEvent.typeCastPhoneEvent(phoneEvent);
                PhoneCallInfo info = new PhoneCallInfo();
                info.setCallingNumber(connectCallEvent.getCalling());
                info.setCalledNumber(connectCallEvent.getCalled());
                info.setCallId(connectCallEvent.getClientUUID());

                AnswerCallEvent event = new AnswerCallEvent();
                event.setPhoneCallInfo(info);

                phoneEvent2 = event;
            }
            break;

            case EVT_DISCONNECT_CALL:
            {
                DisconnectEvent disconnectEvent = DisconnectEvent.typeCastPhoneEvent(phoneEvent);
                PhoneCallInfo info = new PhoneCallInfo();
                info.setCallingNumber(disconnectEvent.getCalling());
                info.setCalledNumber(disconnectEvent.getCalled());
                info.setCallId(disconnectEvent.getClientUUID());

                HangupCallEvent hangupCallEvent = new HangupCallEvent();
                // This is the numeric code that came with the disconnect. It is used only when the
                // hangup status matches none of the checks below.
                int hangupCode = disconnectEvent.getCodeNumber();
                CallHangupReason hangupStatus = CallHangupReason.OTHER;
                // The native hangup status is checked first. For example, status BUSY with code
                // 486 gives BUSY, because the code is never looked at.
                if(disconnectEvent.getHangupStatus() == HangupStatus.NOANSWER){
                    hangupStatus = CallHangupReason.NOANSWER;
                } else if(disconnectEvent.getHangupStatus() == HangupStatus.REJECT){
                    hangupStatus = CallHangupReason.REJECT;
                } else if(disconnectEvent.getHangupStatus() == HangupStatus.NORMAL){
                    hangupStatus = CallHangupReason.NORMAL;
                } else if(disconnectEvent.getHangupStatus() == HangupStatus.CANCEL){
                    hangupStatus = CallHangupReason.CANCEL;
                } else if(disconnectEvent.getHangupStatus() == HangupStatus.BUSY){
                    hangupStatus = CallHangupReason.BUSY;
                } else if(disconnectEvent.getHangupStatus() == HangupStatus.NOT_FOUND){
                    // NOT_FOUND is reported to clients as OFF_LINE.
                    hangupStatus = CallHangupReason.OFF_LINE;
                } else if(disconnectEvent.getHangupStatus() == HangupStatus.REQUEST_TIMEOUT){
                    hangupStatus = CallHangupReason.REQUEST_TIMEOUT;
                } else if(hangupCode == 403){
                    hangupStatus = CallHangupReason.FORBIDDEN;
                } else if(hangupCode == 481) {
                    hangupStatus = CallHangupReason.SERVER_NOSESSION;
                } else if (hangupCode >= 400 && hangupCode < 500){
                    hangupStatus = CallHangupReason.CLIENT_RESPONSES_FAILURE;
                } else if (hangupCode >= 500 && hangupCode < 600) {
                    hangupStatus = CallHangupReason.SERVER_RESPONSES_FAILURE;
                } else if(hangupCode >= 600 && hangupCode < 700){
                    hangupStatus = CallHangupReason.HANGUP_STATUS_DESTINATION_RESPONSES_FAILURE;
                } else{
                    hangupStatus = CallHangupReason.OTHER;
                }

                // The raw code is kept next to the derived reason, so callers can see both.
                hangupCallEvent.setHangupCode(hangupCode);
                hangupCallEvent.setHangupStatus(hangupStatus);
                hangupCallEvent.setPhoneCallInfo(info);

                phoneEvent2 = hangupCallEvent;
            }
            break;

            case EVT_INCOMING_CALL:
            {
                // Unlike the connect and disconnect paths, an incoming call also carries a display
                // name and the UCID, which is stored as xcid.
                IncomingCallEvent incomingCallEvent = IncomingCallEvent.typeCastPhoneEvent(phoneEvent);
                PhoneCallInfo info = new PhoneCallInfo();
                info.setCallingNumber(incomingCallEvent.getCalling());
                info.setCalledNumber(incomingCallEvent.getCalled());
                info.setCallId(incomingCallEvent.getClientUUID());
                info.setDisplayName(incomingCallEvent.getDisplayName());
                info.setXcid(incomingCallEvent.getUCID());
                String uui = incomingCallEvent.getUUI();
                // A null or empty UUI is stored as an empty string, so setUui never receives null
                // here.
                if(TextUtils.isEmpty(uui)){
                    uui = "";
                } else if(uui.startsWith("00C8") || uui.startsWith("00c8")){
                    uui = CallInfoUtils.decodeUUI(uui);
                }
                info.setUui(uui);
                // The wrapper event is fully qualified because the native IncomingCallEvent is
                // imported under the same simple name.
                com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent event = new com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent();
                event.setPhoneCallInfo(info);

                phoneEvent2 = event;
            }
            break;
        }

        // Holds null when no case matched.
        return phoneEvent2;
    }
}
