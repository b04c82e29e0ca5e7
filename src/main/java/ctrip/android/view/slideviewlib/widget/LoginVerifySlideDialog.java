/*
 * Shows a jigsaw slider captcha inside a dialog and turns the server's verdict on each drag into
 * calls on SlideUtil. The first challenge comes from the "verify_slider_result" argument. Each
 * drag in the Captcha view builds a VerifyMsgModel, and sendVerifySlider encrypts and signs it
 * into the request model from SlideUtil.getRequestModel(). It then posts that request on a worker
 * thread and handles the reply on the UI thread. Depending on risk_level and process_type, the
 * dialog succeeds, switches to LoginImageVerifyDialog, shows a new jigsaw, or fails. Each method
 * first calls PatchProxy.proxy and returns early when the result reports isSupported.
 */
package ctrip.android.view.slideviewlib.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifyMsgModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.net.HttpCallback;
import ctrip.android.view.slideviewlib.net.HttpManager;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;
import ctrip.android.view.slideviewlib.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 滑块验证码弹窗
 */
public class LoginVerifySlideDialog extends DialogFragment {
    /**
     * Static redirect field that PatchProxy.proxy is given on every entry; the inner classes below
     * each declare their own field of the same name for their own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onAttach and used by both network callbacks to drop replies once the activity is
     * finishing, to post to the UI thread, and to reach the FragmentManager when switching to the
     * image dialog.
     */
    private Activity mActivity;
    /**
     * Challenge passed in through the arguments; sendVerifySlider also reloads this first
     * challenge into the captcha after a network or parse failure, even if refreshSlider has since
     * shown a newer one.
     */
    private VerifySliderResultModel mVerifySliderResultModel;
    private Captcha captcha;
    /**
     * Written by onAccess just before sendVerifySlider reads it, so sendVerifySlider must not run
     * before a drag has filled it.
     */
    private VerifyMsgModel verifyMsgModel;
    /**
     * Holds the image-selection dialog created when the server asks for ICON verification.
     */
    private LoginImageVerifyDialog dialogFragment;
    private View view;

    /**
     * Ends the dialog as a cancellation: it dismisses, allowing state loss, reports result code
     * -1205 with empty message, token and rid, then calls SlideUtil.onCancel; the back key in
     * onCreateView runs the same three steps.
     */
    private void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27062, new Class[0]).isSupported) {
            return;
        }
        dismissAllowingStateLoss();
        SlideUtil.onResult(-1205, "", "", "");
        SlideUtil.onCancel();
    }

    /**
     * Logs the show trace before building the fragment; the bundle is expected to carry a
     * serialized VerifySliderResultModel under "verify_slider_result", which onCreate reads.
     */
    public static LoginVerifySlideDialog getNewInstance(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 27059, new Class[]{Bundle.class});
        if (proxyResult.isSupported) {
            return (LoginVerifySlideDialog) proxyResult.result;
        }
        UBTLogUtil.logTrace("c_security_jigsaw_show", SlideUtil.setupCommonPrarms(null));
        LoginVerifySlideDialog slideImageDialog = new LoginVerifySlideDialog();
        slideImageDialog.setArguments(bundle);
        return slideImageDialog;
    }


    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27065, new Class[]{Activity.class}).isSupported) {
            return;
        }
        // The superclass call comes first, and the activity is then kept so callbacks running off
        // the UI thread can reach it.
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27060, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments the model stays null, and onCreateView still passes that null to
        // refreshBgBitmap.
        if (getArguments() != null) {
            mVerifySliderResultModel = (VerifySliderResultModel) getArguments().getSerializable("verify_slider_result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 27061, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Transparent background, no title, and outside touches ignored, so the dialog ends only
        // through the captcha's close button, the back key, or a server outcome.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 27068, new Class[]{DialogInterface.class, int.class, KeyEvent.class});
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Back is consumed (returns true) after cancelling, so the dialog's default back
                // handling does not also run; every other key returns false and keeps its default
                // behaviour.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LoginVerifySlideDialog.this.dismissAllowingStateLoss();
                    SlideUtil.onResult(-1205, "", "", "");
                    SlideUtil.onCancel();
                    return true;
                }
                return false;
            }
        });

        // Inflated with no parent; the DialogFragment places the returned view in its dialog
        // window.
        view = inflater.inflate(R.layout.verify_dialog, null);
        captcha = (Captcha) view.findViewById(R.id.captCha);
        captcha.hideText();
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String onAccess(long time, int value, ArrayList<Point> trackList) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time), new Integer(value), trackList}, this, changeQuickRedirect, false, 27069, new Class[]{long.class, int.class, ArrayList.class});
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                UBTLogUtil.logTrace("c_security_jigsaw_drag", SlideUtil.setupCommonPrarms(null));
                verifyMsgModel = new VerifyMsgModel();
                verifyMsgModel.value = String.valueOf(value);
                verifyMsgModel.slidingTime = String.valueOf(time);
                verifyMsgModel.slidingTrack = SlideUtil.getCoordinatesJsonStr(trackList);
                sendVerifySlider();
                return "";
            }

            @Override
            public void onClose() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27071, new Class[0]).isSupported) {
                    return;
                }
                Map map = new HashMap<>();
                map.put("type", "jiaasaw");
                // Logs the close with a "type" entry before delegating to close(), so this path
                // differs from the back key only in this extra trace.
                UBTLogUtil.logTrace("c_security_verify_close", SlideUtil.setupCommonPrarms(map));
                close();
            }

            @Override
            public String onFailed(int failCount) {
                // Returns an empty string and does nothing else; failure handling in this dialog
                // comes from the server reply in sendVerifySlider.
                return "";
            }

            @Override
            public String onMaxFailed() {
                return "";
            }

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27070, new Class[0]).isSupported) {
                    return;
                }
                // A refresh from the captcha view always asks the server for a new challenge
                // rather than reusing a local one.
                refreshSlider();
            }
        });
        // Shows the initial challenge from the arguments before the view is returned.
        captcha.refreshBgBitmap(mVerifySliderResultModel);
        return view;

    }

    /**
     * Requests a new jigsaw challenge. It logs the refresh, prepares the shared request model,
     * posts it on a new thread, and on success stores the returned token and redraws the captcha.
     * On any failure it only shows a toast and leaves the current puzzle in place.
     */
    public void refreshSlider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27063, new Class[0]).isSupported) {
            return;
        }
        Map map = new HashMap<>();
        map.put("type", "jiaasaw");
        UBTLogUtil.logTrace("c_security_verify_refresh", SlideUtil.setupCommonPrarms(map));
        final CheckLoginManager.CheckLoginRequestModel requestModel = SlideUtil.getRequestModel();
        // The message is cleared so that an earlier encrypted drag answer is not sent again, and
        // the sign on the next line is computed over that same empty string so the signature
        // matches the body.
        requestModel.verify_msg = "";
        requestModel.sign = SlideUtil.getMd5Sign("", requestModel.dimensions, requestModel.extend_param,
                "JIGSAW", SlideUtil.getRequestModel().token);

        // The HTTP call runs on its own thread; every view change after the reply is posted back
        // through mActivity.runOnUiThread.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27072, new Class[0]).isSupported) {
                    return;
                }
                HttpManager.getInstance().jsonPost(CheckLoginManager.getInstance().getRefreshJigsaw(), JsonUtils.toJson(requestModel), new HttpCallback<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(final String responseStr, final int errorCode, String desc, Exception e) {
                        if (PatchProxy.proxy(new Object[]{responseStr, new Integer(errorCode), desc, e}, this, changeQuickRedirect, false, 27073, new Class[]{String.class, int.class, String.class, Exception.class}).isSupported) {
                            return;
                        }
                        // A reply that arrives after the activity starts finishing is dropped
                        // without touching the captcha or logging.
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27075, new Class[0]).isSupported) {
                                    return;
                                }
                                HashMap map = null;
                                // Success needs both transport errorCode 0 and a parsed response
                                // with code 0; either failing leads to the same network-failure
                                // toast for 1000 ms.
                                if (errorCode == 0) {
                                    final CheckLoginManager.CheckLoginBaseResponse response = JsonUtils.parse(responseStr, CheckLoginManager.CheckLoginBaseResponse.class);
                                    if (response != null && response.code == 0) {
                                        VerifySliderResultModel verifySliderResultModel = JsonUtils.parse(response.result, VerifySliderResultModel.class);
                                        VerifySliderResultRiskInfoModel riskInfo = verifySliderResultModel.risk_info;
                                        // The new token is written to the model from
                                        // SlideUtil.getRequestModel(), which is where the next
                                        // sign computation reads its token.
                                        SlideUtil.getRequestModel().token = verifySliderResultModel.token;

                                        map = new HashMap();
                                        map.put("code", response.code);
                                        map.put("message", response.message);
                                        map.put("risk_level", riskInfo.risk_level);
                                        map.put("process_type", riskInfo.process_type);
                                        map.put("rid", requestModel.rid);
                                        map.put("token", verifySliderResultModel.token);
                                        captcha.refreshBgBitmap(verifySliderResultModel);
                                    } else {
                                        LoginImageVerifyDialog.showToast(getActivity(), CheckLogin.STRING_NETWORK_FAIL, 1000);
                                    }
                                } else {
                                    LoginImageVerifyDialog.showToast(getActivity(), CheckLogin.STRING_NETWORK_FAIL, 1000);

                                }
                                // The callback trace is always logged; on any failure the map is
                                // still null.
                                UBTLogUtil.logTrace("o_verify_slider_app_callback", map);
                            }
                        });
                    }
                });
            }
        }).start();
    }


    /**
     * Sends one drag answer for checking and acts on the verdict. SlideUtil.onTraceEndTime closes
     * the timing started for this challenge. The paths that offer a new challenge call
     * onTraceStartTime again before showing it.
     */
    public void sendVerifySlider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27064, new Class[0]).isSupported) {
            return;
        }
        SlideUtil.onTraceEndTime();
        final CheckLoginManager.CheckLoginRequestModel requestModel = SlideUtil.getRequestModel();
        // verify_msg is the encrypted JSON of the drag model, and the sign is computed over that
        // encrypted string plus dimensions, extend_param, "JIGSAW" and the current token.
        requestModel.verify_msg = SlideUtil.encrypt(verifyMsgModel.toJSONObject().toString());
        requestModel.sign = SlideUtil.getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, "JIGSAW"
                , SlideUtil.getRequestModel().token);

        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27076, new Class[0]).isSupported) {
                    return;
                }
                HttpManager.getInstance().jsonPost(CheckLoginManager.getInstance().getVerifyJigsaw(), JsonUtils.toJson(requestModel), new HttpCallback<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(final String responseStr, final int errorCode, String desc, Exception e) {
                        if (PatchProxy.proxy(new Object[]{responseStr, new Integer(errorCode), desc, e}, this, changeQuickRedirect, false, 27077, new Class[]{String.class, int.class, String.class, Exception.class}).isSupported) {
                            return;
                        }
                        // Same guard as in refreshSlider: no UI work once the activity is
                        // finishing.
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27079, new Class[0]).isSupported) {
                                    return;
                                }
                                HashMap map = null;
                                if (errorCode == 0) {
                                    final CheckLoginManager.CheckLoginBaseResponse response = JsonUtils.parse(responseStr, CheckLoginManager.CheckLoginBaseResponse.class);
                                    if (response != null && response.code == 0) {
                                        final VerifySliderResultModel verifySliderResultModel = JsonUtils.parse(response.result, VerifySliderResultModel.class);
                                        VerifySliderResultRiskInfoModel riskInfo = verifySliderResultModel.risk_info;
                                        // Only risk_level "0" with a non-empty token counts as a
                                        // pass. For example, risk_level "0" with an empty token
                                        // goes to onOperFail here, and below it misses every "1"
                                        // branch and ends in the final failure branch.
                                        if ("0".equals(riskInfo.risk_level) && !StringUtil.emptyOrNull(verifySliderResultModel.token)) {
                                            //单滑验证成功
                                            SlideUtil.onOperSuccess("JIGSAW");
                                        } else {
                                            //单滑验证失败
                                            SlideUtil.onOperFail("JIGSAW");
                                        }
                                        map = new HashMap();
                                        map.put("code", response.code);
                                        map.put("message", response.message);
                                        map.put("risk_level", riskInfo.risk_level);
                                        map.put("process_type", riskInfo.process_type);
                                        map.put("rid", requestModel.rid);
                                        map.put("token", verifySliderResultModel.token);
                                        // The returned token is stored whatever the outcome, so a
                                        // retry or the image dialog signs with the token from this
                                        // reply.
                                        SlideUtil.getRequestModel().token = verifySliderResultModel.token;
                                        // Outcome dispatch: "0" plus a token means success, "1"
                                        // with ICON (any case, e.g. "icon") switches dialogs, "1"
                                        // with JIGSAW shows a new jigsaw, and anything else ends
                                        // in failure.
                                        if ("0".equals(riskInfo.risk_level) && !StringUtil.emptyOrNull(verifySliderResultModel.token)) {
                                            //验证成功
                                            captcha.setSuccess();
                                            // The 500 ms delay keeps the captcha's success state
                                            // on screen before the dialog dismisses and reports
                                            // the server code, message, token and rid through
                                            // onResult and then onSuccess.
                                            new Handler().postDelayed(new Runnable() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void run() {
                                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27080, new Class[0]).isSupported) {
                                                        return;
                                                    }
                                                    UBTLogUtil.logTrace("c_security_jigsaw_success", SlideUtil.setupCommonPrarms(null));
                                                    dismissAllowingStateLoss();
                                                    SlideUtil.onResult(response.code, response.message, verifySliderResultModel.token, requestModel.rid);
                                                    SlideUtil.onSuccess(verifySliderResultModel.token, requestModel.rid);
                                                }
                                            }, 500);

                                        } else if ("1".equals(riskInfo.risk_level) && "ICON".equalsIgnoreCase(riskInfo.process_type)) {
                                            //需要切换到图标点选验证
                                            new Handler().postDelayed(new Runnable() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void run() {
                                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27081, new Class[0]).isSupported) {
                                                        return;
                                                    }
                                                    // Timing restarts for the new challenge, and the
                                                    // image dialog receives the reply's model under the
                                                    // same "verify_slider_result" key. It is added with
                                                    // a state-loss-tolerant commit before this dialog
                                                    // dismisses itself, 300 ms after the reply.
                                                    SlideUtil.onTraceStartTime();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("verify_slider_result", verifySliderResultModel);
                                                    dialogFragment = LoginImageVerifyDialog.getNewInstance(bundle);
                                                    FragmentTransaction fragmentTransaction = mActivity.getFragmentManager().beginTransaction();
                                                    fragmentTransaction.add(dialogFragment, "SlideImageDialog");
                                                    fragmentTransaction.commitAllowingStateLoss();
                                                    dismissAllowingStateLoss();
                                                }
                                            }, 300);

                                        } else if ("1".equals(riskInfo.risk_level) && "JIGSAW".equalsIgnoreCase(riskInfo.process_type)) {
                                            //验证失败需要重新输
                                            SlideUtil.onTraceStartTime();
                                            // The retry shows the challenge from this reply, and
                                            // the timing for it was restarted on the line above.
                                            captcha.refreshBgBitmap(verifySliderResultModel);
                                        } else {
                                            //验证失败且不需要再输一次
                                            LoginImageVerifyDialog.showToast(getActivity(), CheckLogin.STRING_VERI_FAIL, 1000);
                                            // Terminal failure: result code -1204 with the
                                            // verification-failure string and the request rid,
                                            // then onFail, then the dialog closes.
                                            SlideUtil.onResult(-1204, CheckLogin.STRING_VERI_FAIL, "", requestModel.rid);
                                            SlideUtil.onFail(-1204, CheckLogin.STRING_VERI_FAIL);
                                            dismissAllowingStateLoss();
                                        }
                                    } else {
                                        //网络错误
                                        SlideUtil.onOperFail("JIGSAW");
                                        // On a network or parse failure the drag is logged as a
                                        // failed operation and the original argument challenge is
                                        // shown again.
                                        LoginImageVerifyDialog.showToast(getActivity(), CheckLogin.STRING_NETWORK_FAIL, 1000);
                                        captcha.refreshBgBitmap(mVerifySliderResultModel);
                                    }
                                } else {
                                    //网络错误
                                    SlideUtil.onOperFail("JIGSAW");
                                    LoginImageVerifyDialog.showToast(getActivity(), CheckLogin.STRING_NETWORK_FAIL, 1000);
                                    captcha.refreshBgBitmap(mVerifySliderResultModel);
                                }

                                // As in refreshSlider, the map is null whenever the reply could
                                // not be used.
                                UBTLogUtil.logTrace("o_verify_slider_app_callback", map);

                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Apart from the PatchProxy check, callers use show exactly as on any DialogFragment.
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 27066, new Class[]{FragmentManager.class, String.class}).isSupported) {
            return;
        }
        // FragmentManager throws IllegalStateException when show is called after state has been
        // saved. It is caught, and the dialog is then added with a commit that allows state loss.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // The fallback adds this fragment under the same tag on the given manager.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

}
