/*
 * Wraps the native phone SDK in one shared client that checks login input, builds the SIP account
 * and media settings, and hands each call operation to the current BaseCallState object; the state
 * classes swap that object through setCallState. Most public operations run on ThreadPoolHandler's
 * request executor and report back through a ResultCallBack. Events from the native layer arrive
 * in handleEvent: statistics and raw INFO data go to app listeners on the callback executor, and
 * other events are converted and passed to inner listeners. A timer drives onChanged to poll
 * stream statistics for timeout and packet-loss notices, and a network receiver registered at
 * login triggers the native IP-change handling. Most methods first ask PatchProxy for a
 * replacement and, when it reports isSupported, return that result instead of running their own
 * body.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallINFOChangeRawDataEvent;
import com.ctrip.basebiz.phoneclient.CallState;
import com.ctrip.basebiz.phoneclient.CallStateChangeEvent;
import com.ctrip.basebiz.phoneclient.DisconnectEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.JetterBufferConfig;
import com.ctrip.basebiz.phoneclient.MuteType;
import com.ctrip.basebiz.phoneclient.OperationExceptionEvent;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phoneclient.PhoneEventListener;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phoneclient.PhoneSDKInitResult;
import com.ctrip.basebiz.phoneclient.PjsipLogLevel;
import com.ctrip.basebiz.phoneclient.SDKTransportConfig;
import com.ctrip.basebiz.phoneclient.SipAccountInfo;
import com.ctrip.basebiz.phoneclient.StatusCodeByPjsip;
import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.listener.OnDurationChangedListener;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.KeepAliveContact;
import com.ctrip.basebiz.phonesdk.wrap.model.PBXASRInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallInfoType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.EchoType;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.ConvertUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.DeviceUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceManager;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 电话SDK客户端
 */
public class PhoneClient extends PhoneEventListener implements OnDurationChangedListener {

  /**
   * Static hook passed to every PatchProxy.proxy call in this class; when the returned result is
   * supported, the calling method returns that result and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The single shared instance, set once in create under double-checked locking; volatile so a
   * thread that reads a non-null value also sees the fields written by the constructor.
   */
  private static volatile PhoneClient mPhoneClient;
  /**
   * Native SDK handle built with this client as its listener, which is how native events reach
   * handleEvent, handleSipSignalEvent and notifyRegState.
   */
  private PhoneSDK phoneSDK;
  /**
   * State object that login, logout, makeCall, answer, hangup, mute and DTMF all delegate to; it
   * starts as NoLoginState and is replaced through setCallState. The executor runnables read it
   * directly, so they use whatever state is current when they run, not when they were queued.
   */
  private BaseCallState currentCallState;
  /**
   * Set only after a successful login; makeCall reads it to fill in the calling number, and it
   * keeps its old value when a later login fails.
   */
  private AccountInfo accountInfo;
  /**
   * Inner listeners that receive converted native events. Every access synchronizes on the list
   * itself, and addPhoneEventListener keeps at most one entry.
   */
  private List<InnerPhoneEventListener> phoneEventListeners;
  /**
   * App listeners. They are added and removed only inside request-executor tasks and iterated
   * inside callback-executor tasks, always under this list's monitor.
   */
  private List<IPhoneEventListener> listeners;
  private Context mContext;
  /**
   * Package-visible list of server addresses; when it is non-empty, login writes its toString form
   * into the login trace.
   */
  List<String> mIpList;
  List<SBCServerInfo> mSbcServerInfos;
  /**
   * Last connection status stored by updateConnectionStatus; a successful login sets it to
   * CONNECTED.
   */
  private ConnectionStatus currentConnStatus;
  /**
   * When non-empty, it replaces configInfo.proxy as the server written to the login trace and to
   * the stored re-register account.
   */
  String mPreLoginSipServer;
  /**
   * Log writer handed to the native layer through PhoneInfo; it is created at VERBOSE levels, and
   * login can redirect it to the writer supplied in ConfigInfo.
   */
  private ClientLogWriter writer;
  /**
   * Mirrors the flag that setCallQualityEnable also pushes into CommonUtils.
   */
  private boolean isCallQualityEnable;
  private NetworkChangedReceiver networkChangedReceiver;
  private String udl = "";
  /**
   * UDL value sent with the last login attempt, or empty when none was sent; shouldReLogin
   * compares a new value against it.
   */
  String currentUdl = "";
  private boolean isFrond = true;
  private boolean isbackground = false;
  private long nowTimeSec = 0;
  private long countReg = 0;
  private List<KeepAliveContact> keepAliveContacts;
  private int keepAliveSend = 50;
  private int registerSignalTimeout = 6000;
  /**
   * Latest RTP timeout count, which onChanged works out from the received-packet figure;
   * getTimeoutTimes exposes it.
   */
  private long timeoutTimes = 0;
  private boolean isInvokeReconnect = false;
  /**
   * Second lock taken by logout inside the instance monitor, so logout is guarded by both.
   */
  protected Object mLock = new Object();
  /**
   * Account copy kept for re-registration. updateSipAccountInfo fills it during login, and
   * updateRegisterAccount re-registers with it; it stays null until a login reaches that step with
   * a server value.
   */
  private SipAccountInfo mSipAccountInfo;
  private Object mObject = new Object();

  static {
    // Loads the native "phoneclient" library when the class is first used. Each failure is
    // printed, not rethrown, so the class still loads when the library is missing.
    try {
      System.loadLibrary("phoneclient");
    } catch (final UnsatisfiedLinkError e) {
      e.printStackTrace();
    }
    catch (final SecurityException e) {
      e.printStackTrace();
    }
    catch (final Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Keeps the application context rather than the caller's context. CommonUtils gets it first,
   * because later steps such as login read it back through CommonUtils.getContext. The client
   * registers itself as the TimerManager duration listener, which drives onChanged. The network
   * receiver is only built here; startNetstatCheck registers it after a successful login.
   */
  private PhoneClient(Context context) {
    mContext = context.getApplicationContext();
    CommonUtils.setContext(mContext);
    this.phoneSDK = new PhoneSDK(this);
    this.phoneEventListeners = new ArrayList<InnerPhoneEventListener>();
    this.listeners = new ArrayList<IPhoneEventListener>();
    currentCallState = new NoLoginState(this, phoneSDK);
    writer = new ClientLogWriter(PjsipLogLevel.VERBOSE, PjsipLogLevel.VERBOSE, PjsipLogLevel.VERBOSE, "");

    TimerManager.getInstance().setOnDurationChangedListener(this);
    networkChangedReceiver = new NetworkChangedReceiver(this);
  }

  /**
   * Returns the shared client and builds it on the first call only; after that the context
   * argument is ignored.
   */
  public static PhoneClient create(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 80, new Class[]{Context.class});
    if (patchResult.isSupported) {
      return (PhoneClient) patchResult.result;
    }
    if (mPhoneClient == null) {
      synchronized (PhoneClient.class) {
        if (mPhoneClient == null) {
          mPhoneClient = new PhoneClient(context);
        }
      }
    }
    return mPhoneClient;
  }

  /**
   * True only when the client is logged in and the given UDL is non-empty and differs from the one
   * sent at login. For example, if currentUdl is "A", "B" gives true, while "A", null or "" give
   * false.
   */
  public boolean shouldReLogin(String udl) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{udl}, this, changeQuickRedirect, false, 84, new Class[]{String.class});
    if (patchResult.isSupported) {
      return (Boolean) patchResult.result;
    }
    return this.currentCallState.getCallState() == ClientCallStateEnum.CLIENT_LOGGED
        && !TextUtils.isEmpty(udl) && !udl.equals(currentUdl);

  }

  /**
   * Re-registration is allowed in any state except not logged in, disconnected, underway or login
   * underway, so a CLIENT_LOGGED client passes. A null state gives false.
   */
  public boolean shouldUpdateRegister() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85, new Class[0]);
    if (patchResult.isSupported) {
      return (Boolean) patchResult.result;
    }
    return this.currentCallState != null
        && this.currentCallState.getCallState() != ClientCallStateEnum.CLIENT_NOLOGIN
        && this.currentCallState.getCallState() != ClientCallStateEnum.CLIENT_DISCONNECT
        && this.currentCallState.getCallState() != ClientCallStateEnum.CLIENT_UNDERWAY
        && this.currentCallState.getCallState() != ClientCallStateEnum.CLIENT_LOGIN_UNDERWAY;

  }

  /**
   * Logged in means the current state reports exactly CLIENT_LOGGED; any other state, or a null
   * state, gives false.
   */
  public boolean isLogged() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83, new Class[0]);
    if (patchResult.isSupported) {
      return (Boolean) patchResult.result;
    }
    return this.currentCallState != null
        && this.currentCallState.getCallState() == ClientCallStateEnum.CLIENT_LOGGED;
  }

  /**
   * True only in CLIENT_NOLOGIN. Transitional states make both this and isLogged return false.
   */
  public boolean isLogout() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86, new Class[0]);
    if (patchResult.isSupported) {
      return (Boolean) patchResult.result;
    }
    return this.currentCallState != null
        && this.currentCallState.getCallState() == ClientCallStateEnum.CLIENT_NOLOGIN;
  }

  /**
   * The list is cleared before the add, so the newest listener replaces any earlier one and at
   * most one inner listener receives events. Adding the same listener again just keeps it as the
   * only entry.
   */
  public void addPhoneEventListener(InnerPhoneEventListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 81, new Class[]{InnerPhoneEventListener.class}).isSupported) {
      return;
    }
    LogWriter.d("enter addPhoneEventListener method, listener = " + listener + ", size = "
        + this.phoneEventListeners.size());
    synchronized (phoneEventListeners) {
      phoneEventListeners.clear();
      if (!phoneEventListeners.contains(listener)) {
        this.phoneEventListeners.add(listener);
      }
    }
  }

  /**
   * Removes the listener under the list lock; a listener that is not present leaves the list
   * unchanged.
   */
  public void removePhoneEventListener(InnerPhoneEventListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 82, new Class[]{InnerPhoneEventListener.class}).isSupported) {
      return;
    }
    LogWriter.d("enter removePhoneEventListener method, listener = " + listener + ", size = "
        + this.phoneEventListeners.size());
    synchronized (this.phoneEventListeners) {
      if (this.phoneEventListeners.contains(listener)) {
        this.phoneEventListeners.remove(listener);
      }
    }
  }

  /**
   * The add is queued on the request executor rather than done inline, so the listener only starts
   * getting notifications once that task has run. A listener that is already present is not added
   * twice.
   */
  public void addEventListener(final IPhoneEventListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 92, new Class[]{IPhoneEventListener.class}).isSupported) {
      return;
    }
    LogWriter.i("enter addEventListener method, listener = " + listener);
    ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 129, new Class[0]).isSupported) {
          return;
        }
        synchronized (listeners) {
          if (!listeners.contains(listener)) {
            listeners.add(listener);
          }
        }
      }
    });
  }

  /**
   * Also queued on the request executor, so notifications already posted to the callback executor
   * can still reach the listener before the removal runs.
   */
  public void removeEventListener(final IPhoneEventListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 93, new Class[]{IPhoneEventListener.class}).isSupported) {
      return;
    }
    LogWriter.i("enter removeEventListener method, listener = " + listener);
    ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 137, new Class[0]).isSupported) {
          return;
        }
        synchronized (listeners) {
          if (listeners.contains(listener)) {
            listeners.remove(listener);
          }
        }
      }
    });
  }

  /**
   * Synchronized on the client, so logins, logouts and reLogin calls run one at a time. The checks
   * go in this order: null or empty arguments give PARAM_ERROR; an existing login gives SUCCESS
   * and leaves all settings untouched; a failed app ID, account-code or process check gives
   * OTHER_FAILED. Only after these does it build PhoneInfo and ask the current state to log in.
   */
  public synchronized ClientResultCode login(AccountInfo accountInfo, ConfigInfo configInfo,
                                            String clientAppId, String clientSecret,
                                            EchoType echoType,
                                            boolean enableCallKit,
                                            boolean isRequestBasicPackage,
                                            boolean isReportApp,
                                            String extensionVersion,
                                            String usercode) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{accountInfo, configInfo, clientAppId, clientSecret, echoType, new Byte(enableCallKit ? (byte) 1 : (byte) 0), new Byte(isRequestBasicPackage ? (byte) 1 : (byte) 0), new Byte(isReportApp ? (byte) 1 : (byte) 0), extensionVersion, usercode}, this, changeQuickRedirect, false, 88, new Class[]{AccountInfo.class, ConfigInfo.class, String.class, String.class, EchoType.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class});
    if (patchResult.isSupported) {
      return (ClientResultCode) patchResult.result;
    } else {
      LogWriter.i("enter login method; accountInfo = " + accountInfo + ", configInfo = " + configInfo
              + ", currentCallState = " + this.currentCallState);
      long stime = LogTraceUtils.getCurrentTime();
      // The account, config, app ID and secret are all required. When any is missing, a login
      // trace with NULL_PARAM is written before PARAM_ERROR is returned.
      if (accountInfo != null && configInfo != null && !TextUtils.isEmpty(clientAppId) && !TextUtils.isEmpty(clientSecret)) {
        if (!TextUtils.isEmpty(accountInfo.getAccountName()) && !TextUtils.isEmpty(configInfo.domain)) {
          // An already logged-in client returns at once and ignores the new account and config; to
          // apply new settings, use reLogin.
          if (currentCallState.getCallState() == ClientCallStateEnum.CLIENT_LOGGED) {
            return ClientResultCode.SUCCESS;
          } else {
            String appIdResult = CommonUtils.appIdValidate(clientAppId, clientSecret);
            String prefix = "";
            String suffix = "";
            if (!TextUtils.isEmpty(appIdResult)) {
              // The validation result is split on '-' and needs at least three parts; part 0
              // becomes the prefix and part 2 the suffix. For example, "a-b-c" gives prefix "a"
              // and suffix "c". With fewer parts both stay empty, and login later fails with
              // OTHER_FAILED.
              String[] appIds = appIdResult.split("-");
              if (appIds.length > 2) {
                prefix = appIds[0];
                suffix = appIds[2];
              }
            }

            String processName = DeviceUtils.getProcessName(CommonUtils.getContext());
            String account = accountInfo.getAccountName();
            // Only accounts longer than 15 characters are checked. Their characters at indexes 3
            // to 6 must match the app suffix or one of the listed four-character codes, ignoring
            // case. For "abc1234defghijkl" the checked part is "1234". Any failure in the check
            // also returns OTHER_FAILED.
            if(!TextUtils.isEmpty(account) && account.length() >15){
              try{
                String sub = account.substring(3, 7);
                if(!(sub.equalsIgnoreCase(suffix) || sub.equalsIgnoreCase("9999") || sub.equalsIgnoreCase("0000") || sub.equalsIgnoreCase("0949") || sub.equalsIgnoreCase("5206") || sub.equalsIgnoreCase("3700"))){
                  return ClientResultCode.OTHER_FAILED;
                }
              }catch (Exception e){
                e.printStackTrace();
                return ClientResultCode.OTHER_FAILED;
              }
            }

            // Both the app prefix and the process name must be present. Otherwise the method
            // returns OTHER_FAILED without writing a login trace.
            if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(processName)) {
              CommonUtils.setAppKey(clientAppId);
              CommonUtils.setAppCode(suffix);
              PhoneInfo phoneInfo = new PhoneInfo();
              SipAccountInfo sipAccountInfo = new SipAccountInfo();
              sipAccountInfo.setContactRewriteUse(accountInfo.getContactRewriteUse());
              sipAccountInfo.setAccount(accountInfo.getAccountName());
              sipAccountInfo.setPassword(accountInfo.getPassword());
              sipAccountInfo.setDisplayName(accountInfo.getDisplayName());
              // An explicit UDL from the account wins. Failing that, isUseUDL picks one of two
              // fixed values by the oversea flag. Failing that, no UDL is sent and currentUdl is
              // cleared, so a later shouldReLogin compares against empty.
              if (!TextUtils.isEmpty(accountInfo.getUDL())) {
                sipAccountInfo.setUdl(accountInfo.getUDL());
                currentUdl = accountInfo.getUDL();
              } else {
                if (accountInfo.isUseUDL()) {
                  if (accountInfo.isOversea()) {
                    sipAccountInfo.setUdl("1,XX");
                    currentUdl = "1,XX";
                  } else {
                    sipAccountInfo.setUdl("0,XX");
                    currentUdl = "0,XX";
                  }
                } else {
                  currentUdl = "";
                }
              }

              // The proxy is set only when one is configured, but the registrar is always the
              // configured domain.
              if (!TextUtils.isEmpty(configInfo.proxy)) {
                sipAccountInfo.setProxy(configInfo.proxy);
              }

              sipAccountInfo.setRegistrar(configInfo.domain);

              // The client ID sent to the server is built from device data together with the
              // account, the domain and the app suffix.
              sipAccountInfo
                  .setClientId(DeviceUtils.getDeviceInfo(CommonUtils.getContext(), accountInfo.getAccountName(), configInfo.domain, suffix));
              phoneInfo.setSipAccountInfo(sipAccountInfo);
              CommonUtils.setUbtModeType(configInfo.ubtModeType);
              CommonUtils.setSipId(accountInfo.getAccountName());
              CommonUtils.setChannel(configInfo.domain);
              CommonUtils.setClientEnvironment(configInfo.clientEnvironment);
              CommonUtils.setAudioStreamTimeout(configInfo.audioStreamTimeout);
              // The four jitter-buffer values are copied only when the config supplies them;
              // otherwise PhoneInfo keeps its own values.
              if (configInfo.jbConfig != null) {
                JetterBufferConfig jbConfig = new JetterBufferConfig();
                jbConfig.setInit(configInfo.jbConfig.getInitValue());
                jbConfig.setMax(configInfo.jbConfig.getMaxValue());
                jbConfig.setMaxPre(configInfo.jbConfig.getMaxPreValue());
                jbConfig.setMinPre(configInfo.jbConfig.getMinPreValue());
                phoneInfo.setJetterBufferConfig(jbConfig);
              }
              // A supplied writer replaces the sink of both the native log writer and the static
              // LogWriter used throughout this class.
              if (configInfo.writer != null) {
                writer.setLogWriter(configInfo.writer);
                LogWriter.setWriter(configInfo.writer);
              }
              phoneInfo.setM_pPhoneLogWriter(writer);

              // Both named echo types use a tail length of 200. Any other type sets only the
              // options value and leaves the tail length as it was.
              if (echoType == EchoType.Speex) {
                phoneInfo.getEchoConfig().setOptions(65);// macro PJMEDIA_ECHO_SIMPLE
                phoneInfo.getEchoConfig().setTailLen(200);
              } else if (echoType == EchoType.WebRTC) {
                phoneInfo.getEchoConfig().setOptions(67);// macro PJMEDIA_ECHO_WEBRTC
                phoneInfo.getEchoConfig().setTailLen(200);
              } else {
                phoneInfo.getEchoConfig().setOptions(66);
              }

              phoneInfo.setAbility(configInfo.ability);
              // The extension version is sent as "v=<version>", so "2.1" becomes "v=2.1"; nothing
              // is set when it is empty.
              if (!TextUtils.isEmpty(extensionVersion)) {
                phoneInfo.setExtAbility(String.format("v=%s", extensionVersion));
              }
              // Fixed playback and capture latency of 100 each, with TCP transport for signalling.
              phoneInfo.getLatencyConfig().setPlayback(100);
              phoneInfo.getLatencyConfig().setCapture(100);
              phoneInfo.setSdkTransportConfig(SDKTransportConfig.TCP);

              LogTraceManager.getInstance().init();

              LogTraceUtils.logBaseInfo(accountInfo.getAccountName());

              // The making-call state is set before login, and only when enableCallKit is true; a
              // false value leaves the earlier state as it is.
              if (enableCallKit) {
                setMakingCallState(true);
              }

              // The real login is done by the current state object. The second argument comes from
              // isRequestBasicPackage, and reLogin fills it with its isWithoutRegister value.
              PhoneSDKInitResult result = currentCallState.login(phoneInfo, isRequestBasicPackage);
              String sipServerIPList = "";
              String stevent = configInfo.proxy;
              if (mIpList != null && !mIpList.isEmpty()) {
                sipServerIPList = mIpList.toString();
              }
              // The stored and traced server is mPreLoginSipServer when present, else the
              // configured proxy. When both are empty, the re-register account is not updated, and
              // updateRegisterAccount may keep using older data or stay disabled.
              if (!TextUtils.isEmpty(mPreLoginSipServer)) {
                stevent = mPreLoginSipServer;
              }
              if (!TextUtils.isEmpty(stevent)) {
                updateSipAccountInfo(accountInfo.getAccountName(), accountInfo.getPassword(), configInfo.domain, stevent);
              }
              // The start time comes from LogTraceUtils and the end time from the system clock.
              // Both are passed to the login trace along with the native error and SIP codes.
              long endTime = System.currentTimeMillis();
              LogTraceUtils.logLogin(stime, endTime, result.getErrorCode(), result.getSipErrorCode(),
                  sipServerIPList, stevent, configInfo.domain);
              LogTraceUtils.logTimeOffset();
              ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCode());
              // Only a successful result marks the connection CONNECTED, keeps the account for
              // makeCall and registers the network receiver. A failed login changes none of these.
              if (resultCode == ClientResultCode.SUCCESS) {
                updateConnectionStatus(ConnectionStatus.CONNECTED, false, -1);
                this.accountInfo = accountInfo;
                this.startNetstatCheck();
              }
              LogWriter.i("exit login method; resultCode = " + resultCode);
              return resultCode;
            } else {
              return ClientResultCode.OTHER_FAILED;
            }
          }
        } else {
          LogTraceUtils.logLogin(stime, System.currentTimeMillis(), ErrorCodeType.NULL_PARAM, 0, "", "", "");
          return ClientResultCode.PARAM_ERROR;
        }
      } else {
        LogTraceUtils.logLogin(stime, System.currentTimeMillis(), ErrorCodeType.NULL_PARAM, 0, "", "", "");
        return ClientResultCode.PARAM_ERROR;
      }
    }
  }

  /**
   * Logs out and then logs in with the same arguments; a logout failure is returned without trying
   * the login. The arguments pass by position, so isForceCallKit becomes enableCallKit and
   * isWithoutRegister becomes isRequestBasicPackage. The nested synchronized calls work because
   * Java monitors are reentrant.
   */
  public synchronized ClientResultCode reLogin(AccountInfo accountInfo, ConfigInfo configInfo,
                                               String clientAppId, String clientSecret,
                                               EchoType echoType, boolean isForceCallKit,
                                               boolean isWithoutRegister,
                                               boolean isReportApp,
                                               String extensionVersion,
                                               String usercode) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{accountInfo, configInfo, clientAppId, clientSecret, echoType, new Byte(isForceCallKit ? (byte) 1 : (byte) 0), new Byte(isWithoutRegister ? (byte) 1 : (byte) 0), new Byte(isReportApp ? (byte) 1 : (byte) 0), extensionVersion, usercode}, this, changeQuickRedirect, false, 89, new Class[]{AccountInfo.class, ConfigInfo.class, String.class, String.class, EchoType.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class});
    if (patchResult.isSupported) {
      return (ClientResultCode) patchResult.result;
    } else {
      ClientResultCode resultCode = logout();
      return resultCode == ClientResultCode.SUCCESS ? login(accountInfo, configInfo, clientAppId, clientSecret, echoType, isForceCallKit, isWithoutRegister, isReportApp, extensionVersion, usercode) : resultCode;
    }
  }

  /**
   * Holds both the instance monitor and mLock. A client that is not logged in returns SUCCESS at
   * once. Otherwise it hangs up every remaining call and then logs out through the state object.
   * Only a successful logout unregisters the network receiver, frees the trace environment and
   * destroys the thread pools.
   */
  public synchronized ClientResultCode logout() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90, new Class[0]);
    if (patchResult.isSupported) {
      return (ClientResultCode) patchResult.result;
    } else {
      synchronized (mLock) {
        if (this.currentCallState.getCallState() == ClientCallStateEnum.CLIENT_NOLOGIN) {
          return ClientResultCode.SUCCESS;
        } else {
          LogWriter.i("enter logout method, currentCallState = " + this.currentCallState);
          LogTraceUtils.getCurrentTime();
          // Calls are hung up one by one through the state object. Each one also posts a
          // HangupCallEvent to the app listeners, so the UI learns about calls ended by logout.
          List<PhoneCallInfo> allCalls = ConvertUtils.phoneCallInfoVector2List(this.phoneSDK.getAllCallInfo());
          if (allCalls != null && allCalls.size() > 0) {
            for (int i = 0; i < allCalls.size(); i ++) {
              PhoneCallInfo oldCallInfo =  allCalls.get(i);
              if (oldCallInfo != null) {
                // 挂断未结束通话
                long stime1 = LogTraceUtils.getCurrentTime();
                LogWriter.i("before logout hangup; callid = " + oldCallInfo.getCallId());
                ErrorTypeAndUUID result = this.currentCallState.hangup(oldCallInfo.getCallId());
                LogWriter.i("before logout over; result = " + ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCodeType()));
                long endTime1 = System.currentTimeMillis();
                HangupCallEvent hangupEvent = new HangupCallEvent();
                LogTraceUtils.logHangup(result, "", "", "", oldCallInfo.getCalledNumber(), stime1, endTime1);
                // The event always reports code 200 with a NORMAL reason, whatever the hangup
                // result, which is written only to the log and trace.
                hangupEvent.setHangupCode(200);
                hangupEvent.setHangupStatus(CallHangupReason.NORMAL);
                hangupEvent.setPhoneCallInfo(oldCallInfo);
                notifyPhoneEvent(hangupEvent);
              }
            }
          }
          long stime1 = LogTraceUtils.getCurrentTime();
          ErrorCodeType errorCodeType = this.currentCallState.logout();
          ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
          LogWriter.i("exit logout method, resultCode = " + resultCode);
          long endTime = System.currentTimeMillis();
          LogTraceUtils.logLogout(stime1, endTime, errorCodeType);
          // The teardown runs only on success. After a failed logout the receiver stays registered
          // and the executors stay alive.
          if (resultCode == ClientResultCode.SUCCESS) {
            this.stopNetstatCheck();
            LogTraceManager.getInstance().freeUBTEnv();
            ThreadPoolHandler.destory();
          }
          return resultCode;
        }
      }
    }
  }

  /**
   * Runs logout on the request executor and discards its result, so callers that need the result
   * code must call logout directly.
   */
  public void asyncLogout() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 124, new Class[0]).isSupported) {
      return;
    } else {
      ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 136, new Class[0]).isSupported) {
            return;
          } else {
            logout();
          }
        }
      });
    }
  }

  /**
   * A missing number is reported on the caller's thread: the callback runs inline with PARAM_ERROR
   * and a NULL_PARAM trace is written. Otherwise the UUI is encoded on the caller's thread if
   * asked, and the call itself runs on the request executor, which also runs the callback. The
   * synchronized modifier covers only the validation and the queuing, not the call.
   */
  public synchronized void makeCall(final String calledNumber, String uui, boolean isEncodeUui,
                                    final boolean isDropUui, final String localCallId, final String auth,
                                    final String channelNumber, final String appVersion, final String locale,
                                    final ResultCallBack<PhoneCallInfo> callBack) {
    if (PatchProxy.proxy(new Object[]{calledNumber, uui, new Byte(isEncodeUui ? (byte) 1 : (byte) 0), new Byte(isDropUui ? (byte) 1 : (byte) 0), localCallId, auth, channelNumber, appVersion, locale, callBack}, this, changeQuickRedirect, false, 94, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallBack.class}).isSupported) {
      return;
    } else {
      LogWriter.i("enter makeCall method; calledNumber = " + calledNumber + ", uui = " + uui
              + ", currentCallState = " + this.currentCallState);
      final long startTime = LogTraceUtils.getCurrentTime();
      if (TextUtils.isEmpty(calledNumber)) {
        LogWriter.w("calledNumber is null, makecall failed");
        if (callBack != null) {
          callBack.onResult(ClientResultCode.PARAM_ERROR, null, "calledNumber is null");
        }
        LogTraceUtils.logMakeCall("", CommonUtils.getSipId(), calledNumber, startTime, System.currentTimeMillis(),
                ErrorCodeType.NULL_PARAM, "");
      } else {
        final String finalUui = isEncodeUui ? CallInfoUtils.encodeUUI(uui) : uui;
        Executor requestExecutor = ThreadPoolHandler.getRequestExecutor();
        requestExecutor.execute(new Runnable() {
          public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 138, new Class[0]).isSupported) {
              return;
            } else {
              ErrorTypeAndUUID result = currentCallState.makeCall(calledNumber, finalUui, localCallId, auth,
                      channelNumber, appVersion, locale);
              ClientResultCode resultCode;
              PhoneCallInfo callInfo;
              String clientUUID;
              // The callback's PhoneCallInfo is built locally, not read from the SDK: state
              // ALERTING, ID equal to the client UUID, the called number, and the logged-in
              // account as the calling number when known. A null result gives OTHER_FAILED with
              // null info and an empty UUID in the trace.
              if (result != null) {
                clientUUID = result.getClientUUID();
                resultCode = ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCodeType());
                callInfo = new PhoneCallInfo();
                callInfo.setCallState(ClientCallState.ALERTING);
                callInfo.setCallId(result.getClientUUID());
                callInfo.setCalledNumber(calledNumber);
                if (accountInfo != null) {
                  callInfo.setCallingNumber(accountInfo.getAccountName());
                }
              } else {
                resultCode = ClientResultCode.OTHER_FAILED;
                callInfo = null;
                clientUUID = "";
              }
              String sipId = CommonUtils.getSipId();
              // The DROP_UUI flag goes only into the trace, and only when dropping was requested
              // and the call succeeded.
              String uuiFlag = isDropUui && resultCode == ClientResultCode.SUCCESS ? "DROP_UUI" : "";
              LogTraceUtils.logMakeCall(clientUUID, sipId, calledNumber, startTime, result, uuiFlag);
              LogWriter.i("exit makeCall method, resultCode = " + resultCode);
              if (callBack != null) {
                callBack.onResult(resultCode, callInfo, null);
              }
            }
          }
        });
      }
    }
  }

  /**
   * Returns null when the SDK has no call for the ID; otherwise the native record is converted to
   * the wrapper model.
   */
  public PhoneCallInfo getCallInfo(String callId) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 102, new Class[]{String.class});
    if (patchResult.isSupported) {
      return (PhoneCallInfo) patchResult.result;
    } else {
      LogWriter.i("enter getCallInfo mehtod; callId = " + callId);
      PhoneCallInfo phoneCallInfo = null;
      com.ctrip.basebiz.phoneclient.PhoneCallInfo oldCallInfo = phoneSDK.getPhoneCallInfo(callId);
      if (oldCallInfo != null) {
        phoneCallInfo = ConvertUtils.phoneCallInfo2PhoneCallInfo(oldCallInfo);
      }
      LogWriter.i("exit getCallInfo mehtod; phoneCallInfo = " + phoneCallInfo);
      return phoneCallInfo;
    }
  }

  /**
   * Converts every native call record into the wrapper list; logout uses the same conversion to
   * find calls to hang up.
   */
  public List<PhoneCallInfo> getCallInfos() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0]);
    if (patchResult.isSupported) {
      return (List) patchResult.result;
    } else {
      LogWriter.i("enter getCallInfos mehtod;");
      List<PhoneCallInfo> phoneCallInfos = ConvertUtils.phoneCallInfoVector2List(phoneSDK.getAllCallInfo());
      LogWriter.i("exit getCallInfos mehtod; phoneCallInfos = " + phoneCallInfos);
      return phoneCallInfos;
    }
  }

  /**
   * An empty call ID gives null without asking the state object.
   */
  private CallQuality getCallQuality(String callId) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 104, new Class[]{String.class});
    if (patchResult.isSupported) {
      return (CallQuality) patchResult.result;
    } else {
      LogWriter.i("enter getCallQuality mehtod; callId = " + callId);
      if (TextUtils.isEmpty(callId)) {
        return null;
      }
      return currentCallState.getCallQuality(callId);
    }
  }

  /**
   * An empty ID is rejected inline with PARAM_ERROR and an API trace under code 12. A valid ID is
   * hung up through commonHandleHangup on the request executor, and the callback then gets only
   * the result code, with no call info.
   */
  public void hangup(final String callId, final ResultCallBack callBack) {
    if (PatchProxy.proxy(new Object[]{callId, callBack}, this, changeQuickRedirect, false, 97, new Class[]{String.class, ResultCallBack.class}).isSupported) {
      return;
    } else {
      LogWriter.i("enter hangup method; callId = " + callId + ", currentCallState = "
              + this.currentCallState);
      final long startTime = LogTraceUtils.getCurrentTime();
      if (TextUtils.isEmpty(callId)) {
        if (callBack != null) {
          callBack.onResult(ClientResultCode.PARAM_ERROR, null, null);
        }
        LogTraceUtils.commonLogApiInvoke(12, ErrorCodeType.NULL_PARAM, callId, startTime, "", "", "", false);
      } else {
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
          public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 141, new Class[0]).isSupported) {
              return;
            } else {
              ErrorTypeAndUUID result = currentCallState.commonHandleHangup(callId);
              ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCodeType());
              LogWriter.i("exit hangup method, resultCode = " + resultCode);
              long curtime = System.currentTimeMillis();
              LogTraceUtils.logHangup(result, "", "", "", "", startTime, curtime);
              if (callBack != null) {
                callBack.onResult(resultCode, null, null);
              }
            }
          }
        });
      }
    }
  }

  /**
   * Runs answerDuringCalling for the given ID on the request executor, then looks up the call info
   * under the UUID it returns, so the callback and trace describe the answered call. A null result
   * gives OTHER_FAILED with null info. Unlike hangup, there is no empty-ID check before the work
   * is queued.
   */
  public void hangupVoIPCallAndAcceptNewCall(final String callId, final ResultCallBack<PhoneCallInfo> callBack) {
    if (PatchProxy.proxy(new Object[]{callId, callBack}, this, changeQuickRedirect, false, 96, new Class[]{String.class, ResultCallBack.class}).isSupported) {
      return;
    } else {
      ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 140, new Class[0]).isSupported) {
            return;
          } else {
            long startTime = System.currentTimeMillis();
            ErrorTypeAndUUID result = currentCallState.answerDuringCalling(callId);
            CommonUtils.getSipId();
            ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
            PhoneCallInfo callInfo = null;
            String callPhone = "";
            if (result != null) {
              resultCode = ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCodeType());
              callInfo = getCallInfo(result.getClientUUID());
              if (callInfo != null) {
                callPhone = callInfo.getCallingNumber();
              }
            }
            long endTime = System.currentTimeMillis();
            LogTraceUtils.logAnswerDuringCall(result, "", callPhone, startTime, endTime);
            LogWriter.i("exit answer method, resultCode = " + resultCode);
            if (callBack != null) {
              callBack.onResult(resultCode, callInfo, null);
            }
          }
        }
      });
    }
  }

  /**
   * Same flow and empty-ID check as hangup, but it uses the state's busy hangup, and the trace
   * records the reason "User Busy" with SIP code 486.
   */
  public void hangupWhenBusy(final String callId, final ResultCallBack callBack) {
    if (PatchProxy.proxy(new Object[]{callId, callBack}, this, changeQuickRedirect, false, 98, new Class[]{String.class, ResultCallBack.class}).isSupported) {
      return;
    } else {
      LogWriter.i("enter hangup method; callId = " + callId + ", currentCallState = "
              + this.currentCallState);
      final long startTime = LogTraceUtils.getCurrentTime();
      if (TextUtils.isEmpty(callId)) {
        if (callBack != null) {
          callBack.onResult(ClientResultCode.PARAM_ERROR, null, null);
        }
        LogTraceUtils.commonLogApiInvoke(12, ErrorCodeType.NULL_PARAM, callId, startTime, "", "", "", false);
      } else {
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
          public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 142, new Class[0]).isSupported) {
              return;
            } else {
              ErrorTypeAndUUID result = currentCallState.hangupWhenBusy(callId);
              ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCodeType());
              LogWriter.i("exit hangup method, resultCode = " + resultCode);
              long curtime = System.currentTimeMillis();
              LogTraceUtils.logHangup(result, "User Busy", "486", "", "", startTime, curtime);
              if (callBack != null) {
                callBack.onResult(resultCode, null, null);
              }
            }
          }
        });
      }
    }
  }

  /**
   * Takes no call ID; the state object decides which call to answer. The callback gets the call
   * info found under the returned UUID, or OTHER_FAILED with null info when the result is null.
   */
  public void answer(final ResultCallBack<PhoneCallInfo> callBack) {
    if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 95, new Class[]{ResultCallBack.class}).isSupported) {
      return;
    } else {
      LogWriter.i("enter answer method; currentCallState = " + this.currentCallState);
      ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 139, new Class[0]).isSupported) {
            return;
          } else {
            long startTime = System.currentTimeMillis();
            ErrorTypeAndUUID result = currentCallState.answer();
            CommonUtils.getSipId();
            ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
            PhoneCallInfo callInfo = null;
            String callPhone = "";
            if (result != null) {
              resultCode = ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCodeType());
              callInfo = getCallInfo(result.getClientUUID());
              if (callInfo != null) {
                callPhone = callInfo.getCallingNumber();
              }
            }
            long endTime = System.currentTimeMillis();
            LogTraceUtils.logAnswer(result, "", callPhone, startTime, endTime);
            LogWriter.i("exit answer method, resultCode = " + resultCode);
            if (callBack != null) {
              callBack.onResult(resultCode, callInfo, null);
            }
          }
        }
      });
    }
  }

  /**
   * Runs synchronously on the caller's thread, unlike the call-control methods, and writes a MUTE
   * or NOT_MUTE trace with the result.
   */
  public ClientResultCode setMute(boolean mute) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101, new Class[]{Boolean.TYPE});
    if (patchResult.isSupported) {
      return (ClientResultCode) patchResult.result;
    } else {
      LogWriter.i("enter setMute method; isMute = " + mute + ", currentCallState = " + this.currentCallState);
      long startTime = LogTraceUtils.getCurrentTime();
      ErrorTypeAndUUID result = currentCallState.setMute(mute);
      ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCodeType());
      LogWriter.i("exit setMute method, resultCode = " + resultCode);
      long endtime = System.currentTimeMillis();
      LogTraceUtils.logMute(mute ? MuteType.MUTE : MuteType.NOT_MUTE, result, "", startTime, endtime);
      return resultCode;
    }
  }

  /**
   * Routes native events. Call summaries become CallStatistics for the app listeners, raw INFO
   * data becomes PBX info for them, and every other event is converted and handed to the inner
   * listeners through the private overload. Disconnect events also log their code number before
   * the conversion.
   */
  @Override
  public void handleEvent(PhoneEvent event) {

    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 107, new Class[]{PhoneEvent.class}).isSupported) {
      return;
    } else if (event == null) {
      LogWriter.i("handleEvent; event is null ");
    } else {
      LogWriter.i("handleEvent; event = " + event.getEventId());

      if (event.getEventId() == EventIdType.EVT_CALL_SUMMARY) {
        notifyCallStatistics(ConvertUtils.phoneEvent2CallSummary(event));
      } else if (event.getEventId() == EventIdType.EVT_CALL_INFO_CHANGE_RAW_DATA) {
        notifyASRInfo(event);
      } else {

        if (event.getEventId() == EventIdType.EVT_DISCONNECT_CALL) {
          LogWriter.i("handleDisconnectEvent; codeNumber = "
                  + DisconnectEvent.typeCastPhoneEvent(event).getCodeNumber());
        }

        IPhoneEvent innerEvent = ConvertUtils.phoneEvent2PhoneEvent(event);
        handleEvent(innerEvent);
      }
    }
  }

  /**
   * SIP signals, operation exceptions and call-state changes are written to the trace only; none
   * of them reaches a listener, and other event IDs are ignored.
   */
  @Override
  public void handleSipSignalEvent(PhoneEvent event) {
    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 123, new Class[]{PhoneEvent.class}).isSupported) {
      return;
    } else if (event == null) {
      return;
    } else {
      switch (event.getEventId()) {
        case EVT_SIP_SIGNAL_SEND:
        case EVT_SIP_SIGNAL_RECEIVED:
          LogTraceUtils.logNativeCommunication(event);
          break;
        case EVT_OPERATION_EXCEPTION:
          LogTraceUtils.logNativeException(OperationExceptionEvent.typeCastPhoneEvent(event));
          break;
        case EVT_CALL_STATE_CHANGE:
          LogTraceUtils.logNativeCallStatus(CallStateChangeEvent.typeCastPhoneEvent(event));
          break;
        default:
          break;
      }
    }
  }

  /**
   * Delivers the event on the calling thread while holding the inner list's lock, so a slow inner
   * listener blocks add and remove calls until it returns.
   */
  private void handleEvent(IPhoneEvent event) {
    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 108, new Class[]{IPhoneEvent.class}).isSupported) {
      return;
    } else {
      synchronized (this.phoneEventListeners) {
        LogWriter.i("handleEvent , size = " + phoneEventListeners.size());
        for (InnerPhoneEventListener listener : this.phoneEventListeners) {
          if (listener != null) {
            listener.handleEvent(event);
          }
        }
      }
    }
  }

  /**
   * Forwards the flag to the native SDK; login calls this before the state login when
   * enableCallKit is set.
   */
  public void setMakingCallState(boolean isMakingCall) {
    if (PatchProxy.proxy(new Object[]{new Byte(isMakingCall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87, new Class[]{Boolean.TYPE}).isSupported) {
      return;
    } else if (phoneSDK != null) {
      LogWriter.i("handleEvent setMakingCallState, isMakingCall = " + String.valueOf(isMakingCall));
      phoneSDK.setMakingCallState(isMakingCall);
    }
  }

  /**
   * Value from the last even-tick poll in onChanged; it stays 0 until a poll has found statistics.
   */
  public long getTimeoutTimes() {
    return timeoutTimes;
  }

  /**
   * Registers the current thread with the native SDK before calling it, as the other direct native
   * calls here do. Any exception is printed and null is returned, so callers must handle a null
   * result. The numeric val of the info type is what gets sent.
   */
  public ErrorTypeAndUUID sendINFO(String callUUID, CallInfoType info_type, String info) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callUUID, info_type, info}, this, changeQuickRedirect, false, 99, new Class[]{String.class, CallInfoType.class, String.class});
    if (patchResult.isSupported) {
      return (ErrorTypeAndUUID) patchResult.result;
    } else {
      phoneSDK.registerThread();
      ErrorTypeAndUUID errortypeuuid = null;
      try {

        errortypeuuid = phoneSDK.sendINFO(callUUID, info_type.val, info);

      } catch (Exception e) {
        e.printStackTrace();
      }
      return errortypeuuid;
    }

  }

  /**
   * Both the call ID and the key are required. When either is empty, an API trace under code 6 is
   * written and PARAM_ERROR is returned without touching the state object.
   */
  public ClientResultCode sendDTMF(String callId, String key) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callId, key}, this, changeQuickRedirect, false, 100, new Class[]{String.class, String.class});
    if (patchResult.isSupported) {
      return (ClientResultCode) patchResult.result;
    } else {
      LogWriter.i("enter sendDTMF method; callId = " + callId + ", dtmf = " + key + ", currentCallState = " + this.currentCallState);
      long startTime = LogTraceUtils.getCurrentTime();
      if (!TextUtils.isEmpty(callId) && !TextUtils.isEmpty(key)) {
        ErrorTypeAndUUID result = currentCallState.sendDTMF(callId, key);
        ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(result.getErrorCodeType());
        LogWriter.i("exit sendDTMF method, resultCode = " + resultCode);
        long endtime = System.currentTimeMillis();
        LogTraceUtils.logDTMF(key, result, callId, startTime, endtime);
        return resultCode;
      } else {
        LogTraceUtils.commonLogApiInvoke(6, ErrorCodeType.NULL_PARAM, callId, startTime, key, "", "", false);
        return ClientResultCode.PARAM_ERROR;
      }
    }
  }

  /**
   * Re-registers with the account stored during login, and only when shouldUpdateRegister allows
   * it. Without a stored account, or in a blocked state, it returns false. The login trace is
   * written with the update flag set and the given UDL string. Any exception is logged and also
   * gives false.
   */
  public boolean updateRegisterAccount(String udlString) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{udlString}, this, changeQuickRedirect, false, 126, new Class[]{String.class});
    if (patchResult.isSupported) {
      return (Boolean) patchResult.result;
    } else {
      boolean isRefreshSuccess = this.shouldUpdateRegister();
      if (!isRefreshSuccess || mSipAccountInfo == null) {
        return false;
      } else {
        try {
          long stime = LogTraceUtils.getCurrentTime();
          ErrorCodeType errorCodeType = phoneSDK.updateRegisterAccount(mSipAccountInfo);
          long endTime = System.currentTimeMillis();
          LogTraceUtils.logLogin(stime, endTime, errorCodeType, 0, "", mSipAccountInfo.getProxy(), mSipAccountInfo.getRegistrar(), true, udlString);
          return errorCodeType == ErrorCodeType.SUCCESS ? true : false;
        } catch (Exception e) {
          LogWriter.e("registerAccount throw exception; message = " + e.getMessage());
          return false;
        }
      }
    }
  }

  /**
   * Creates the stored account on first use, with the device ID as client ID; this differs from
   * the client ID built for login. Each later call overwrites the user, password and registrar,
   * and an empty proxy is stored as "" so an earlier proxy does not carry over.
   */
  private void updateSipAccountInfo(String user, String password, String domain, String proxy) {
    if (PatchProxy.proxy(new Object[]{user, password, domain, proxy}, this, changeQuickRedirect, false, 127, new Class[]{String.class, String.class, String.class, String.class}).isSupported) {
      return;
    } else {
      if (mSipAccountInfo == null) {
        mSipAccountInfo = new SipAccountInfo();
        mSipAccountInfo.setClientId(DeviceUtils.getDeviceId(CommonUtils.getContext()));
      }
      mSipAccountInfo.setAccount(user);
      mSipAccountInfo.setPassword(password);
      mSipAccountInfo.setRegistrar(domain);
      if (!TextUtils.isEmpty(proxy)) {
        mSipAccountInfo.setProxy(proxy);
      }else{
        mSipAccountInfo.setProxy("");
      }
    }
  }

  /**
   * Returns statistics for the call found by getCurrentCallInfo, or null when no call is in
   * CONFIRMED or CALLING state. onChanged relies on that null to skip its checks between calls.
   */
  public CallStatistics getCallStreamState() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105, new Class[0]);
    if (patchResult.isSupported) {
      return (CallStatistics) patchResult.result;
    } else {
      this.phoneSDK.registerThread();
      com.ctrip.basebiz.phoneclient.PhoneCallInfo phoneCallInfo = getCurrentCallInfo();
      return phoneCallInfo != null ? this.currentCallState.getCallStatistics(phoneCallInfo.getClientUUID()) : null;
    }

  }

  /**
   * 获取当前呼叫信息
   */
  public com.ctrip.basebiz.phoneclient.PhoneCallInfo getCurrentCallInfo() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106, new Class[0]);
    if (patchResult.isSupported) {
      return (com.ctrip.basebiz.phoneclient.PhoneCallInfo) patchResult.result;
    } else {
      // Scans the SDK's calls in their stored order and returns the first one that is confirmed or
      // still calling; all other states are skipped, and null means no such call exists.
      PhoneCallInfoVector vector = this.phoneSDK.getAllCallInfo();
      LogWriter.i("commonHandleDisconnectEvent vector = " + vector + ", call info size = "
              + (vector == null ? 0 : vector.size()));
      mPhoneClient.getCallState();
      for (int i = 0; i < vector.size(); i++) {
        com.ctrip.basebiz.phoneclient.PhoneCallInfo phoneCallInfo = vector.get(i);
        // 查找正在通话的电话
        if (phoneCallInfo.getCallState() == CallState.CONFIRMED || phoneCallInfo.getCallState() == CallState.CALLING) {
          return phoneCallInfo;
        }
      }
      return null;
    }
  }

  /**
   * Synchronized setter through which the state objects move the client between states.
   */
  synchronized void setCallState(BaseCallState callState) {
    this.currentCallState = callState;
  }

  /**
   * Synchronized getter for the state object; code in this class reads the field directly.
   */
  synchronized BaseCallState getCallState() {
    return this.currentCallState;
  }

  /**
   * Only logs and traces the registration status, together with whether the app is in the
   * foreground; this method changes neither the state object nor the connection status.
   */
  @Override
  public void notifyRegState(StatusCodeByPjsip statusCodeByPjsip, String reason, int sipCode) {
    if (PatchProxy.proxy(new Object[]{statusCodeByPjsip, reason, new Integer(sipCode)}, this, changeQuickRedirect, false, 110, new Class[]{StatusCodeByPjsip.class, String.class, Integer.TYPE}).isSupported) {
      return;
    } else {
      LogWriter.d("enter notifyRegState method; statusCodeByPjsip = " + statusCodeByPjsip.swigValue() + ", reason = " + reason);
      LogTraceUtils.logConnectStatusChangeEvent(statusCodeByPjsip.swigValue(), CommonUtils.isRunningForeground(mContext) ? "frond" : "background");
    }
  }

  /**
   * Called by TimerManager with the running duration, and it does work only on even values. For
   * durations 1, 2, 3 and 4 it polls at 2 and 4. The timeout count, the new-period and loss flags
   * and the network flag are all worked out before setCurrentCallStatistics stores the new sample.
   */
  @Override
  public void onChanged(long duration) {
    if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 122, new Class[]{Long.TYPE}).isSupported) {
      return;
    } else {
      if ((duration % 2) == 0) {
        CallStatistics callStatistics = getCallStreamState();
        if (callStatistics != null) {
          timeoutTimes = CallInfoUtils.getRtpTimeoutTimes(callStatistics.getRxPackages());
          boolean rxChange = CallInfoUtils.isNewRXPeriod(callStatistics);
          boolean rxLossRate = CallInfoUtils.isRXLoss(callStatistics);
          boolean txChange = CallInfoUtils.isNewTXPeriod(callStatistics);
          boolean txLossRate = CallInfoUtils.isTXLoss(callStatistics);
          boolean networkOK = CallInfoUtils.isPreviewNetworkOK();
          CallInfoUtils.setCurrentCallStatistics(callStatistics);
          // 超时次数达到音频流超时阈值时通知
          if (timeoutTimes * 2 >= CommonUtils.getAudioStreamTimeout()) {
            notifyAudioStreamTimeout();
            CommonUtils.setNotifyRtpTimeout(true);
          } else if (timeoutTimes == 0 && CommonUtils.getNotifyRtpTimeout()) {
            CommonUtils.setNotifyRtpTimeout(false);
          }

          // Network notices fire only when a new transmit or receive period has started. Loss in
          // either direction reports poor network. No loss reports a restore, but only when the
          // earlier network flag was not OK.
          if (txChange || rxChange) {
            if (!txLossRate && !rxLossRate) {
              if (!networkOK) {
                notifyPoorNetworkRestore();
              }
            } else {
              notifyPoorNetwork();
            }

            // A loss trace is written only when the fraction lost is above zero, one entry for
            // each direction.
            if (rxLossRate && callStatistics.getRxFractLoss() > 0) {// 只有丢包的情况是才上传日志
              LogTraceUtils.logCallInfoLoss(callStatistics.getCallId(), "rx", callStatistics.getRxFractLoss(), callStatistics.getDuration());
            }

            if (txLossRate && callStatistics.getTxFractLoss() > 0) {// 只有丢包的情况是才上传日志
              LogTraceUtils.logCallInfoLoss(callStatistics.getCallId(), "tx", callStatistics.getTxFractLoss(), callStatistics.getDuration());
            }

          }
        }
      }
    }

  }

  /**
   * Before any login the native IP-change handling is skipped with a warning, and true is returned
   * so callers see no failure. Otherwise the thread is registered and the result is traced under
   * API code 11, with false mapped to RSN_ERROR_FUNCTION_CODE.
   */
  private boolean invokeIpAddressChanged() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0]);
    if (patchResult.isSupported) {
      return (Boolean) patchResult.result;
    } else {
      if (this.currentCallState != null && this.currentCallState.getCallState() != ClientCallStateEnum.CLIENT_NOLOGIN) {
        long startTime = System.currentTimeMillis();
        LogWriter.i("action registerThread start");
        this.phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action ipAddressChanged start");
        boolean result = this.phoneSDK.ipAddressChanged();
        LogWriter.i("action ipAddressChanged end; result = " + result);
        ErrorCodeType errorCodeType = result ? ErrorCodeType.SUCCESS : ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
        LogTraceUtils.commonLogApiInvoke(11, errorCodeType, "", startTime, "", "", "", false);
        return result;
      } else {
        LogWriter.w("invoke ipAddressChanged not allowed");
        return true;
      }
    }
  }

  /**
   * Called by the network receiver. The native work is queued on the request executor, so the
   * catch only covers failures while queuing, not in the IP-change call itself.
   */
  void onNetworkChanged() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0]).isSupported) {
      return;
    } else {
      try {
        LogWriter.d("enter onNetworkChanged method;");
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
          public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 135, new Class[0]).isSupported) {
              return;
            } else {
              invokeIpAddressChanged();
            }
          }
        });
      } catch (Exception e) {
        LogWriter.e("onNetworkChanged exception: " + e.getMessage());
      }
    }
  }

  /**
   * Listens for connectivity, Wi-Fi state and Wi-Fi network changes. The receiver is marked as
   * receiving its first broadcast before it is registered. From Android 13 on, registration must
   * state export status, and the receiver is registered as not exported. A registration failure is
   * logged only, and login still reports success.
   */
  private void startNetstatCheck() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 118, new Class[0]).isSupported) {
      return;
    } else {
      IntentFilter netFilter = new IntentFilter();
      netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      //wifi状态改变
      netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
      netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
      networkChangedReceiver.setFirstReceiveBroadcast(true);
      try {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
          mContext.registerReceiver(networkChangedReceiver, netFilter, Context.RECEIVER_NOT_EXPORTED);
        else
          mContext.registerReceiver(networkChangedReceiver, netFilter);

      } catch (Exception e) {
        LogWriter.e("startNetstatCheck exception.");
      }

    }
  }

  /**
   * Unregistering a receiver that is not registered throws on Android; that and any other failure
   * is logged and ignored.
   */
  private void stopNetstatCheck() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 119, new Class[0]).isSupported) {
      return;
    } else {
      try {
        mContext.unregisterReceiver(networkChangedReceiver);
      } catch (Exception e) {
        LogWriter.e("stopNetstatCheck exception: " + e.getMessage());
      }
    }
  }

  /**
   * Posts to the callback executor and calls each app listener while holding the list lock. Add
   * and remove tasks therefore wait until every listener has returned, and onChanged can post this
   * again on each poll while over the threshold.
   */
  void notifyAudioStreamTimeout() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0]).isSupported) {
      return;
    } else {
      ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 130, new Class[0]).isSupported) {
            return;
          } else {
            synchronized (listeners) {
              LogWriter.i("will audio stream timeout; listeners size = " + listeners.size());
              for (IPhoneEventListener listener : listeners) {
                listener.onAudioStreamTimeout();
              }
            }
          }
        }
      });
    }

  }

  /**
   * Same delivery as the timeout notice, calling onPoorNetwork on each listener. onChanged posts
   * it when either direction shows loss in a new period.
   */
  void notifyPoorNetwork() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 114, new Class[0]).isSupported) {
      return;
    } else {
      ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 131, new Class[0]).isSupported) {
            return;
          } else {
            synchronized (listeners) {
              LogWriter.i("will audio stream timeout; listeners size = " + listeners.size());
              for (IPhoneEventListener listener : listeners) {
                listener.onPoorNetwork();
              }
            }
          }
        }
      });
    }

  }

  /**
   * Same delivery, calling onPoorNetworkRestore. onChanged posts it only when a new period shows
   * no loss after a not-OK network flag.
   */
  void notifyPoorNetworkRestore() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0]).isSupported) {
      return;
    } else {
      ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 132, new Class[0]).isSupported) {
            return;
          } else {
            synchronized (listeners) {
              LogWriter.i("will audio stream timeout; listeners size = " + listeners.size());
              for (IPhoneEventListener listener : listeners) {
                listener.onPoorNetworkRestore();
              }
            }
          }
        }
      });
    }
  }

  /**
   * Writes the statistics trace once, then passes the same object to each listener, all on the
   * callback executor under the list lock.
   */
  void notifyCallStatistics(final CallStatistics statisticsInfo) {
    if (PatchProxy.proxy(new Object[]{statisticsInfo}, this, changeQuickRedirect, false, 116, new Class[]{CallStatistics.class}).isSupported) {
      return;
    } else {
      ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 133, new Class[0]).isSupported) {
            return;
          } else {
            synchronized (listeners) {
              LogWriter.i("will notify call statistics; listeners size = " + listeners.size());
              LogTraceUtils.logCallStatistics(statisticsInfo);
              for (IPhoneEventListener listener : listeners) {
                listener.reportCallStatistics(statisticsInfo);
              }
            }
          }
        }
      });
    }

  }

  /**
   * Delivers a wrapper event to app listeners on the callback executor. Logout uses it to report
   * the calls it hung up, and because delivery is queued, these may arrive after logout returns.
   */
  void notifyPhoneEvent(final IPhoneEvent phoneEvent) {
    if (PatchProxy.proxy(new Object[]{phoneEvent}, this, changeQuickRedirect, false, 111, new Class[]{IPhoneEvent.class}).isSupported) {
      return;
    } else {
      ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 143, new Class[0]).isSupported) {
            return;
          } else {
            synchronized (listeners) {
              LogWriter.i("will notify event; listeners size = " + listeners.size());
              for (IPhoneEventListener listener : listeners) {
                listener.handleEvent(phoneEvent);
              }
            }
          }
        }
      });
    }

  }

  /**
   * Delivers call quality data to each app listener on the callback executor under the list lock.
   */
  void notifyCallQualite(final CallQuality qualityInfo) {
    if (PatchProxy.proxy(new Object[]{qualityInfo}, this, changeQuickRedirect, false, 112, new Class[]{CallQuality.class}).isSupported) {
      return;
    } else {
      ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0]).isSupported) {
            return;
          } else {
            synchronized (listeners) {
              LogWriter.i("will notify call quality; listeners size = " + listeners.size());
              for (IPhoneEventListener listener : listeners) {
                listener.reportCallQuality(qualityInfo);
              }
            }
          }
        }
      });
    }

  }

  /**
   * The raw data type is read on the calling thread: 0 marks the payload as XML, and any other
   * value marks it as JSON. Only the delivery to listeners is queued on the callback executor.
   */
  void notifyASRInfo(PhoneEvent paramPhoneEvent) {
    if (PatchProxy.proxy(new Object[]{paramPhoneEvent}, this, changeQuickRedirect, false, 117, new Class[]{PhoneEvent.class}).isSupported) {
      return;
    } else {
      PBXASRInfo pbxinfo;
      if (CallINFOChangeRawDataEvent.typeCastPhoneEvent(paramPhoneEvent).getData_type() == 0) {
        pbxinfo = new PBXASRInfo(CallInfoType.XML, CallINFOChangeRawDataEvent.typeCastPhoneEvent(paramPhoneEvent).getData());
      } else {
        pbxinfo = new PBXASRInfo(CallInfoType.JSON, CallINFOChangeRawDataEvent.typeCastPhoneEvent(paramPhoneEvent).getData());
      }
      final PBXASRInfo finalpbxinfo = pbxinfo;
      ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 134, new Class[0]).isSupported) {
            return;
          } else {
            synchronized (listeners) {
              for (IPhoneEventListener listener : listeners) {
                listener.onPBXInfo(finalpbxinfo);
              }
            }
          }
        }
      });
    }

  }

  /**
   * Stores the new status only when it differs from the current one; login calls it with CONNECTED
   * after success.
   */
  private void updateConnectionStatus(final ConnectionStatus connectionStatus, boolean force, final int delay) {

    if (PatchProxy.proxy(new Object[]{connectionStatus, new Byte(force ? (byte) 1 : (byte) 0), new Integer(delay)}, this, changeQuickRedirect, false, 125, new Class[]{ConnectionStatus.class, Boolean.TYPE, Integer.TYPE}).isSupported) {
      return;
    } else {
      LogWriter.i("enter updateConnectionStatus method; current status = " + this.currentConnStatus
              + "; new status = " + connectionStatus);
      if (this.currentConnStatus != connectionStatus) {
          this.currentConnStatus = connectionStatus;
      }
    }
  }

  /**
   * Registers the thread and passes both counts straight to the native SDK.
   */
  public void simulatePckagesLost(final int days, final int times) {
    if (PatchProxy.proxy(new Object[]{new Integer(days), new Integer(times)}, this, changeQuickRedirect, false, 109, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
      return;
    } else {
      phoneSDK.registerThread();
      this.phoneSDK.simulatePckagesLost(days, times);
    }
  }

  public void setKeepAliveSend(int keepAliveSend) {
    this.keepAliveSend = keepAliveSend;
  }


  public void setRegisterSignalTimeout(int registerSignalTimeout) {
    this.registerSignalTimeout = registerSignalTimeout;
  }

  /**
   * Stores the flag and mirrors it into CommonUtils so other parts of the code can read it.
   */
  public void setCallQualityEnable(boolean callQualityEnable) {
    if(PatchProxy.proxy(new Object[]{new Byte(callQualityEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91, new Class[]{Boolean.TYPE}).isSupported) {
      return;
    } else {
      this.isCallQualityEnable = callQualityEnable;
      CommonUtils.setEnableCallQualityReport(this.isCallQualityEnable);
    }
  }

}
