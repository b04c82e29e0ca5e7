// Stand-in for the maker's app.voip.CallResultHolder (not in the first commit), written by this project.
package app.voip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsHub;
import app.ubt.UbtLogger;
import callkit.api.DialingPresenter;
import callkit.bridge.VoipCallkitBridge;
import callkit.bridge.VoipReceiveBridge;
import app.ui.StringResolver;
import app.ui.StringResolver2;
import app.ui.SystemHelper;
import app.ui.ThreadUtils2;
import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.EchoType;
import ctrip.voip.callkit.bean.UBTType;
import ctrip.voip.callkit.plugin.NotificationUtils;
import ctrip.voip.callkit.util.CallConfig;
import ctrip.voip.uikit.plugin.AppContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import model.CallInfo;

/**
 * Entry point of the VoIP kit for the app (VoipManager, VoipCallkitBridge): takes the call
 * configuration, the loggers and the login user, opens the VoIP dialing page or the phone's dialer,
 * and reports each outcome to the caller as the JSON of CallResultJson (callType, callId,
 * errorMessage).
 */
public class CallResultHolder {

    public interface CallResultListener {
        void callResult(String result);
    }

    private static final CallResultHolder INSTANCE = new CallResultHolder();

    private app.callkit.CallConfig config;
    private StringResolver stringResolver;
    private UbtLogger ubtLogger;
    private UBTType ubtType;
    private String uid;
    private String auth;
    private String from;

    public static CallResultHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, app.callkit.CallConfig config) {
        this.config = config;
        if (context != null) {
            AppContextHolder.appContext = context.getApplicationContext();
        }
        CallConfig.setAppId(config.appId);
        CallConfig.setAppKey(config.appKey);
        CallConfig.setServerAddress(config.host);
        // CallConfig keeps the call notification's small icon under this name (-1: the kit's own).
        CallConfig.setRetryCount(config.pushIcon == 0 ? -1 : config.pushIcon);
        CallConfig.setEnvironment(config.environment);
        if (config.avatarLoader != null) {
            SystemHelper.setImageLoader(config.avatarLoader);
        }
        // The dialing page's controls (hang up, mute, DTMF) go to the SIP call manager.
        if (AnalyticsHub.getInstance().getDialingPresenter() == null) {
            AnalyticsHub.getInstance().setDialingPresenter(new VoipCallkitBridge());
        }
        // The incoming-call page's answer and reject go to the call manager too.
        if (AnalyticsHub.getInstance().getPresenter() == null) {
            AnalyticsHub.getInstance().setPresenter(new VoipReceiveBridge());
        }
        if (AnalyticsHub.getInstance().getApi() == null) {
            AnalyticsHub.getInstance().setApi(new VoipHistoryApi());
        }
    }

    public app.callkit.CallConfig getConfig() {
        return config;
    }

    public void setLoggers(StringResolver stringResolver, UbtLogger ubtLogger, UBTType ubtType) {
        this.stringResolver = stringResolver;
        StringResolver2.setResolver(stringResolver);
        this.ubtLogger = ubtLogger;
        this.ubtType = ubtType;
    }

    public StringResolver getStringResolver() {
        return stringResolver;
    }

    public UbtLogger getUbtLogger() {
        return ubtLogger;
    }

    public UBTType getUbtType() {
        return ubtType;
    }

    /**
     * Remembers the VoIP user; later calls without "userId"/"auth" parameters use them (else the config's).
     */
    public void login(Context context, String uid, String auth, String from) {
        this.uid = uid;
        this.auth = auth;
        this.from = from;
        if (context != null && AppContextHolder.appContext == null) {
            AppContextHolder.appContext = context.getApplicationContext();
        }
    }

    /**
     * An incoming-call push rings unless a call is already going on: the caller (the push's display
     * name) becomes the engine's peer, the incoming-call notification is posted unless the config
     * turns it off, and the receive page opens. The push's jurl is kept as the held call's id, so its
     * answer waits for the SIP call (VoipCallManager's held-call path).
     */
    public void handlePush(NotificationUtils.PushType pushType, String jurl) {
        if (pushType == null || pushType == NotificationUtils.PushType.Other) {
            return;
        }
        VoipCallEngine engine = VoipCallEngine.getInstance();
        if (!engine.isInCall()) {
            String caller = config == null ? "" : config.inCallDisplayName;
            engine.setCallStatus(VoipCallStatus.CallStatus.COMING_PUSH);
            CallInfo info = new CallInfo(caller, "", "");
            info.setPeerNumber(caller);
            engine.setCallInfo(info);
            engine.setFloatInfo(info); // an answer takes the ringing call's info from here
            VoipCallManager.getInstance().setHeldXcid(jurl);
            if (config != null && !config.inCallDisableNotification && AppContextHolder.appContext != null) {
                NotificationUtils.showCallNotification(AppContextHolder.appContext, caller, "incoming", pushType.name());
            }
            engine.showReceiveActivityDefault();
        }
    }

    /**
     * VoIP call: opens the dialing page for "destinationNumber".
     */
    public void openCallPage(Activity activity, Map<String, String> param, CallResultListener listener) {
        Map<String, String> p = withUser(param);
        String number = p.get("destinationNumber");
        String error = "";
        if (activity == null || TextUtils.isEmpty(number)) {
            error = "destinationNumber is empty";
        } else if (VoipCallEngine.getInstance().isInCall()) {
            error = "in call";
        } else {
            VoipCallEngine.getInstance().setCalling();
            // the placed call is the engine's peer (the page names it), as a push's caller is
            CallInfo info = new CallInfo(p.get("toUserName"), "", "");
            info.setPeerNumber(number);
            VoipCallEngine.getInstance().setCallInfo(info);
            VoipCallEngine.getInstance().startCall(activity, number, p.get("toUserName"), p.get("userId"), p.get("channelNumber"));
            connect(p);
        }
        report(listener, "VOIP", p.get("traceId"), error);
    }

    /**
     * Signs the VoIP user in through the call kit (the dialing presenter's fetchToken), then, after
     * the SIP login (none when the phone client is already logged in), places the call to
     * "destinationNumber" (the placed call becomes the manager's current call); without one (an answer,
     * which the receive page has made), the login only lets its SIP call arrive. A refused sign-in, a
     * failed login or a failed call attempt ends the call as failed (on the main thread).
     */
    public void connect(Map<String, String> param) {
        final Map<String, String> p = withUser(param);
        AnalyticsHub.getInstance().getDialingPresenter().fetchToken(p.get("userId"), p.get("auth"), p.get("from"), new DialingPresenter.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                VoipCallManager manager = VoipCallManager.getInstance();
                String number = p.get("destinationNumber");
                if (PhoneClient.create(AppContextHolder.appContext).isLogout() && manager.login(new AccountInfo(p.get("userId"), token, p.get("toUserName"), 0, false, false, ""),
                        new ConfigInfo(CallConfig.getServerAddress(), CallConfig.getServerAddress(), null, null, null, null),
                        CallConfig.getAppId(), CallConfig.getAppKey(), EchoType.Default, true, false, p.get("userId")) != ClientResultCode.SUCCESS) {
                    onFailed(-1, "login failed");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                manager.startCall(number, p.get("channelNumber"), "", false, false, p.get("traceId"), false, "",
                        p.get("traceId"), "", token, true, "", "", new ResultCallBack<PhoneCallInfo>("voipManager") {
                            @Override
                            public void onResult(Object tag, ClientResultCode code, PhoneCallInfo info, String message) {
                                if (code != ClientResultCode.SUCCESS) {
                                    onFailed(-1, message);
                                } else {
                                    manager.setCurrentCall(info);
                                }
                            }
                        });
            }

            @Override
            public void onFailed(int code, String message) {
                ThreadUtils2.postOnMain(() -> VoipCallManager.getInstance().endCallWithReason(VoipCallStatus.CallEndReason.CALL_FAILED, VoipCallStatus.HangupType.USER_CLICK));
            }
        });
    }

    /**
     * Phone (PSTN) call: hands the number to the phone's dialer.
     */
    public void launchCall(Activity activity, Map<String, String> param, CallResultListener listener) {
        Map<String, String> p = withUser(param);
        String number = p.get("destinationNumber");
        String error = "";
        if (activity == null || TextUtils.isEmpty(number)) {
            error = "destinationNumber is empty";
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            } catch (Exception e) {
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
        }
        report(listener, "PSTN", null, error);
    }

    public void setSpeakerEnabled(boolean enabled) {
        Context context = AppContextHolder.appContext;
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(enabled);
        }
    }

    private Map<String, String> withUser(Map<String, String> param) {
        Map<String, String> p = param == null ? new HashMap<String, String>() : new HashMap<>(param);
        // Without a login(), the user is the config's: VoipManager gives it the signed-in user's id and ticket.
        String uid = this.uid != null ? this.uid : config == null ? null : config.userId;
        String auth = this.auth != null ? this.auth : config == null ? null : config.ticket;
        if (TextUtils.isEmpty(p.get("userId")) && uid != null) {
            p.put("userId", uid);
        }
        if (TextUtils.isEmpty(p.get("auth")) && auth != null) {
            p.put("auth", auth);
        }
        if (TextUtils.isEmpty(p.get("from")) && from != null) {
            p.put("from", from);
        }
        return p;
    }

    private static void report(CallResultListener listener, String callType, String callId, String error) {
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("callId", callId);
            json.put("callType", callType);
            json.put("errorMessage", error);
        } catch (JSONException ignored) {
        }
        listener.callResult(json.toString());
    }
}
