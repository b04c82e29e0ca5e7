/*
 * Wraps the business-login network calls: each public method builds a typed request, sends it
 * asynchronously and turns the reply into either a CtripEventBus event or a caller callback. Most
 * methods share one shape. A transport error, or a reply without returnCode 0 and a non-empty JSON
 * result, yields a (false, null) event, while a parsable result yields (true, ResultModel). Calls
 * that touch the session push state into CtripBLoginManager: checkSession restores or clears the
 * login, and sMDoBLoginByCTicket stores the ticket and IDs and marks the user logged in. The
 * lazily created singleton holds two reusable login request objects, each cancelled before reuse,
 * plus a flag for the country-code step. Three calls switch CtripHTTPClientV2's automatic cookie
 * handling off and send a ticket cookie themselves.
 */
package ctrip.android.ctbloginlib.manager;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.interfaces.BLoginHttpCallback;
import ctrip.android.ctbloginlib.interfaces.CountryCodeCallBack;
import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.ctbloginlib.network.CheckSession;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.ctbloginlib.network.SMDoBLoginByCTicket;
import ctrip.android.ctbloginlib.network.SMDoBestLogin;
import ctrip.android.ctbloginlib.network.SMDoBind;
import ctrip.android.ctbloginlib.network.SMDynLogin;
import ctrip.android.ctbloginlib.network.SMGetAccountInfo;
import ctrip.android.ctbloginlib.network.SMGetAccountInfoByMobile;
import ctrip.android.ctbloginlib.network.SMResetPassword;
import ctrip.android.ctbloginlib.network.SMTokenLogin;
import ctrip.android.ctbloginlib.network.SendMessageByPhone;
import ctrip.android.ctbloginlib.network.ThirdPartLogin;
import ctrip.android.ctbloginlib.network.ValidateMobilePhone;
import ctrip.android.ctbloginlib.thirdparty.WxAuth;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 管理LoginSM代理层
 */
public class CtripBLoginHttpManager {
    /**
     * Lazily created shared instance; getInstance assigns it once under the class lock and never
     * clears it.
     */
    private static CtripBLoginHttpManager instance;
    /**
     * Flag read by isSendSuccessFromCountryCode; after construction only setSuccessFromCountryCode
     * changes it, so it keeps whatever a caller last stored and is false by default.
     */
    private boolean isSuccessFromCountryCode;
    /**
     * Reused request object for one-click mobile login, created on first use by
     * sendMobileOneClickLogin and cancelled before each later reuse.
     */
    private LoginMobileOneClickSM loginMobileOneClickSM;
    /**
     * Reused request object for verify-code login, owned by sendLoginVerifyCode with the same
     * create-once, cancel-before-reuse pattern.
     */
    private LoginVerifyCodeLoginSM loginVerifyCodeLoginSM;

    /**
     * Sets the same defaults Java would give these fields. The constructor is public, so an
     * instance made with new has its own request objects and flag, separate from the one
     * getInstance returns.
     */
    public CtripBLoginHttpManager() {
        this.isSuccessFromCountryCode = false;
        this.loginMobileOneClickSM = null;
        this.loginVerifyCodeLoginSM = null;
    }

    /**
     * Every call takes the class lock before the null check, so two threads racing on first use
     * still get the same instance; the field is read again after the lock is released.
     */
    public static CtripBLoginHttpManager getInstance() {
        synchronized (CtripBLoginHttpManager.class) {
            if (instance == null) {
                instance = new CtripBLoginHttpManager();
            }
        }
        return instance;
    }

    /**
     * Sends an email verification code check and reports through CheckPhoneCodeEvent, the same
     * event type checkPhoneCode posts, so a subscriber sees both outcomes on one channel and must
     * know which request it made.
     */
    public void checkEmailCode( String token, String email, String code) {
        SMDoBind.CheckEmailCodeRequest checkEmailCodeRequest = new SMDoBind.CheckEmailCodeRequest(token, email, code);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(checkEmailCodeRequest.getUrl(), checkEmailCodeRequest, SMDoBind.CheckEmailCodeResponse.class);
        // The call returns at once; the outcome arrives later in one of the callbacks below, and
        // each path posts exactly one event.
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBind.CheckEmailCodeResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                // Transport failures carry no model, so subscribers get (false, null) with no
                // server message.
                CtripEventBus.post(new BLoginEvents.CheckPhoneCodeEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBind.CheckEmailCodeResponse> response) {
                // responseBean is the decoded body and may be null; the check below turns that
                // case into the failure event.
                SMDoBind.CheckEmailCodeResponse checkEmailCodeResponse = response.responseBean;
                if (checkEmailCodeResponse != null) {
                    int returnCode = checkEmailCodeResponse.returnCode;
                    String result = checkEmailCodeResponse.result;
                    // Success needs both returnCode 0 and a non-empty result string; a reply with
                    // returnCode 0 but an empty result still falls through to the failure event.
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        // The result field is itself JSON text, parsed a second time into
                        // ResultModel. For example, returnCode 0 with a result that maps gives
                        // (true, model), while a string that cannot be mapped yields null and the
                        // failure event.
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.CheckPhoneCodeEvent(true, resultModel));
                            return;
                        }
                    }
                }
                // Reached on a null body, a non-zero returnCode, an empty result or a failed
                // parse; in each case the server's reply is dropped and only (false, null) is
                // posted.
                CtripEventBus.post(new BLoginEvents.CheckPhoneCodeEvent(false, null));
            }
        });
    }

    /**
     * Checks a phone verification code. messageCode goes into the request with the token, country
     * code and number. Reply handling matches checkEmailCode, including the shared
     * CheckPhoneCodeEvent.
     */
    public void checkPhoneCode( String token, String countryCode, String mobilePhone, String code, String messageCode) {
        SMDynLogin.CheckPhoneCodeRequest checkPhoneCodeRequest = new SMDynLogin.CheckPhoneCodeRequest(token, countryCode, mobilePhone, code, messageCode);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(checkPhoneCodeRequest.getUrl(), checkPhoneCodeRequest, SMDynLogin.CheckPhoneCodeResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDynLogin.CheckPhoneCodeResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.CheckPhoneCodeEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDynLogin.CheckPhoneCodeResponse> response) {
                SMDynLogin.CheckPhoneCodeResponse checkPhoneCodeResponse = response.responseBean;
                if (checkPhoneCodeResponse != null) {
                    int returnCode = checkPhoneCodeResponse.returnCode;
                    String result = checkPhoneCodeResponse.result;
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        // Parsed from the same response.responseBean.result already checked above,
                        // so a non-empty string reaches the parser.
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.CheckPhoneCodeEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.CheckPhoneCodeEvent(false, null));
            }
        });
    }

    /**
     * Confirms a stored session with the server and updates CtripBLoginManager instead of posting
     * an event; there is no caller callback, so the result is visible only through the manager's
     * state.
     */
    public void checkSession(String session) {
        CheckSession.CheckSessionRequest checkSessionRequest = new CheckSession.CheckSessionRequest(session);
        // Unlike most requests here, the address comes from getPath rather than getUrl.
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(checkSessionRequest.getPath(), checkSessionRequest, CheckSession.CheckSessionResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<CheckSession.CheckSessionResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                // A network error is not taken as an invalid session: the saved login is restored,
                // so a failed request does not log the user out.
                CtripBLoginManager.getInstance().restoreLoginStatus();
            }

            @Override
            public void onResponse(CTHTTPResponse<CheckSession.CheckSessionResponse> response) {
                CheckSession.CheckSessionResponse checkSessionResponse = response.responseBean;
                // This reply uses resultCode, not returnCode. A missing body or any non-zero
                // resultCode logs the user out, and only resultCode 0 restores the saved login.
                if (checkSessionResponse == null || checkSessionResponse.resultCode != 0) {
                    CtripBLoginManager.getInstance().bLoginOut();
                } else {
                    CtripBLoginManager.getInstance().restoreLoginStatus();
                }
            }
        });
    }

    /**
     * Reads a text asset and returns it as one string with the line breaks removed; for example,
     * lines "{\"k\":" and "1}" come back as "{\"k\":1}". Any failure, such as a missing file,
     * prints the stack trace and returns the empty string, so callers cannot tell a missing asset
     * from an empty one.
     */
    public String getDefaultFromAssets( String fileName) {
        // try-with-resources closes the reader on both the normal return and the exception path,
        // and an exception thrown while opening the asset is caught by the same catch block.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(FoundationContextHolder.getApplication().getAssets().open(fileName)))) {
            String content = "";
            // readLine strips the line terminator, so joining lines directly drops every newline
            // and a blank line adds nothing.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return content;
                }
                content = content + readLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the flag last stored by setSuccessFromCountryCode; no other method in this class
     * reads or writes it.
     */
    public boolean isSendSuccessFromCountryCode() {
        return this.isSuccessFromCountryCode;
    }

    /**
     * Requests an email change for the given token and operateType and reports through
     * SMChangeMobielEvent, the same event sMChangeMobile posts.
     */
    public void sMChangeEmail( String token, String operateType) {
        SMDoBind.SMChangeEmailRequest sMChangeEmailRequest = new SMDoBind.SMChangeEmailRequest(token, operateType);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMChangeEmailRequest.getUrl(), sMChangeEmailRequest, SMDoBind.SMChangeEmailResponse.class);
        // Automatic cookies are switched off on CtripHTTPClientV2 so the hand-built cookie header
        // below is sent. This is a static setting, and in this class only a successful parse in
        // sMDoBLoginByCTicket switches it back on.
        CtripHTTPClientV2.setAutoSetCookie(false);
        HashMap hashMap = new HashMap();
        // The cookie carries the current ticket from CtripBLoginManager; by Java string
        // concatenation a null ticket would be sent as "bticket=null".
        hashMap.put("cookie", "bticket=" + CtripBLoginManager.getInstance().getBLoginTicket());
        buildHTTPRequest.httpHeaders(hashMap);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBind.SMChangeEmailResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMChangeMobielEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBind.SMChangeEmailResponse> response) {
                if (response.responseBean != null) {
                    // Here the model is not parsed from a JSON result. It is built from the
                    // reply's returnCode and message plus the user ID and ticket stored locally.
                    ResultModel resultModel = new ResultModel();
                    SMDoBind.SMChangeEmailResponse sMChangeEmailResponse = response.responseBean;
                    resultModel.returnCode = sMChangeEmailResponse.returnCode;
                    resultModel.message = sMChangeEmailResponse.message;
                    resultModel.buid = CtripBLoginManager.getInstance().getBLoginUserID();
                    resultModel.bticket = CtripBLoginManager.getInstance().getBLoginTicket();
                    // A non-zero returnCode still delivers the model, so subscribers can show the
                    // server's message; only a missing body gives (false, null).
                    if (response.responseBean.returnCode == 0) {
                        CtripEventBus.post(new BLoginEvents.SMChangeMobielEvent(true, resultModel));
                        return;
                    } else {
                        CtripEventBus.post(new BLoginEvents.SMChangeMobielEvent(false, resultModel));
                        return;
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMChangeMobielEvent(false, null));
            }
        });
    }

    /**
     * Mobile-number counterpart of sMChangeEmail, with the same cookie handling, the same locally
     * filled ResultModel and the same SMChangeMobielEvent.
     */
    public void sMChangeMobile( String token, String operateType) {
        SMDoBind.SMChangeMobileRequest sMChangeMobileRequest = new SMDoBind.SMChangeMobileRequest(token, operateType);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMChangeMobileRequest.getUrl(), sMChangeMobileRequest, SMDoBind.SMChangeMobileResponse.class);
        // Leaves the static auto-cookie flag off after the call, as sMChangeEmail does.
        CtripHTTPClientV2.setAutoSetCookie(false);
        HashMap hashMap = new HashMap();
        hashMap.put("cookie", "bticket=" + CtripBLoginManager.getInstance().getBLoginTicket());
        buildHTTPRequest.httpHeaders(hashMap);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBind.SMChangeMobileResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMChangeMobielEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBind.SMChangeMobileResponse> response) {
                // returnCode 0 posts (true, model); any other code posts (false, model) carrying
                // the server's message and the locally stored buid and bticket.
                if (response.responseBean != null) {
                    ResultModel resultModel = new ResultModel();
                    SMDoBind.SMChangeMobileResponse sMChangeMobileResponse = response.responseBean;
                    resultModel.returnCode = sMChangeMobileResponse.returnCode;
                    resultModel.message = sMChangeMobileResponse.message;
                    resultModel.buid = CtripBLoginManager.getInstance().getBLoginUserID();
                    resultModel.bticket = CtripBLoginManager.getInstance().getBLoginTicket();
                    if (response.responseBean.returnCode == 0) {
                        CtripEventBus.post(new BLoginEvents.SMChangeMobielEvent(true, resultModel));
                        return;
                    } else {
                        CtripEventBus.post(new BLoginEvents.SMChangeMobielEvent(false, resultModel));
                        return;
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMChangeMobielEvent(false, null));
            }
        });
    }

    /**
     * Exchanges a cticket for a business login. On a parsable reply it stores the new ticket and
     * IDs in CtripBLoginManager and marks the user logged in, then hands the parsed model, or
     * null, to the callback. Nothing is posted on the event bus.
     */
    public void sMDoBLoginByCTicket( String cticket, String sysId, String appname, final BLoginHttpCallback<ResultModel> bLoginHttpCallback) {
        HashMap hashMap = new HashMap();
        // The Cookie header is built by hand; by string concatenation a null cticket becomes
        // "cticket=null".
        hashMap.put("Cookie", "" + ("cticket=" + cticket));
        // Auto cookies stay off for this request so only the header above is sent. The flag is
        // turned back on only after a successful parse below, so an error or an unparsable reply
        // leaves it off.
        CtripHTTPClientV2.setAutoSetCookie(false);
        // The request takes appname before sysId, the reverse of this method's parameter order.
        SMDoBLoginByCTicket.SMDoBLoginByCTicketRequest sMDoBLoginByCTicketRequest = new SMDoBLoginByCTicket.SMDoBLoginByCTicketRequest(appname, sysId);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMDoBLoginByCTicketRequest.getUrl(), sMDoBLoginByCTicketRequest, SMDoBLoginByCTicket.SMDoBLoginByCTicketResponse.class);
        buildHTTPRequest.httpHeaders(hashMap);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBLoginByCTicket.SMDoBLoginByCTicketResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                // A transport error reaches the caller as onFailed; a null callback is allowed and
                // simply skipped.
                BLoginHttpCallback callback = bLoginHttpCallback;
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBLoginByCTicket.SMDoBLoginByCTicketResponse> response) {
                SMDoBLoginByCTicket.SMDoBLoginByCTicketResponse sMDoBLoginByCTicketResponse = response.responseBean;
                ResultModel resultModel = null;
                // There is no returnCode check here; any reply whose result parses into a
                // ResultModel is treated as a login.
                if (sMDoBLoginByCTicketResponse != null) {
                    String result = sMDoBLoginByCTicketResponse.result;
                    if (result != null) {
                        ResultModel parsedModel = JsonUtils.parse(result, ResultModel.class);
                        if (parsedModel != null) {
                            // State is updated before the callback runs, so by the time onResponse
                            // fires the manager already holds the new ticket, BUID, BDUID and
                            // STATUS_LOGIN.
                            CtripHTTPClientV2.setAutoSetCookie(true);
                            // Null ticket or ID fields are stored as empty strings rather than
                            // null.
                            CtripBLoginManager.getInstance().updateLoginBTicket(parsedModel.bticket != null ? parsedModel.bticket : "");
                            CtripBLoginManager.getInstance().updateLoginBUID(parsedModel.buid != null ? parsedModel.buid : "");
                            CtripBLoginManager ctripBLoginManager = CtripBLoginManager.getInstance();
                            // The result local is reused to hold the BDUID, with null mapped to ""
                            // like the ticket and BUID above.
                            if (parsedModel.bduid == null) {
                                result = "";
                            } else {
                                result = parsedModel.bduid;
                            }
                            ctripBLoginManager.updateLoginBDUID(result);
                            CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
                        }
                        // parsedModel is null when the JSON does not map; then no state changes
                        // and the callback receives null.
                        resultModel = parsedModel;
                    }
                }
                BLoginHttpCallback callback = bLoginHttpCallback;
                if (callback != null) {
                    // onResponse is called with null for a missing body, a null result or an
                    // unparsable result, so callers must null-check the model rather than rely on
                    // onFailed.
                    callback.onResponse(resultModel);
                }
            }
        });
    }

    /**
     * Sends the token and new password and reports through SMResetPasswordEvent, posting (true,
     * model) only when the reply has returnCode 0 and a non-empty result that parses.
     */
    public void sMResetPassword( String token, String newPassword) {
        SMResetPassword.SMResetPasswordRequest sMResetPasswordRequest = new SMResetPassword.SMResetPasswordRequest(token, newPassword);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMResetPasswordRequest.getUrl(), sMResetPasswordRequest, SMResetPassword.SMResetPasswordResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMResetPassword.SMResetPasswordResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMResetPasswordEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMResetPassword.SMResetPasswordResponse> response) {
                SMResetPassword.SMResetPasswordResponse sMResetPasswordResponse = response.responseBean;
                if (sMResetPasswordResponse != null) {
                    int returnCode = sMResetPasswordResponse.returnCode;
                    String result = sMResetPasswordResponse.result;
                    // A reset is reported as done only if the server also returns a non-empty
                    // result; returnCode 0 with an empty result is reported as failure.
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SMResetPasswordEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMResetPasswordEvent(false, null));
            }
        });
    }

    /**
     * Logs in with a token alone and reports through SMTokenLoginEvent. Unlike sMDoBLoginByCTicket
     * it does not update CtripBLoginManager, so storing any returned ticket is left to the event's
     * subscribers.
     */
    public void sMTokenLogin( String token) {
        SMTokenLogin.SMTokenLoginRequest sMTokenLoginRequest = new SMTokenLogin.SMTokenLoginRequest(token);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMTokenLoginRequest.getUrl(), sMTokenLoginRequest, SMTokenLogin.SMTokenLoginResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMTokenLogin.SMTokenLoginResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMTokenLoginEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMTokenLogin.SMTokenLoginResponse> response) {
                SMTokenLogin.SMTokenLoginResponse sMTokenLoginResponse = response.responseBean;
                if (sMTokenLoginResponse != null) {
                    int returnCode = sMTokenLoginResponse.returnCode;
                    String result = sMTokenLoginResponse.result;
                    // The event model is whatever the result JSON maps to; this method reads none
                    // of its fields.
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SMTokenLoginEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMTokenLoginEvent(false, null));
            }
        });
    }

    /**
     * Sends a binding email and reports through SMSendDynLoginPhoneCodeEvent, the event type also
     * used by sendBindPhoneCode and sendDynLoginPhoneCode, so the three share one subscriber
     * channel.
     */
    public void sendBindEmail( String token, String email) {
        SMDoBind.SMSendBindEmailRequest sMSendBindEmailRequest = new SMDoBind.SMSendBindEmailRequest(token, email);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMSendBindEmailRequest.getUrl(), sMSendBindEmailRequest, SMDoBind.SMSendBindEmailResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBind.SMSendBindEmailResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBind.SMSendBindEmailResponse> response) {
                SMDoBind.SMSendBindEmailResponse sMSendBindEmailResponse = response.responseBean;
                if (sMSendBindEmailResponse != null) {
                    int returnCode = sMSendBindEmailResponse.returnCode;
                    String result = sMSendBindEmailResponse.result;
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(false, null));
            }
        });
    }

    /**
     * Sends a binding verification code to countryCode plus mobilePhone and reports through the
     * shared SMSendDynLoginPhoneCodeEvent with the usual success rule.
     */
    public void sendBindPhoneCode( String token, String countryCode, String mobilePhone) {
        SMDoBind.SMSendBindPhoneCodeRequest sMSendBindPhoneCodeRequest = new SMDoBind.SMSendBindPhoneCodeRequest(token, countryCode, mobilePhone);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMSendBindPhoneCodeRequest.getUrl(), sMSendBindPhoneCodeRequest, SMDoBind.SMSendBindPhoneCodeResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBind.SMSendBindPhoneCodeResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBind.SMSendBindPhoneCodeResponse> response) {
                SMDoBind.SMSendBindPhoneCodeResponse sMSendBindPhoneCodeResponse = response.responseBean;
                if (sMSendBindPhoneCodeResponse != null) {
                    int returnCode = sMSendBindPhoneCodeResponse.returnCode;
                    String result = sMSendBindPhoneCodeResponse.result;
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(false, null));
            }
        });
    }

    /**
     * Sends a dynamic-login SMS code, with businessSite and messageCode carried in the request
     * alongside the token and number. Its outcome posts the same event type as the two
     * bind-sending methods above.
     */
    public void sendDynLoginPhoneCode( String businessSite, String token, String messageCode, String countryCode, String mobilePhone) {
        SMDynLogin.SMSendDynLoginPhoneCodeRequest sMSendDynLoginPhoneCodeRequest = new SMDynLogin.SMSendDynLoginPhoneCodeRequest(businessSite, token, messageCode, countryCode, mobilePhone);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMSendDynLoginPhoneCodeRequest.getUrl(), sMSendDynLoginPhoneCodeRequest, SMDynLogin.SMSendDynLoginPhoneCodeResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDynLogin.SMSendDynLoginPhoneCodeResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDynLogin.SMSendDynLoginPhoneCodeResponse> response) {
                SMDynLogin.SMSendDynLoginPhoneCodeResponse sMSendDynLoginPhoneCodeResponse = response.responseBean;
                if (sMSendDynLoginPhoneCodeResponse != null) {
                    int returnCode = sMSendDynLoginPhoneCodeResponse.returnCode;
                    String result = sMSendDynLoginPhoneCodeResponse.result;
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMSendDynLoginPhoneCodeEvent(false, null));
            }
        });
    }

    /**
     * Logs in with a verification code, with an optional third-party token, through the reused
     * LoginVerifyCodeLoginSM. It reports through ThirdPartLoginEvent, the event thirdPartLogin
     * also posts.
     */
    public void sendLoginVerifyCode( String code, String countryCode, String mobilePhone, String thirdToken) {
        // The request object is created once; on later calls cancel() is invoked on it before its
        // fields are overwritten and the request is sent again.
        if (this.loginVerifyCodeLoginSM == null) {
            this.loginVerifyCodeLoginSM = new LoginVerifyCodeLoginSM();
        } else {
            this.loginVerifyCodeLoginSM.cancel();
        }
        // All four fields are set on every call, so none of these values carries over from an
        // earlier call.
        this.loginVerifyCodeLoginSM.setCode(code);
        this.loginVerifyCodeLoginSM.setCountryCode(countryCode);
        this.loginVerifyCodeLoginSM.setMobilePhone(mobilePhone);
        this.loginVerifyCodeLoginSM.setThirdToken(thirdToken);
        this.loginVerifyCodeLoginSM.sendRequestV2(new BLoginHttpServiceManager.CallBack() {

            // Helper overload without @Override; the interface method onSuccess(Object) below
            // casts and delegates here.
            public void onSuccess(BLoginResultModel bLoginResultModel) {
                if (bLoginResultModel != null) {
                    // Only returnCode 0 counts as success here, unlike thirdPartLogin; any other
                    // code posts (false, model) so subscribers still get the server's reply.
                    if (bLoginResultModel.returnCode == 0) {
                        CtripEventBus.post(new BLoginEvents.ThirdPartLoginEvent(true, bLoginResultModel));
                    } else {
                        CtripEventBus.post(new BLoginEvents.ThirdPartLoginEvent(false, bLoginResultModel));
                    }
                } else {
                    CtripEventBus.post(new BLoginEvents.ThirdPartLoginEvent(false, null));
                }
            }

            @Override
            public void onSuccess(Object response) {
                // A null response casts to null and posts the failure event; a non-null object of
                // another type would throw ClassCastException.
                onSuccess((BLoginResultModel) response);
            }

            @Override
            public void onFailed() {
                // Failure reported by the request object posts (false, null) with no model.
                CtripEventBus.post(new BLoginEvents.ThirdPartLoginEvent(false, null));
            }
        });
    }

    /**
     * Sends a message to an email address for the given businessSite and reports through
     * SendMessageByEmailEvent with the usual success rule.
     */
    public void sendMessageByEmail( String businessSite, String token, String email) {
        SMDoBind.SMSendMessageByEmail sMSendMessageByEmail = new SMDoBind.SMSendMessageByEmail(businessSite, token, email);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMSendMessageByEmail.getUrl(), sMSendMessageByEmail, SMDoBind.SMSendMessageByEmailResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBind.SMSendMessageByEmailResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SendMessageByEmailEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBind.SMSendMessageByEmailResponse> response) {
                SMDoBind.SMSendMessageByEmailResponse sMSendMessageByEmailResponse = response.responseBean;
                if (sMSendMessageByEmailResponse != null) {
                    int returnCode = sMSendMessageByEmailResponse.returnCode;
                    String result = sMSendMessageByEmailResponse.result;
                    // As elsewhere, a non-zero returnCode drops the reply, so the subscriber
                    // learns only that sending failed.
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SendMessageByEmailEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SendMessageByEmailEvent(false, null));
            }
        });
    }

    /**
     * Phone counterpart of sendMessageByEmail: it sends to countryCode plus phone and reports
     * through SendMessageByPhoneEvent.
     */
    public void sendMessageByPhone( String businessSite, String token, String countryCode, String phone) {
        SendMessageByPhone.SendMessageByPhoneRequest sendMessageByPhoneRequest = new SendMessageByPhone.SendMessageByPhoneRequest(businessSite, token, countryCode, phone);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sendMessageByPhoneRequest.getUrl(), sendMessageByPhoneRequest, SendMessageByPhone.SendMessageByPhoneResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SendMessageByPhone.SendMessageByPhoneResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SendMessageByPhoneEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SendMessageByPhone.SendMessageByPhoneResponse> response) {
                SendMessageByPhone.SendMessageByPhoneResponse sendMessageByPhoneResponse = response.responseBean;
                if (sendMessageByPhoneResponse != null) {
                    int returnCode = sendMessageByPhoneResponse.returnCode;
                    String result = sendMessageByPhoneResponse.result;
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SendMessageByPhoneEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SendMessageByPhoneEvent(false, null));
            }
        });
    }

    /**
     * One-click mobile login with a SIM token. Unlike the other login calls it reports through the
     * caller's callback, not the event bus, and it passes on any non-null model without checking
     * returnCode.
     */
    public void sendMobileOneClickLogin( String simToken, final BLoginHttpCallback<BLoginResultModel> bLoginHttpCallback) {
        // Uses the same create-once, cancel-before-reuse handling as sendLoginVerifyCode.
        if (this.loginMobileOneClickSM == null) {
            this.loginMobileOneClickSM = new LoginMobileOneClickSM();
        } else {
            this.loginMobileOneClickSM.cancel();
        }
        // Each call builds a fresh one-element list holding an "appId" SOA extension with a fixed
        // value and hands it to the request object.
        CTHTTPRequest.SOAExtension sOAExtension = new CTHTTPRequest.SOAExtension();
        sOAExtension.name = "appId";
        sOAExtension.value = "YOUR_ONE_CLICK_LOGIN_APP_ID";
        ArrayList arrayList = new ArrayList();
        arrayList.add(sOAExtension);
        this.loginMobileOneClickSM.setSimToken(simToken);
        this.loginMobileOneClickSM.setSOAExtensions(arrayList);
        this.loginMobileOneClickSM.sendRequestV2(new BLoginHttpServiceManager.CallBack() {

            // A non-null model goes to onResponse whatever its returnCode, and a null model
            // becomes onFailed, so the caller never sees onResponse(null).
            public void onSuccess(BLoginResultModel bLoginResultModel) {
                if (bLoginResultModel != null) {
                    BLoginHttpCallback callback = bLoginHttpCallback;
                    if (callback != null) {
                        callback.onResponse(bLoginResultModel);
                        return;
                    }
                    // With no callback the result is simply dropped.
                    return;
                }
                BLoginHttpCallback callback = bLoginHttpCallback;
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Same cast-and-delegate as in sendLoginVerifyCode; a null response ends in
                // onFailed.
                onSuccess((BLoginResultModel) response);
            }

            @Override
            public void onFailed() {
                BLoginHttpCallback callback = bLoginHttpCallback;
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Looks up account information by accountType and account and reports through
     * SMGetAccountInfoEvent with the usual success rule.
     */
    public void sendSMGetAccountInfo( String businessSite, String token, int accountType, String account) {
        SMGetAccountInfo.SMGetAccountInfoRequest sMGetAccountInfoRequest = new SMGetAccountInfo.SMGetAccountInfoRequest(businessSite, token, accountType, account);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMGetAccountInfoRequest.getUrl(), sMGetAccountInfoRequest, SMGetAccountInfo.SMGetAccountInfoResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMGetAccountInfo.SMGetAccountInfoResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMGetAccountInfoEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMGetAccountInfo.SMGetAccountInfoResponse> response) {
                SMGetAccountInfo.SMGetAccountInfoResponse sMGetAccountInfoResponse = response.responseBean;
                if (sMGetAccountInfoResponse != null) {
                    int returnCode = sMGetAccountInfoResponse.returnCode;
                    String result = sMGetAccountInfoResponse.result;
                    // The account details reach subscribers only through the parsed ResultModel;
                    // nothing is cached here.
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SMGetAccountInfoEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMGetAccountInfoEvent(false, null));
            }
        });
    }

    /**
     * Mobile-number variant of sendSMGetAccountInfo. It decodes the reply as
     * SMGetAccountInfo.SMGetAccountInfoResponse and posts the same SMGetAccountInfoEvent, so
     * subscribers cannot tell which lookup answered.
     */
    public void sendSMGetAccountInfoByMobile( String businessSite, String token, String countryCode, String mobilePhone) {
        SMGetAccountInfoByMobile.SMGetAccountInfoByMobileRequest sMGetAccountInfoByMobileRequest = new SMGetAccountInfoByMobile.SMGetAccountInfoByMobileRequest(businessSite, token, countryCode, mobilePhone);
        // The expected response class comes from SMGetAccountInfo, not SMGetAccountInfoByMobile,
        // so the mobile reply is read through that shape's returnCode and result.
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMGetAccountInfoByMobileRequest.getUrl(), sMGetAccountInfoByMobileRequest, SMGetAccountInfo.SMGetAccountInfoResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMGetAccountInfo.SMGetAccountInfoResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMGetAccountInfoEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMGetAccountInfo.SMGetAccountInfoResponse> response) {
                SMGetAccountInfo.SMGetAccountInfoResponse sMGetAccountInfoResponse = response.responseBean;
                if (sMGetAccountInfoResponse != null) {
                    int returnCode = sMGetAccountInfoResponse.returnCode;
                    String result = sMGetAccountInfoResponse.result;
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SMGetAccountInfoEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMGetAccountInfoEvent(false, null));
            }
        });
    }

    /**
     * Logs in with an account and verification code and reports through SMLoginEvent with the
     * usual success rule.
     */
    public void sendSMLogin( String token, String loginAccount, String verifyCode) {
        SMDoBestLogin.SMLoginRequest sMLoginRequest = new SMDoBestLogin.SMLoginRequest(token, loginAccount, verifyCode);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(sMLoginRequest.getUrl(), sMLoginRequest, SMDoBestLogin.SMLoginResponse.class);
        // This request is sent with the client's SOTP proxy disabled, the only request in this
        // class configured that way.
        buildHTTPRequest.disableSOTPProxy(true);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBestLogin.SMLoginResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.SMLoginEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBestLogin.SMLoginResponse> response) {
                SMDoBestLogin.SMLoginResponse sMLoginResponse = response.responseBean;
                if (sMLoginResponse != null) {
                    int returnCode = sMLoginResponse.returnCode;
                    String result = sMLoginResponse.result;
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.SMLoginEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.SMLoginEvent(false, null));
            }
        });
    }

    /**
     * Stores the flag for later reads by isSendSuccessFromCountryCode; no method here acts on its
     * value.
     */
    public void setSuccessFromCountryCode(boolean isSuccessFromCountryCode) {
        this.isSuccessFromCountryCode = isSuccessFromCountryCode;
    }

    /**
     * Third-party login: sends the authentication info and strategy code, and decodes the reply
     * straight into BLoginResultModel with no nested JSON string to parse.
     */
    public void thirdPartLogin( ThirdPartLogin.AuthenticateInfo authenticateInfo, String strategyCode) {
        ThirdPartLogin.ThirdPartLoginRequest thirdPartLoginRequest = new ThirdPartLogin.ThirdPartLoginRequest(authenticateInfo, strategyCode);
        // Uses getPath for the address, as checkSession does.
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(thirdPartLoginRequest.getPath(), thirdPartLoginRequest, BLoginResultModel.class);
        CTHTTPRequest.SOAExtension sOAExtension = new CTHTTPRequest.SOAExtension();
        sOAExtension.name = "appId";
        // The appId extension value comes from WxAuth's WeChat app id, not from a fixed string as
        // in sendMobileOneClickLogin.
        sOAExtension.value = WxAuth.getInstance().getWechatAppid();
        ArrayList arrayList = new ArrayList();
        arrayList.add(sOAExtension);
        buildHTTPRequest.setSOAExtensions(arrayList);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<BLoginResultModel>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.ThirdPartLoginEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<BLoginResultModel> response) {
                BLoginResultModel bLoginResultModel = response.responseBean;
                if (bLoginResultModel != null) {
                    int returnCode = bLoginResultModel.returnCode;
                    // returnCode 30005 is accepted as success alongside 0. For example, a reply
                    // with returnCode 30005 posts (true, model), while any other non-zero code
                    // posts (false, model).
                    if (returnCode == 0 || returnCode == 30005) {
                        CtripEventBus.post(new BLoginEvents.ThirdPartLoginEvent(true, bLoginResultModel));
                    } else {
                        CtripEventBus.post(new BLoginEvents.ThirdPartLoginEvent(false, bLoginResultModel));
                    }
                } else {
                    // A missing body is the only reply case that posts no model.
                    CtripEventBus.post(new BLoginEvents.ThirdPartLoginEvent(false, null));
                }
            }
        });
    }

    /**
     * Fetches the country code list, passing sort to the request, through SOAHTTPHelperV2 rather
     * than CTHTTPClient. The callback gets the response on success and null on failure, and
     * isSuccessFromCountryCode is left unchanged.
     */
    public void updataCountryCode( final CountryCodeCallBack countryCodeCallBack, String sort) {
        SOAHTTPHelperV2.getInstance().sendRequest(new GetCountryCode.GetCountryCodeRequest(sort), GetCountryCode.GetCountryCodeResponse.class, new SOAHTTPHelperV2.HttpCallback() {

            @Override
            public void onSuccess(Object response) {
                // Casts and delegates to the typed overload below; a null response reaches the
                // callback as null, the same value a failure gives.
                onSuccess((GetCountryCode.GetCountryCodeResponse) response);
            }

            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception exc) {
                CountryCodeCallBack callback = countryCodeCallBack;
                if (callback != null) {
                    // Failure is signalled only by null; the exception is not passed on.
                    callback.countryCodeReqFinish(null);
                }
            }

            public void onSuccess(GetCountryCode.GetCountryCodeResponse getCountryCodeResponse) {
                CountryCodeCallBack callback = countryCodeCallBack;
                if (callback != null) {
                    callback.countryCodeReqFinish(getCountryCodeResponse);
                }
            }
        });
    }

    /**
     * Validates an email verification code for loginAccount and reports through ValidateEmailEvent
     * with the usual success rule.
     */
    public void validateEmailCode( String token, String email, String verifyCode, String loginAccount) {
        SMDoBind.ValidateEmailCodeRequest validateEmailCodeRequest = new SMDoBind.ValidateEmailCodeRequest(token, email, verifyCode, loginAccount);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(validateEmailCodeRequest.getUrl(), validateEmailCodeRequest, SMDoBind.ValidateEmailCodeResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<SMDoBind.ValidateEmailCodeResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.ValidateEmailEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<SMDoBind.ValidateEmailCodeResponse> response) {
                SMDoBind.ValidateEmailCodeResponse validateEmailCodeResponse = response.responseBean;
                if (validateEmailCodeResponse != null) {
                    int returnCode = validateEmailCodeResponse.returnCode;
                    String result = validateEmailCodeResponse.result;
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.ValidateEmailEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.ValidateEmailEvent(false, null));
            }
        });
    }

    /**
     * Validates a phone verification code for loginAccount and reports through
     * ValidateMobilePhoneEvent; a rejected reply carries no model, so the server's message is not
     * available to subscribers.
     */
    public void validateMobilePhone( String token, String countryCode, String phone, String code, String loginAccount) {
        ValidateMobilePhone.ValidateMobilePhoneRequest validateMobilePhoneRequest = new ValidateMobilePhone.ValidateMobilePhoneRequest(token, countryCode, phone, code, loginAccount);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(validateMobilePhoneRequest.getUrl(), validateMobilePhoneRequest, ValidateMobilePhone.ValidateMobilePhoneResponse.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<ValidateMobilePhone.ValidateMobilePhoneResponse>() {

            @Override
            public void onError(CTHTTPError error) {
                CtripEventBus.post(new BLoginEvents.ValidateMobilePhoneEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<ValidateMobilePhone.ValidateMobilePhoneResponse> response) {
                ValidateMobilePhone.ValidateMobilePhoneResponse validateMobilePhoneResponse = response.responseBean;
                if (validateMobilePhoneResponse != null) {
                    int returnCode = validateMobilePhoneResponse.returnCode;
                    String result = validateMobilePhoneResponse.result;
                    // A parsed model is required for success, so returnCode 0 with a result that
                    // does not map still posts (false, null).
                    if (returnCode == 0 && !StringUtil.emptyOrNull(result)) {
                        ResultModel resultModel = JsonUtils.parse(response.responseBean.result, ResultModel.class);
                        if (resultModel != null) {
                            CtripEventBus.post(new BLoginEvents.ValidateMobilePhoneEvent(true, resultModel));
                            return;
                        }
                    }
                }
                CtripEventBus.post(new BLoginEvents.ValidateMobilePhoneEvent(false, null));
            }
        });
    }
}
