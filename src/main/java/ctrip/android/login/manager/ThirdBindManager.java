/*
 * Drives third-party account binding and related login calls against the server, through one
 * shared instance reached via instance(). Each request method builds a request model, sends it
 * through CTHTTPClient, and reports the outcome by posting a LoginEvents event on CtripEventBus;
 * some also report to a LoginHttpServiceManager.CallBack. The bind flow runs through three
 * callback fields in turn: mLoginThirdCallback takes the third-party authorization string and
 * exchanges it for a token, mGetTokenCallback resolves a uid for that token, and mGetUidCallback
 * then checks permission or binds by ticket. The login token, user model, bind type, progress
 * dialog and pending bind listener all live on the singleton, so later calls such as userLogin
 * depend on what earlier calls stored.
 */
package ctrip.android.login.manager;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.login.LoginThirdCallback;
import ctrip.android.basebusiness.login.LoginThirdResponse;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.network.BindThirdType;
import ctrip.android.login.network.serverapi.SimQuickLogin;
import ctrip.android.login.network.serverapi.ThirdBindInfo;
import ctrip.android.login.network.serverapi.manager.LoginHttpServiceManager;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

/**
 * Single holder for bind and login state; the mutable fields below are read and written both by
 * callers and by the asynchronous HTTP callbacks.
 */
public class ThirdBindManager {

    /**
     * Assigned only inside instance(), and only while it is still null.
     */
    private static ThirdBindManager instance;

    /**
     * Set to false just before a WeChat token exchange starts; nothing else in this class reads or
     * writes it.
     */
    public boolean isCallbackException;

    /**
     * Uid, ticket and userInfo from the last successful thirdPartyLogin, userLogin or
     * thirdPartyBindAndLogin reply; null until one of them succeeds.
     */
    private LoginUserInfoModel loginInfoModel;

    /**
     * Token most recently passed to getUidByMobileToken or getUidByThirdToken; userLogin and
     * userRegisterByToken send it and mGetUidCallback reuses it, so one of those two methods must
     * run first.
     */
    private String loginToken;

    /**
     * Third-party type that mLoginThirdCallback switches on to choose between the auth-code and
     * the access-token exchange.
     */
    private BindThirdType mThirdType;

    /**
     * Last progress dialog opened by showLoading; hideLoading dismisses it.
     */
    private CtripBaseDialogFragmentV2 currentProgressFragment;

    /**
     * Patch redirect consulted by every PatchProxy.proxy call; when no patch handles a given id,
     * isSupported is false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bind result listener; doBindCallback invokes it at most once and then clears it.
     */
    private CtripLoginManager.BindWechatCallBack mBindCallBack;

    /**
     * Returns the shared instance, creating it on first use; a patch that handles this call
     * supplies its own result instead.
     */
    public static ThirdBindManager instance() {
        // Each method begins with this check: the argument array, target, static flag and numeric
        // id identify the call, and when isSupported is true the patch's result is used and the
        // rest of the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16871,
                new Class[0]);
        if (result.isSupported) {
            return (ThirdBindManager) result.result;
        }
        // Lazy creation without locking; after the first call the same object is returned every
        // time.
        if (instance == null) {
            instance = new ThirdBindManager();
        }
        return instance;
    }

    public LoginUserInfoModel getLoginInfoModel() {
        return loginInfoModel;
    }

    /**
     * Asks the server about permission for a token and reports only through CheckPermissionEvent:
     * true with the bean when a reply arrives, false with null on a transport error.
     * mGetUidCallback calls this with the stored token after a zero return code.
     */
    public void checkPermission(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 16877, new Class[]{String.class}).isSupported) {
            return;
        }

        ThirdBindInfo.CheckPermissionRequest requestModel = new ThirdBindInfo.CheckPermissionRequest(token);
        // buildHTTPRequest pairs the model's path with the response class, so onResponse receives
        // a typed CheckPermissionResponse bean.
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.CheckPermissionResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.CheckPermissionResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.CheckPermissionResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16921, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                // True here only means a reply arrived; the bean's own status says whether the
                // server accepted the request.
                CtripEventBus.post(new LoginEvents.CheckPermissionEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16922, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.CheckPermissionEvent(false, null));
            }
        });
    }

    public String getLoginToken() {
        return loginToken;
    }

    /**
     * Stores the token first, so userLogin and userRegisterByToken sent later reuse it, then
     * resolves the uid and posts GetUidByMobileTokenEvent with the outcome.
     */
    public void getUidByMobileToken(String loginToken) {
        if (PatchProxy.proxy(new Object[]{loginToken}, this, changeQuickRedirect, false, 16882, new Class[]{String.class}).isSupported) {
            return;
        }

        setLoginToken(loginToken);
        SimQuickLogin.GetUidByMobileTokenRequest requestModel = new SimQuickLogin.GetUidByMobileTokenRequest(loginToken);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, SimQuickLogin.GetUidByMobileTokenResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<SimQuickLogin.GetUidByMobileTokenResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<SimQuickLogin.GetUidByMobileTokenResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16899, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.GetUidByMobileTokenEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16900, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.GetUidByMobileTokenEvent(false, null));
            }
        });
    }

    /**
     * Stores the token, then resolves a uid for it. With a callback and a bean present, the
     * callback gets the server's returnCode and message and no event is posted; with no callback
     * only GetUidByThirdTokenEvent is posted.
     */
    public void getUidByThirdToken(String loginToken, LoginHttpServiceManager.CallBack<LoginResultStatus> callback) {
        if (PatchProxy.proxy(new Object[]{loginToken, callback}, this, changeQuickRedirect, false, 16875, new Class[]{String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }

        setLoginToken(loginToken);
        ThirdBindInfo.GetUidByThirdTokenRequest requestModel = new ThirdBindInfo.GetUidByThirdTokenRequest(loginToken);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.GetUidByThirdTokenResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.GetUidByThirdTokenResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.GetUidByThirdTokenResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16917, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    if (response != null && response.responseBean != null) {
                        LoginResultStatus result = new LoginResultStatus();
                        // This reply carries no token, so the result token is empty;
                        // mGetUidCallback only reads returnCode from it.
                        result.token = "";
                        result.returnCode = response.responseBean.resultStatus.returnCode;
                        result.message = response.responseBean.resultStatus.message;
                        callback.onSuccess(result);
                        // Returning here keeps the event bus silent when the caller already has
                        // the result through the callback.
                        return;
                    } else {
                        // A missing bean reports failure to the callback and then falls through to
                        // post the event as well.
                        callback.onFailed();
                    }
                }
                CtripEventBus.post(new LoginEvents.GetUidByThirdTokenEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16918, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                // Transport errors reach both the callback, when one is given, and the event bus.
                if (callback != null) {
                    callback.onFailed();
                }
                CtripEventBus.post(new LoginEvents.GetUidByThirdTokenEvent(false, null));
            }
        });
    }

    /**
     * Exchanges a mobile number and SIM card token for a login token of the given type; the
     * outcome arrives only as GetTokenBySimLoginEvent and nothing is stored on the instance.
     */
    public void getTokenBySimLogin(String mobile, String simCardToken, BindThirdType thirdType) {
        if (PatchProxy.proxy(new Object[]{mobile, simCardToken, thirdType}, this, changeQuickRedirect, false, 16881, new Class[]{String.class, String.class, BindThirdType.class}).isSupported) {
            return;
        }

        SimQuickLogin.SimCardAuthenticateRequest requestModel = new SimQuickLogin.SimCardAuthenticateRequest(mobile, simCardToken, thirdType);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, SimQuickLogin.SimCardAuthenticateResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<SimQuickLogin.SimCardAuthenticateResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<SimQuickLogin.SimCardAuthenticateResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16897, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.GetTokenBySimLoginEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16898, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.GetTokenBySimLoginEvent(false, null));
            }
        });
    }

    /**
     * Exchanges a third-party access token for a login token. Reporting follows
     * getUidByThirdToken: the callback gets token, returnCode and message when a bean exists, and
     * GetAccessTokenEvent is posted only when there is no callback or no bean.
     */
    public void getTokenByAccessToken(String accessToken, BindThirdType thirdType, LoginHttpServiceManager.CallBack<LoginResultStatus> callback) {
        if (PatchProxy.proxy(new Object[]{accessToken, thirdType, callback}, this, changeQuickRedirect, false, 16874, new Class[]{String.class, BindThirdType.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }

        ThirdBindInfo.AuthenticateByAccessTokenRequest requestModel = new ThirdBindInfo.AuthenticateByAccessTokenRequest(accessToken, thirdType);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.AuthenticateResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.AuthenticateResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.AuthenticateResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16915, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    if (response != null && response.responseBean != null) {
                        LoginResultStatus result = new LoginResultStatus();
                        // Unlike the uid lookup, the server token is passed on; mGetTokenCallback
                        // needs it non-empty to continue the bind chain.
                        result.token = response.responseBean.token;
                        result.returnCode = response.responseBean.resultStatus.returnCode;
                        result.message = response.responseBean.resultStatus.message;
                        callback.onSuccess(result);
                        return;
                    } else {
                        callback.onFailed();
                    }
                }
                CtripEventBus.post(new LoginEvents.GetAccessTokenEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16916, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailed();
                }
                CtripEventBus.post(new LoginEvents.GetAccessTokenEvent(false, null));
            }
        });


    }

    /**
     * Same flow as getTokenByAccessToken but sends an authorization code through
     * AuthenticateRequest; both post GetAccessTokenEvent, so listeners cannot tell the two apart
     * by event type.
     */
    public void getTokenByAuthCode(String authCode, BindThirdType thirdType, LoginHttpServiceManager.CallBack<LoginResultStatus> callback) {
        if (PatchProxy.proxy(new Object[]{authCode, thirdType, callback}, this, changeQuickRedirect, false, 16873, new Class[]{String.class, BindThirdType.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }

        ThirdBindInfo.AuthenticateRequest requestModel = new ThirdBindInfo.AuthenticateRequest(authCode, thirdType);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.AuthenticateResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.AuthenticateResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.AuthenticateResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16913, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    if (response != null && response.responseBean != null) {
                        LoginResultStatus result = new LoginResultStatus();
                        result.token = response.responseBean.token;
                        result.returnCode = response.responseBean.resultStatus.returnCode;
                        result.message = response.responseBean.resultStatus.message;
                        callback.onSuccess(result);
                        return;
                    } else {
                        callback.onFailed();
                    }
                }
                CtripEventBus.post(new LoginEvents.GetAccessTokenEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16914, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailed();
                }
                CtripEventBus.post(new LoginEvents.GetAccessTokenEvent(false, null));
            }
        });

    }

    /**
     * Validates a mobile number with a code and posts UserValidateEvent; nothing is stored on the
     * instance.
     */
    public void userValidateLogin(String mobile, String code) {
        if (PatchProxy.proxy(new Object[]{mobile, code}, this, changeQuickRedirect, false, 16880, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        ThirdBindInfo.UserValidateRequest requestModel = new ThirdBindInfo.UserValidateRequest(mobile, code);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.UserValidateResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.UserValidateResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.UserValidateResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16895, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserValidateEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16896, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserValidateEvent(false, null));
            }
        });
    }

    /**
     * Logs in with a third-party ticket, forwarding needLock in the request, and stores the user
     * model on success.
     */
    public void thirdPartyLogin(String ticket, boolean needLock) {
        // Boolean arguments are boxed as Byte 1 or 0 for the patch check, the form used for every
        // boolean parameter in this class.
        if (PatchProxy.proxy(new Object[]{ticket, new Byte(needLock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16878, new Class[]{String.class, boolean.class}).isSupported) {
            return;
        }

        ThirdBindInfo.ThirdPartyLoginRequest requestModel = new ThirdBindInfo.ThirdPartyLoginRequest(ticket, needLock);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.ThirdPartyLoginResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.ThirdPartyLoginResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.ThirdPartyLoginResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16923, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                // Success needs a bean, a resultStatus and returnCode 0: returnCode 0 stores a new
                // user model and posts true, while any other code posts false but still passes the
                // bean so listeners can read its status.
                if (response.responseBean != null && response.responseBean.resultStatus != null && response.responseBean.resultStatus.returnCode == 0) {
                    LoginUserInfoModel m = new LoginUserInfoModel();
                    m.uid = response.responseBean.uid;
                    m.ticket = response.responseBean.ticket;
                    m.userInfo = response.responseBean.userInfo;
                    // Replaces any user model kept from an earlier login.
                    setLoginInfoModel(m);

                    CtripEventBus.post(new LoginEvents.ThirdPartyLoginEvent(true, response.responseBean));
                } else {
                    CtripEventBus.post(new LoginEvents.ThirdPartyLoginEvent(false, response.responseBean));
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16924, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.ThirdPartyLoginEvent(false, null));
            }
        });
    }

    /**
     * Password login that also sends the stored loginToken; if neither getUidByMobileToken nor
     * getUidByThirdToken has run, that token is still null when sent.
     */
    public void userLogin(String mobile, String password) {
        if (PatchProxy.proxy(new Object[]{mobile, password}, this, changeQuickRedirect, false, 16884, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        SimQuickLogin.UserLoginRequest requestModel = new SimQuickLogin.UserLoginRequest(mobile, loginToken, password);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, SimQuickLogin.UserLoginResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<SimQuickLogin.UserLoginResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<SimQuickLogin.UserLoginResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16903, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                // This reply keeps returnCode on the bean itself rather than in a resultStatus, so
                // the check differs from thirdPartyLogin.
                if (response.responseBean != null && response.responseBean.returnCode == 0) {
                    LoginUserInfoModel m = new LoginUserInfoModel();
                    m.uid = response.responseBean.uid;
                    m.ticket = response.responseBean.ticket;
                    m.userInfo = response.responseBean.userInfo;
                    setLoginInfoModel(m);

                    CtripEventBus.post(new LoginEvents.UserLoginEvent(true, response.responseBean));
                } else {
                    CtripEventBus.post(new LoginEvents.UserLoginEvent(false, response.responseBean));
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16904, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserLoginEvent(false, null));
            }
        });
    }

    public void doBindThirdparty(final BindThirdType thirdType, CtripLoginManager.BindWechatCallBack callBack) {
    }

    /**
     * Binds the third-party identity to a uid and logs in, forwarding isNewUser and isFillFlag; a
     * returnCode 0 stores the user model the same way thirdPartyLogin does.
     */
    public void thirdPartyBindAndLogin(String uid, String ticket, String bindType, boolean isNewUser, boolean isFillFlag) {
        if (PatchProxy.proxy(new Object[]{uid, ticket, bindType, new Byte(isNewUser ? (byte) 1 : (byte) 0), new Byte(isFillFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16879, new Class[]{String.class, String.class, String.class, boolean.class, boolean.class}).isSupported) {
            return;
        }

        ThirdBindInfo.ThirdPartyBindAndLoginRequest requestModel = new ThirdBindInfo.ThirdPartyBindAndLoginRequest(uid, ticket, bindType, isNewUser, isFillFlag);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.ThirdPartyBindAndLoginResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.ThirdPartyBindAndLoginResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.ThirdPartyBindAndLoginResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16893, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                if (response.responseBean != null && response.responseBean.resultStatus != null && response.responseBean.resultStatus.returnCode == 0) {
                    LoginUserInfoModel m = new LoginUserInfoModel();
                    m.uid = response.responseBean.uid;
                    m.ticket = response.responseBean.ticket;
                    m.userInfo = response.responseBean.userInfo;
                    setLoginInfoModel(m);

                    CtripEventBus.post(new LoginEvents.ThirdPartyBindAndLoginEvent(true, response.responseBean));
                } else {
                    CtripEventBus.post(new LoginEvents.ThirdPartyBindAndLoginEvent(false, response.responseBean));
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16894, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.ThirdPartyBindAndLoginEvent(false, null));
            }
        });
    }

    /**
     * Binds by uid and ticket and posts ThirdBindByTicketEvent; mGetUidCallback calls it with the
     * stored token in the uid position and an empty ticket when the lookup returns 550001.
     */
    public void thirdBindByTicket(String uid, String ticket) {
        if (PatchProxy.proxy(new Object[]{uid, ticket}, this, changeQuickRedirect, false, 16876, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        ThirdBindInfo.ThirdBindByTicketRequest requestModel = new ThirdBindInfo.ThirdBindByTicketRequest(uid, ticket);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.ThirdBindByTicketResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.ThirdBindByTicketResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.ThirdBindByTicketResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16919, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.ThirdBindByTicketEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16920, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.ThirdBindByTicketEvent(false, null));
            }
        });
    }

    /**
     * Queries real-name status for a ticket; the answer arrives only as IsUserRealNameEvent.
     */
    public void isUserRealName(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, 16885, new Class[]{String.class}).isSupported) {
            return;
        }

        ThirdBindInfo.IsUserRealNameRequest requestModel = new ThirdBindInfo.IsUserRealNameRequest(ticket);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.IsUserRealNameResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.IsUserRealNameResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.IsUserRealNameResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16905, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.IsUserRealNameEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16906, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.IsUserRealNameEvent(false, null));
            }
        });

    }

    /**
     * Submits a user name for real-name verification and posts UserRealNameEvent with the bean, or
     * with null on a transport error.
     */
    public void userRealName(String userName) {
        if (PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 16886, new Class[]{String.class}).isSupported) {
            return;
        }

        ThirdBindInfo.UserRealNameRequest requestModel = new ThirdBindInfo.UserRealNameRequest(userName);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, ThirdBindInfo.UserRealNameResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdBindInfo.UserRealNameResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindInfo.UserRealNameResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16907, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserRealNameEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16908, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserRealNameEvent(false, null));
            }
        });
    }

    /**
     * Registers using the stored loginToken, so it depends on an earlier getUidByMobileToken or
     * getUidByThirdToken call.
     */
    public void userRegisterByToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16883, new Class[0]).isSupported) {
            return;
        }

        SimQuickLogin.UserRegisterByTokenRequest requestModel = new SimQuickLogin.UserRegisterByTokenRequest(loginToken);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(requestModel.getPath(), requestModel, SimQuickLogin.UserRegisterByTokenResponse.class);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<SimQuickLogin.UserRegisterByTokenResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<SimQuickLogin.UserRegisterByTokenResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16901, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserRegisterByTokenEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16902, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserRegisterByTokenEvent(false, null));
            }
        });
    }

    /**
     * Writes result and regMsgString into the shared LoginCacheBean and stores authTicket in the
     * login session under the auth_ticket key.
     */
    public void saveLoginCache(int result, String regMsgString, String authTicket) {
        if (PatchProxy.proxy(new Object[]{result, regMsgString, authTicket}, this, changeQuickRedirect, false, 16889, new Class[]{int.class, String.class, String.class}).isSupported) {
            return;
        }
        LoginCacheBean.getInstance().result = result;
        LoginCacheBean.getInstance().regMsgString = regMsgString;
        LoginManager.updateLoginSession("auth_ticket", authTicket);
    }

    /**
     * Delivers a bind outcome to the pending listener and clears it, so calls after the first do
     * nothing. Codes used in this class: 1 for failure or error, 2 for a cancelled authorization.
     */
    public void doBindCallback(int result, String message) {
        if (PatchProxy.proxy(new Object[]{result, message}, this, changeQuickRedirect, false, 16872, new Class[]{int.class, String.class}).isSupported) {
            return;
        }

        if (mBindCallBack != null) {
            mBindCallBack.onResponse(result, message);
        }

        // Cleared even when no listener was set, so a single bind attempt can never report twice.
        mBindCallBack = null;
    }

    /**
     * Second network step of the bind chain, passed by mGetTokenCallback to getUidByThirdToken.
     */
    public LoginHttpServiceManager.CallBack<LoginResultStatus> mGetUidCallback = new LoginHttpServiceManager.CallBack<LoginResultStatus>() {
        @Override
        public void onSuccess(LoginResultStatus loginResultStatus) {
            if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 16890, new Class[]{LoginResultStatus.class}).isSupported) {
                return;
            }
            // Branches on the server code: 0 goes on to checkPermission with the token that
            // getUidByThirdToken stored, 550001 goes on to thirdBindByTicket, and anything else
            // ends the bind. For example, returnCode 7 hides the dialog and reports 1 with 绑定失败.
            int returnCode = loginResultStatus.returnCode;
            if (returnCode == 0) {
                String token = getLoginToken();
                // The loading dialog is not hidden on this path or on the 550001 path.
                checkPermission(token);
            } else if (returnCode == 550001) {
                String token = getLoginToken();
                thirdBindByTicket(token, "");
            } else {
                // Hide before reporting so the dialog does not outlive the failed attempt.
                hideLoading();
                doBindCallback(1, "绑定失败");
            }
        }

        @Override
        public void onFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16891, new Class[0]).isSupported) {
                return;
            }
            // A transport error or missing bean reports code 1 with 绑定异常, distinct from the 绑定失败
            // used for a non-zero return code.
            hideLoading();
            doBindCallback(1, "绑定异常");
        }
    };

    /**
     * First network step of the bind chain: receives the result of the auth-code or access-token
     * exchange.
     */
    public LoginHttpServiceManager.CallBack<LoginResultStatus> mGetTokenCallback = new LoginHttpServiceManager.CallBack<LoginResultStatus>() {
        @Override
        public void onSuccess(LoginResultStatus loginResultStatus) {
            if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 16909, new Class[]{LoginResultStatus.class}).isSupported) {
                return;
            }
            // Only returnCode 0 with a non-empty token continues to getUidByThirdToken, which also
            // stores that token. A zero code with an empty token falls through to the same failure
            // as a non-zero code.
            if (loginResultStatus.returnCode == 0) {
                if (!StringUtil.emptyOrNull(loginResultStatus.token)) {
                    getUidByThirdToken(loginResultStatus.token, mGetUidCallback);
                    return;
                }
            }
            hideLoading();
            doBindCallback(1, "绑定失败");
        }

        @Override
        public void onFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16910, new Class[0]).isSupported) {
                return;
            }
            hideLoading();
            doBindCallback(1, "绑定异常");
        }
    };

    /**
     * Entry point of the bind chain: receives the third-party authorization result and starts the
     * token exchange.
     */
    public LoginThirdCallback mLoginThirdCallback = new LoginThirdCallback() {
        @Override
        public void onResponse(LoginThirdResponse loginThirdResponse) {
            if (PatchProxy.proxy(new Object[]{loginThirdResponse}, this, changeQuickRedirect, false, 16912, new Class[]{LoginThirdResponse.class}).isSupported) {
                return;
            }
            if (loginThirdResponse != null) {
                // A non-empty accessStr means authorization succeeded; the dialog opens before the
                // exchange and is closed by the later failure paths.
                if (!StringUtil.emptyOrNull(loginThirdResponse.accessStr)) {
                    //已获取到第三方授权信息，请求服务端获取对应token信息
                    showLoading("绑定中...", "progress_qauth");
                    // mThirdType picks the exchange: WeChat, Alipay real-name and Baidu send
                    // accessStr as an auth code, while QQ and Sina send it as an access token; a
                    // type not listed here starts no request.
                    switch (mThirdType) {
                        case BindWechat:
                            // Reset only on the WeChat branch, just before its exchange starts.
                            isCallbackException = false;
                            getTokenByAuthCode(loginThirdResponse.accessStr, mThirdType, mGetTokenCallback);
                            break;
                        case BindQQ:
                        case BindSina:
                            getTokenByAccessToken(loginThirdResponse.accessStr, mThirdType, mGetTokenCallback);
                            break;
                        case BindAlipayRealName:
                        case BindBaidu:
                            getTokenByAuthCode(loginThirdResponse.accessStr, mThirdType, mGetTokenCallback);
                            break;
                    }
                } else {
                    //accessStr为空，绑定失败
                    if ("已取消".equals(loginThirdResponse.message)) {
                        // Only the exact message 已取消 maps to code 2 with 取消操作; any other result
                        // with an empty accessStr reports code 1.
                        doBindCallback(2, "取消操作");
                    } else {
                        doBindCallback(1, "绑定失败");
                    }
                }
            } else {
                //第三方返回数据异常
                doBindCallback(1, "绑定异常");
            }
        }
    };

    /**
     * Builds a PROGRESS dialog tagged with tag and showing message, and opens it only when the
     * current activity is a FragmentActivity; otherwise nothing is shown and
     * currentProgressFragment keeps its previous value.
     */
    public void showLoading(String message, String tag) {
        if (PatchProxy.proxy(new Object[]{message, tag}, this, changeQuickRedirect, false, 16887, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag);
        // These flags decide how the user may dismiss the dialog; setDialogContext supplies the
        // text shown in it.
        builder.setBackable(false).setBussinessCancleable(true).setSpaceable(false)
                .setDialogContext(message);
        if (FoundationContextHolder.getCurrentActivity() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) FoundationContextHolder.getCurrentActivity();
            currentProgressFragment = CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(),
                    builder.creat(), null, activity);
        }
    }

    /**
     * Dismisses the last dialog opened by showLoading, if there is one; the field is not cleared,
     * so it still refers to that dialog afterwards.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16888, new Class[0]).isSupported) {
            return;
        }

        if (currentProgressFragment != null) {
            currentProgressFragment.dismissSelf();
        }
    }

    public void setLoginInfoModel(LoginUserInfoModel loginInfoModel) {
        this.loginInfoModel = loginInfoModel;
    }

    /**
     * Called by getUidByMobileToken and getUidByThirdToken; overwriting it changes what userLogin,
     * userRegisterByToken and mGetUidCallback send next.
     */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

}
