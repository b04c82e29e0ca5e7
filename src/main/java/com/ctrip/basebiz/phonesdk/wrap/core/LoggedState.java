/*
 * Call-state object for a logged-in client. An incoming-call event moves the client to
 * CLIENT_INCOMING and is passed on to listeners, and logout destroys the native PhoneSDK session
 * under the shared lock. Hangup and makeCall go straight to the shared BaseCallState helpers.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoggedState extends BaseCallState
{
    public LoggedState(PhoneClient phoneClient, PhoneSDK phoneSDK)
    {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_LOGGED;
        // Constructing this state subscribes it to phone events, which is how handleIncomingEvent
        // gets called; NoLoginState does not do this.
        addPhoneEventListener();
    }


    @Override
    public void handleIncomingEvent(IncomingCallEvent event)
    {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 76, new Class[]{IncomingCallEvent.class}).isSupported) {
            return;
        }
        // The state changes before listeners hear of the event, so a listener that reads the call
        // state already sees CLIENT_INCOMING.
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));
        LogTraceUtils.commonLogEvent(21, event);
        notifyPhoneEvent(event);
    }

    /**
     * logout voip client
     *
     * @return error code type {@link ErrorCodeType}
     */
    @Override
    public ErrorCodeType logout()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74, new Class[0]);
        if (result.isSupported) {
            return (ErrorCodeType) result.result;
        }
        synchronized (lock)
        {
            // Returned unchanged when checkState rejects the call or destroy fails.
            ErrorCodeType errorCode = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
            if (checkState())
            {
                // CLIENT_UNDERWAY marks the teardown in progress; registerThread runs on the
                // calling thread before destroy, in that order.
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_UNDERWAY));
                LogWriter.i("action registerThread start");
                phoneSDK.registerThread();
                LogWriter.i("action registerThread end");
                LogWriter.i("action logout start");
                boolean logoutResult = phoneSDK.destroy();
                LogWriter.i("action logout end; errorCodeType = " + logoutResult);
                // On success the client ends in CLIENT_NOLOGIN with SUCCESS; on failure
                // updateCallStateToCurrent is called and RSN_ERROR_FUNCTION_CODE is returned.
                if (logoutResult)
                {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_NOLOGIN));
                    errorCode = ErrorCodeType.SUCCESS;
                }
                else
                {
                    updateCallStateToCurrent();
                }
            }
            return errorCode;
        }
    }

    @Override
    public ErrorTypeAndUUID hangup(String callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 77, new Class[]{String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        // Hangup needs no state-specific handling here, so the shared helper decides the result.
        return commonHandleHangup(callId);
    }

    @Override
    public ErrorTypeAndUUID makeCall(String uuid, String credential, String key, String calleeId, String otherId, String callType, String sourceChannel)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uuid, credential, key, calleeId, otherId, callType, sourceChannel}, this, changeQuickRedirect, false, 75, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        return commonMakeCall(uuid, credential, key, calleeId, otherId, callType, sourceChannel);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
