/*
 * Runs the first risk check of a captcha flow. The constructor writes the app id, business site
 * and version into the request model reached through SlideUtil, and then encrypts the screen-size
 * and language parameters. sendRequest sends the request only when a listener and a device-info
 * source are both present, and it posts the request on a new thread. The response is handled on
 * the UI thread. There, the server's risk level and process type choose one outcome: report
 * success at once, open the jigsaw slider dialog, open the icon-click dialog, or report a refusal
 * or failure through SlideUtil. Server tip texts overwrite the static message strings, and the
 * configuration setters delegate to the CheckLoginConfig singleton.
 */
package ctrip.android.view.slideviewlib;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.enums.CheckStatus;
import ctrip.android.view.slideviewlib.interfaces.SlideCheckListener;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.DimensionsModel;
import ctrip.android.view.slideviewlib.model.ExtendParamModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultTipModel;
import ctrip.android.view.slideviewlib.net.HttpCallback;
import ctrip.android.view.slideviewlib.net.HttpManager;
import ctrip.android.view.slideviewlib.util.AESEncrypt;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;
import ctrip.android.view.slideviewlib.util.UBTLogUtil;
import ctrip.android.view.slideviewlib.widget.LoginImageVerifyDialog;

import java.util.HashMap;

/**
 * 校验验证码
 */
public class CheckLogin implements ISlideCheckAPI{
    /**
     * 验证失败
     */
    public static final int CODE_VERI_FAIL = -1203;
    /**
     * 验证拒绝
     */
    public static final int CODE_VERI_REFUSED = -1204;
    /**
     * 取消验证
     */
    public static final int CODE_CANCEL = -1205;
    /**
     * languageCN
     */
    private String language = "zh-CN";

    /**
     * 校验验证码文案
     */
    public static String STRING_VERI_FAIL = "安全校验失败，请重试";
    /**
     * STRING_VERI_REFUSED and STRING_NETWORK_FAIL are replaced by initShowMsg with server tips.
     * STRING_VERI_FAIL above and STRING_ERROR_DEFAULT keep these defaults, because initShowMsg
     * does not assign them.
     */
    public static String STRING_VERI_REFUSED = "验证拒绝";
    public static String STRING_NETWORK_FAIL = "网络错误，请重试";
    public static String STRING_ERROR_DEFAULT = "网络错误，请重试";

    /**
     * 图标点击校验文案
     */
    public static String STRING_SELECT_FAILED_MSG = "选图验证失败";
    /**
     * initShowMsg overwrites all five icon-click texts here and both jigsaw texts below. Because
     * the fields are static, the server wording then applies to every later check in the process.
     */
    public static String STRING_SELECT_SUBMIT = "确认";
    public static String STRING_PASS_MSG = "验证通过";
    public static String STRING_SELECT_CLICKABLE_TRUE = "再次点击图标可取消重选";
    public static String STRING_SELECT_CLICKABLE_FALSE = "在下图上按顺序点击";

    /**
     * 拖动滑块拼图校验文案
     */
    public static String STRING_JIGSAW_TITLE = "请完成拼图验证";
    public static String STRING_JIGSAW_PROCESS = "拖动滑块填充拼图";

    /**
     * paramEncrypt needs this activity for screen metrics, and the response handler needs it to
     * reach the UI thread and show dialogs. When the constructor gets a null activity, it leaves
     * this null and sets nothing else.
     */
    private Activity mActivity = null;
    /**
     * Caller-supplied dialog stored by sendRequest. It is dismissed on the UI thread when the
     * inspect response arrives, whatever the result.
     */
    private DialogFragment dialogFragment;
    /**
     * initData copies appid, businessSite and version into the request model.
     */
    private String appid;
    private String businessSite;
    private String version;

    /**
     * Static redirect field read by every PatchProxy.proxy check in this class. When a check
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A null activity makes the constructor return at once, so the request model is left as it
     * was.
     */
    public CheckLogin(Activity activity, String appid, String businessSite, String version){
        if (activity == null){
            return;
        }
        this.mActivity = activity;
        this.appid = appid;
        this.businessSite = businessSite;
        this.version = version;
        initData();
    }

    /**
     * 初始化请求参数
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26902, new Class[0]).isSupported) {
            return;
        }
        // Creates an AESEncrypt only when none is installed, so an existing one is kept.
        // paramEncrypt, called just below, encrypts through SlideUtil.
        if (SlideUtil.getAesUtil() == null){
            SlideUtil.setAesUtil(new AESEncrypt());
        }
        SlideUtil.getRequestModel().appid = appid;
        SlideUtil.getRequestModel().business_site = businessSite;
        SlideUtil.getRequestModel().version = version;
        // Builds the encrypted extend_param now, so it is ready before sendRiskInspect computes
        // the sign over it.
        paramEncrypt();
    }

    /**
     * 后台下发文案赋值显示
     */
    private void initShowMsg(VerifySliderResultTipModel tipModel){
        // tipModel must be non-null because it is dereferenced directly. Each getter's value, null
        // included, replaces the matching static text.
        if (PatchProxy.proxy(new Object[]{tipModel}, this, changeQuickRedirect, false, 26912, new Class[]{VerifySliderResultTipModel.class}).isSupported) {
            return;
        }
        //拖动滑块拼图校验文案
        STRING_JIGSAW_PROCESS = tipModel.getJigsaw_verification_msg();
        STRING_JIGSAW_TITLE = tipModel.getJigsaw_verification_title();
                //图标点击校验文案
        STRING_SELECT_CLICKABLE_FALSE = tipModel.getIcon_select_verification_msg();
        STRING_SELECT_CLICKABLE_TRUE = tipModel.getIcon_reselect_verification_msg();
        STRING_SELECT_SUBMIT = tipModel.getIcon_submit_msg();
        STRING_PASS_MSG = tipModel.getPass_msg();
        STRING_VERI_REFUSED = tipModel.getVerification_refused_msg();
        STRING_NETWORK_FAIL = tipModel.getTimeout_msg();
        STRING_SELECT_FAILED_MSG = tipModel.getIcon_select_verification_failed_msg();
    }
    /**
     * 参数加密
     */
    private void paramEncrypt(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26903, new Class[0]).isSupported) {
            return;
        }
        // Reads the default display's metrics in pixels. For example, a 1080 x 2340 screen gives
        // resolution_width "1080" and resolution_height "2340".
        WindowManager wm = (WindowManager) mActivity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ExtendParamModel paramModel = new ExtendParamModel();
        // select_height is 60 dp converted to pixels by SlideUtil.dip2px and stored as a decimal
        // string, like the other fields.
        paramModel.select_height=""+SlideUtil.dip2px(mActivity,60);
        paramModel.resolution_width=""+dm.widthPixels;
        paramModel.resolution_height=""+dm.heightPixels;
        paramModel.language=language;
        // The model is serialised to JSON and encrypted into extend_param. setLanguage calls this
        // method again so that a language change reaches the next request.
        SlideUtil.getRequestModel().extend_param = SlideUtil.encrypt(paramModel.toJSONObject().toString());
    }

    /**
     * 发送风险识别请求
     */
    private void sendRiskInspect(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26911, new Class[0]).isSupported) {
            return;
        }
        // Marks the slider as not shown before the request goes out. The icon branch later
        // switches the status to SLIDE_SHOW.
        SlideUtil.setCheckStatus(CheckStatus.SLIDE_NOT_SHOW);
        DimensionsModel dimensions = new DimensionsModel();
        // Each inspect call serialises and encrypts a fresh DimensionsModel into dimensions.
        SlideUtil.getRequestModel().dimensions = SlideUtil.encrypt(dimensions.toJSONObject().toString());
        // verify_msg, captcha_type and token are cleared because this first step carries no
        // answer. The server's token replaces the empty token when the response succeeds.
        SlideUtil.getRequestModel().verify_msg = "";
        SlideUtil.getRequestModel().captcha_type = "";
        SlideUtil.getRequestModel().token = "";
        // The MD5 sign covers the new dimensions and the extend_param from paramEncrypt, with the
        // other three slots empty. It is computed after both values are set, so it covers the
        // values actually sent.
        SlideUtil.getRequestModel().sign = SlideUtil.getMd5Sign("", SlideUtil.getRequestModel().dimensions, SlideUtil.getRequestModel().extend_param, "", "");
        // The POST runs on a new thread to keep network work off the calling thread. The response
        // is moved back to the UI thread below.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26914, new Class[0]).isSupported) {
                    return;
                }
                //线程内部发送一次风险识别的接口
                HttpManager.getInstance().jsonPost(CheckLoginManager.getInstance().getRiskInspect(), JsonUtils.toJson(SlideUtil.getRequestModel()), new HttpCallback<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onResponse(String result, final int errorCode, final String message, Exception e) {
                        if (PatchProxy.proxy(new Object[]{result, new Integer(errorCode), message, e}, this, changeQuickRedirect, false, 26915, new Class[]{String.class, int.class, String.class, Exception.class}).isSupported) {
                            return;
                        }
                        // If the activity is finishing, the response is dropped: no dialog is
                        // dismissed, no result is reported and no trace is logged.
                        if (!mActivity.isFinishing()){
                            // Dismissing dialogs, adding fragments and invoking listener callbacks
                            // all happen in this runnable, which runs on the UI thread.
                            mActivity.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26917, new Class[0]).isSupported) {
                                        return;
                                    }
                                    // The caller's dialog is dismissed before the result is
                                    // examined, whatever the outcome.
                                    if (dialogFragment != null){
                                        dialogFragment.dismiss();
                                    }
                                    //Trace参数赋值
                                    HashMap<String, Object> traceData = new HashMap<>();
                                    // Trace data always carries the SDK version. The code,
                                    // message, risk and token fields are added only when the
                                    // business code is 0.
                                    traceData.put("sdkVer", KeyConstants.RELEASE_VERSION);
                                    // errorCode 0 means the transport succeeded. Any other value
                                    // goes to the network-failure branch at the end.
                                    if(errorCode == 0){
                                        final CheckLoginManager.CheckLoginBaseResponse baseResponse = JsonUtils.parse(result,CheckLoginManager.CheckLoginBaseResponse.class);
                                        // A null parse or a non-zero business code falls through
                                        // to the CODE_VERI_FAIL branch.
                                        if (baseResponse != null && baseResponse.code == 0){
                                            // The result field holds a nested JSON body that is
                                            // parsed a second time. Its rid and token are stored
                                            // in the request model for requests built from it
                                            // later.
                                            final VerifySliderResultModel verifySliderResultModel = JsonUtils.parse(baseResponse.result,VerifySliderResultModel.class);
                                            VerifySliderResultRiskInfoModel riskInfoModel = verifySliderResultModel.risk_info;
                                            SlideUtil.getRequestModel().rid = verifySliderResultModel.rid;
                                            SlideUtil.getRequestModel().token = verifySliderResultModel.token;
                                            //显示文案处理
                                            initShowMsg(verifySliderResultModel.tip);
                                            //收集Trace需要上传到后端的参数（使用Map）
                                            traceData.put("code",baseResponse.code);
                                            traceData.put("message",baseResponse.message);
                                            traceData.put("risk_level",riskInfoModel.risk_level);
                                            traceData.put("process_type",riskInfoModel.process_type);
                                            traceData.put("rid",SlideUtil.getRequestModel().rid);
                                            traceData.put("token",verifySliderResultModel.token);
                                            // Risk level "0" with a non-empty token is a pass, so
                                            // onResult and onSuccess fire at once with no dialog.
                                            // Level "0" with an empty token matches neither "1"
                                            // branch and is reported as refused.
                                            if ("0".equals(riskInfoModel.risk_level) && !StringUtil.emptyOrNull(verifySliderResultModel.token)){
                                                //风险等级为放行
                                                SlideUtil.onResult(baseResponse.code, baseResponse.message,verifySliderResultModel.token, SlideUtil.getRequestModel().rid);
                                                SlideUtil.onSuccess(verifySliderResultModel.token, SlideUtil.getRequestModel().rid);
                                            }else if ("1".equals(riskInfoModel.risk_level) && "JIGSAW".equalsIgnoreCase(riskInfoModel.process_type)){
                                                //风险等级为需要验证且环节类型为拖动图块拼图
                                                new Handler().post(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;
                                                    @Override
                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26918, new Class[0]).isSupported) {
                                                            return;
                                                        }
                                                        SlideUtil.onTraceStartTime();//Trace开始计算时间
                                                        SlideUtil.showSliderDialog(mActivity, verifySliderResultModel);
                                                    }
                                                });
                                            }else if ("1".equals(riskInfoModel.risk_level) && "ICON".equalsIgnoreCase(riskInfoModel.process_type)){
                                                //风险等级为需要验证且环节类型为点击对应图标
                                                //短暂延迟后加载验证码对话框
                                                new Handler().postDelayed(new Runnable() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;
                                                    @Override
                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26919, new Class[0]).isSupported) {
                                                            return;
                                                        }
                                                        // This class sets SLIDE_SHOW only in this branch;
                                                        // the jigsaw branch does not set it here.
                                                        SlideUtil.setCheckStatus(CheckStatus.SLIDE_SHOW);
                                                        SlideUtil.onTraceStartTime();//Trace开始时间
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("verify_slider_result",verifySliderResultModel);
                                                        LoginImageVerifyDialog loginImageVerifyDialog = LoginImageVerifyDialog.getNewInstance(bundle);
                                                        FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
                                                        transaction.add(loginImageVerifyDialog,"SlideImageDialog");
                                                        // commitAllowingStateLoss lets the add go through,
                                                        // instead of throwing, if the activity's state was
                                                        // saved during the 300 ms delay.
                                                        transaction.commitAllowingStateLoss();
                                                    }
                                                },300);
                                            }else {
                                                //其他情况返回错误码及错误信息
                                                SlideUtil.onResult(CODE_VERI_REFUSED, STRING_VERI_REFUSED,verifySliderResultModel.token, SlideUtil.getRequestModel().rid);
                                                SlideUtil.onFail(CODE_VERI_REFUSED, STRING_VERI_REFUSED);
                                            }
                                        }else {
                                            //校验不通过情况
                                            SlideUtil.onResult(CODE_VERI_FAIL, STRING_VERI_FAIL,"",SlideUtil.getRequestModel().rid);
                                            SlideUtil.onFail(CODE_VERI_FAIL, STRING_VERI_FAIL);
                                        }
                                    }else{
                                        //网络请求失败
                                        SlideUtil.onResult(errorCode,STRING_NETWORK_FAIL,"",SlideUtil.getRequestModel().rid);
                                        SlideUtil.onFail(errorCode, STRING_NETWORK_FAIL);
                                    }
                                    //UBT上报
                                    UBTLogUtil.logTrace("o_risk_inspect_app_callback",traceData);
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * True once setDeviceInfo has stored a non-null source. sendRequest checks the same condition
     * before it sends anything.
     */
    @Override
    public boolean isSetDeviceConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26904, new Class[0]);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return CheckLoginConfig.getInstance().getDeviceInfoConfigSource() != null;
    }

    /**
     * Stored in the config singleton, and traceAdIfNeed forwards to it from there.
     */
    @Override
    public void setAdInfo(CheckLoginConfig.IAdConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 26906, new Class[]{CheckLoginConfig.IAdConfig.class}).isSupported) {
            return;
        }
        CheckLoginConfig.getInstance().setAdConfig(config);
    }

    /**
     * Stored in the process-wide CheckLoginConfig, so it applies to every CheckLogin instance. It
     * must be set before sendRequest, or no request is sent.
     */
    @Override
    public void setDeviceInfo(CheckLoginConfig.IDeviceInfoConfigSource deviceInfoSource) {
        if (PatchProxy.proxy(new Object[]{deviceInfoSource}, this, changeQuickRedirect, false, 26905, new Class[]{CheckLoginConfig.IDeviceInfoConfigSource.class}).isSupported) {
            return;
        }
        CheckLoginConfig.getInstance().setDeviceIndoConfig(deviceInfoSource);
    }

    /**
     * Re-runs paramEncrypt so extend_param is rebuilt with the new language. Changing the field
     * alone would not reach the request.
     */
    @Override
    public void setLanguage(String language) {
        if (PatchProxy.proxy(new Object[]{language}, this, changeQuickRedirect, false, 26908, new Class[]{String.class}).isSupported) {
            return;
        }
        this.language = language;
        paramEncrypt();
    }

    /**
     * Held by the config singleton; this class does not read it.
     */
    @Override
    public void setNetwork(CheckLoginConfig.INetWorkConfig network) {
        if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 26907, new Class[]{CheckLoginConfig.INetWorkConfig.class}).isSupported) {
            return;
        }
        CheckLoginConfig.getInstance().setNetWorkConfig(network);
    }

    /**
     * SlideUtil.onEnter runs on every call. The request is sent only when the listener is non-null
     * and a device-info source is set; otherwise this class makes no callback.
     */
    @Override
    public void sendRequest(SlideCheckListener listener, DialogFragment dialogFragment, boolean isTestEnv) {
        if (PatchProxy.proxy(new Object[]{listener, dialogFragment, new Byte(isTestEnv ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26910, new Class[]{SlideCheckListener.class, DialogFragment.class, boolean.class}).isSupported) {
            return;
        }
        SlideUtil.onEnter();
        if (listener != null && CheckLoginConfig.getInstance().getDeviceInfoConfigSource() != null){
            this.dialogFragment = dialogFragment;
            SlideUtil.setSlideCheckListener(listener);
            SlideUtil.setIsTestEnv(isTestEnv);
            sendRiskInspect();
        }
    }

    /**
     * Same flow as the overload above, but it registers a CheckLoginListener instead of a
     * SlideCheckListener.
     */
    @Override
    public void sendRequest(SlideUtil.CheckLoginListener listener, DialogFragment dialogFragment, boolean isTestEnv) {
        if (PatchProxy.proxy(new Object[]{listener, dialogFragment, new Byte(isTestEnv ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26909, new Class[]{SlideUtil.CheckLoginListener.class, DialogFragment.class, boolean.class}).isSupported) {
            return;
        }
        SlideUtil.onEnter();
        if (listener != null && CheckLoginConfig.getInstance().getDeviceInfoConfigSource() != null){
            this.dialogFragment = dialogFragment;
            SlideUtil.setCheckLoginListener(listener);
            SlideUtil.setIsTestEnv(isTestEnv);
            sendRiskInspect();
        }
    }
}
