/*
 * Call-state object for a client that is not logged in; only login is overridden. Under the shared
 * lock it marks the login underway, fetches SBC servers through HttpHandler, and calls
 * PhoneSDK.init against each server's public IP in list order, stopping at the first SUCCESS. When
 * no server works it falls back to the account's proxy. The server list, tried IPs and winning
 * server are stored on PhoneClient, and the state ends in CLIENT_LOGGED or goes through
 * updateCallStateToCurrent.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phoneclient.PhoneSDKInitResult;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NoLoginState extends BaseCallState
{

    @Override
    public PhoneSDKInitResult login(PhoneInfo phone, boolean restartNetwork) {
        // restartNetwork is boxed as a Byte for the patch guard; the body passes it to HttpHandler
        // unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, new Byte(restartNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79, new Class[]{PhoneInfo.class, Boolean.TYPE});
        if (result.isSupported) {
            return (PhoneSDKInitResult) result.result;
        }
        PhoneSDKInitResult sdkInitResult = null;
        synchronized (lock)
        {
            // Set before the network fetch; the final check below only advances to CLIENT_LOGGED
            // while this marker, or CLIENT_UNDERWAY, is still in place.
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGIN_UNDERWAY));
            try
            {
                List<SBCServerInfo> serverInfoList = HttpHandler.getSBCServerInfo(
                    phone.getSipAccountInfo().getAccount(),
                    phone.getSipAccountInfo().getRegistrar(),
                    "LOGIN",
                    restartNetwork);
                // No servers: try init once with the proxy already in the account, or, when that
                // proxy is empty, answer RSN_FUNCTION_TIMEOUT with SIP error 0 without calling
                // init.
                if (serverInfoList == null || serverInfoList.size() == 0) {
                    if (!TextUtils.isEmpty(phone.getSipAccountInfo().getProxy())) {
                        try {
                            LogWriter.i("action login start proxy is not empty");
                            sdkInitResult = phoneSDK.init(phone);
                            LogWriter.i("action login proxy is not empty errorCodeType = " + sdkInitResult.getErrorCode());
                            if (sdkInitResult.getErrorCode() == ErrorCodeType.SUCCESS) {
                                mPhoneClient.mPreLoginSipServer = phone.getSipAccountInfo().getProxy();
                            }
                        } catch (Exception e) {
                            updateCallStateToCurrent();
                            sdkInitResult = new PhoneSDKInitResult();
                            sdkInitResult.setErrorCode(ErrorCodeType.RSN_ERROR_FUNCTION_CODE);
                            sdkInitResult.setSipErrorCode(0);
                        }
                    } else {
                        updateCallStateToCurrent();
                        sdkInitResult = new PhoneSDKInitResult();
                        sdkInitResult.setErrorCode(ErrorCodeType.RSN_FUNCTION_TIMEOUT);
                        sdkInitResult.setSipErrorCode(0);
                    }
                    return sdkInitResult;
                }
                // Stored before any attempt, so PhoneClient holds the fetched list even when every
                // init fails.
                mPhoneClient.mSbcServerInfos = serverInfoList;
                List<String> ips = new ArrayList<>();
                boolean bRegisterSucc = false;
                // Example: with servers A, B, C where init fails on A and succeeds on B, ips ends
                // as [A, B], mPreLoginSipServer becomes B and C is never tried.
                for (int i = 0; i < serverInfoList.size(); i++) {
                    String ip = serverInfoList.get(i).getPublicIp();
                    ips.add(ip);
                    // A null SDK time config throws here and lands in the outer catch, which
                    // reports RSN_ERROR_FUNCTION_CODE.
                    int registerExpire = serverInfoList.get(i).getSdkTimeConfig().getRegisterExpire();
                    int tcpKeepAliveInterval = serverInfoList.get(i).getSdkTimeConfig().getTcpKeepAliveInterval();
                    int registerSignalTimeout = serverInfoList.get(i).getSdkTimeConfig().getRegisterSignalTimeout();
                    // The PhoneInfo is changed in place on each pass, so after a full failed loop
                    // its proxy holds the last server's IP, which is what the fallback below
                    // retries.
                    phone.getSipAccountInfo().setProxy(ip);
                    phone.setKeepAliveSend(tcpKeepAliveInterval);
                    phone.setRegisterSignalTimeout(registerSignalTimeout);
                    phone.setRegisterTime(registerExpire);
                    // The same intervals are copied onto PhoneClient, so it keeps the values from
                    // the last server tried.
                    mPhoneClient.setKeepAliveSend(tcpKeepAliveInterval);
                    mPhoneClient.setRegisterSignalTimeout(registerSignalTimeout);

                    LogWriter.i("action login start");
                    sdkInitResult = phoneSDK.init(phone);
                    LogWriter.i("action login errorCodeType = " + sdkInitResult.getErrorCode());
                    if (sdkInitResult.getErrorCode() == ErrorCodeType.SUCCESS) {
                        mPhoneClient.mPreLoginSipServer = ip;
                        bRegisterSucc = true;
                        break;
                    }
                }
                mPhoneClient.mIpList = ips;
                // Runs only when no server succeeded; an exception from init becomes
                // RSN_ERROR_FUNCTION_CODE with SIP error 0.
                if (!bRegisterSucc && !TextUtils.isEmpty(phone.getSipAccountInfo().getProxy())) {
                    try {
                        LogWriter.i("action login start proxy is not empty");
                        sdkInitResult = phoneSDK.init(phone);
                        LogWriter.i("action login proxy is not empty errorCodeType = " + sdkInitResult.getErrorCode());
                        if (sdkInitResult.getErrorCode() == ErrorCodeType.SUCCESS) {
                            mPhoneClient.mPreLoginSipServer = phone.getSipAccountInfo().getProxy();
                        }
                    } catch (Exception e) {
                        updateCallStateToCurrent();
                        sdkInitResult = new PhoneSDKInitResult();
                        sdkInitResult.setErrorCode(ErrorCodeType.RSN_ERROR_FUNCTION_CODE);
                        sdkInitResult.setSipErrorCode(0);
                    }
                }
            } catch (Exception e) {
                // Any exception from the fetch or the loop ends the call here with
                // RSN_ERROR_FUNCTION_CODE, skipping the final state step.
                updateCallStateToCurrent();
                sdkInitResult = new PhoneSDKInitResult();
                sdkInitResult.setErrorCode(ErrorCodeType.RSN_ERROR_FUNCTION_CODE);
                sdkInitResult.setSipErrorCode(0);
                return sdkInitResult;
            }
            // Checks the client's current state instead of assuming it; a SUCCESS result found
            // while the state is neither marker is still returned, but updateCallStateToCurrent
            // runs instead of setting CLIENT_LOGGED.
            if (sdkInitResult != null
                    && sdkInitResult.getErrorCode() == ErrorCodeType.SUCCESS
                    && (mPhoneClient.getCallState().getCallState() == ClientCallStateEnum.CLIENT_LOGIN_UNDERWAY
                    || mPhoneClient.getCallState().getCallState() == ClientCallStateEnum.CLIENT_UNDERWAY))
            {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            }
            else
            {
                updateCallStateToCurrent();
            }
        }
        return sdkInitResult;
    }

    public NoLoginState(PhoneClient phoneClient, PhoneSDK phoneSDK)
    {
        super(phoneClient, phoneSDK);
        // Unlike LoggedState, this constructor registers no phone event listener.
        callState = ClientCallStateEnum.CLIENT_NOLOGIN;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
