/*
 * Runs one face verification session and returns its outcome to the caller. onCreate restores the
 * verify info from the intent and fetches a protocol, and ProtocolCallback feeds
 * handleProtocolResponse, which either checks camera permission at once or shows the tips view. A
 * granted permission leads through startPreDetect and InitCallback to the verifier, whose results
 * arrive in onDetectResult; a live pass either finishes directly in photo mode or goes to the
 * server and is judged in handleCheckFaceResult. Every exit through finishWithResult sets status
 * "1" for success, "2" for failure or "3" for user cancel, and the static helpers let the
 * package's callback classes reach the private views.
 */
package com.lantalio.faceverify.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.lantalio.faceverify.R;
import com.lantalio.faceverify.config.ServerConfig;
import com.lantalio.faceverify.data.info.LiveDetectData;
import com.lantalio.faceverify.data.info.VerifyInfo;
import com.lantalio.faceverify.data.req.CheckFaceParam;
import com.lantalio.faceverify.data.req.ProtocolParam;
import com.lantalio.faceverify.data.res.CheckFaceResult;
import com.lantalio.faceverify.data.res.ProtocolResult;
import com.lantalio.faceverify.manager.VerifyCallback;
import com.lantalio.faceverify.manager.VerifyManager;
import com.lantalio.faceverify.net.HttpResponse2;
import com.lantalio.faceverify.net.RequestExecutor;
import com.lantalio.faceverify.permission.FaceEnvUtils;
import com.lantalio.faceverify.permission.PermissionHelper;
import com.lantalio.faceverify.ui.view.ConfirmDialogFragment;
import com.lantalio.faceverify.ui.view.ProgressView;
import com.lantalio.faceverify.ui.view.TipsView;
import com.lantalio.faceverify.utils.PageTracer;
import com.lantalio.faceverify.utils.SignUtils;

public class DetectActivity extends Activity implements VerifyCallback {
    /**
     * Package-visible so the callback classes can read the token and pass it to FaceEnvUtils; set
     * in onCreate from the manager.
     */
    VerifyInfo verifyInfo;
    private ProgressView progressView;
    private TipsView tipsView;
    private ConfirmDialogFragment errorDialog;
    /**
     * Created lazily by startDetect or handleProtocolResponse, whichever runs first, and then
     * reused for permission re-checks and permission results.
     */
    private PermissionHelper detectFlow;
    /**
     * Set only when the protocol response parses and reports success; it stays null otherwise and
     * the flow still continues.
     */
    private ProtocolResult.ResultData protocolData;
    /**
     * Process-wide guard: a fresh launch within 2000 ms of another fresh launch finishes
     * immediately, so rapid repeated starts do not stack screens.
     */
    private static volatile boolean sCreating = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 202 makes the helper check permissions again; other request
        // codes, or a helper not yet created, are ignored.
        if (detectFlow != null && 202 == requestCode){
            detectFlow.checkPermissions();
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard applies only to a fresh start; a recreation with saved state passes through,
        // so a restored screen is not closed.
        if (savedInstanceState == null) {
            if (sCreating) {
                finish();
                return;
            }
            sCreating = true;
            // The Handler is bound to the thread running onCreate, and it clears the flag after
            // two seconds so a later launch is accepted again.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    sCreating = false;
                }
            }, 2000);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Transparent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The manager is released for this activity before the verify info is restored from the
        // launch extras and read back into verifyInfo.
        VerifyManager.getInstance().release(this);
        VerifyManager.getInstance().restoreInfo(getIntent().getExtras());
        verifyInfo = VerifyManager.getInstance().getVerifyInfo();
        if (verifyInfo != null && !TextUtils.isEmpty(verifyInfo.token)
                && FaceEnvUtils.isQunarApp(this)) {
            PageTracer.sendPageTrace(this, verifyInfo.token, "c_pay_facecheck_apply", "", "");
        }
        // An absent or invalid verify info ends the screen with a toast and no result set, before
        // any layout is inflated or request sent.
        if (verifyInfo == null || !verifyInfo.isValid()) {
            FaceEnvUtils.showToast(this, "出错了,缺少必要参数");
            finish();
            return;
        }
        ServerConfig.getInstance().isTestMode();
        setContentView(R.layout.facelib_detect_activity_layout);
        progressView = (ProgressView) findViewById(R.id.facelib_detect_progressbar);
        tipsView = (TipsView) findViewById(R.id.facelib_detect_tipsview);
        // Fetch the protocol
        ProtocolCallback callback = new ProtocolCallback(this);
        ProtocolParam param = new ProtocolParam();
        param.token = verifyInfo.token;
        // The signature is computed from param, so the token is set before it.
        param.hmac = SignUtils.signProtocol(param);
        String url = ServerConfig.getFaceAgreementUrl();
        RequestExecutor.send(url, param, "result_fetch_protocol", callback);
        PageTracer.sendPageTrace(this, verifyInfo.token, "FaceSDK_Enter", verifyInfo.terminalInfo,
                null);

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (tipsView != null) {
            // Stops the tips view's timer so it does not fire after the screen is gone.
            tipsView.cancelTimer();
        }
        VerifyManager.getInstance().clearIfActivity(this);
        ServerConfig.getInstance().isTestMode();
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (detectFlow != null) {
            // Permission results are forwarded to the helper; before the helper exists they are
            // dropped.
            detectFlow.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Back is swallowed, so the session ends only through finishWithResult or the early finish
     * calls in onCreate.
     */
    @Override public void onBackPressed() {
    }

    public void startDetect() {
        if (detectFlow == null) {
            detectFlow = new PermissionHelper(this, new CameraCallback(this));
        }
        detectFlow.checkPermissions();
    }

    public void onDetectResult(LiveDetectData data) {
        PageTracer.sendPageTrace(this, verifyInfo.token, "FaceSDK_detect_result",
                data.errorCode + "=" + data.errorMessage, null);
        // Code "1000" marks a live-check pass; any other code is either a user cancel, reported as
        // status "3", or a failure, reported as status "2".
        if ("1000".equals(data.errorCode)) {
            // In photo mode the pass alone is the result; otherwise the best image and live data
            // go to the server for a face check.
            if (verifyInfo.isPhotoMode()) {
                finishWithResult("1", data.errorCode, data.errorMessage, "");
            } else {
                // Check the face on the server
                CheckFaceCallback callback = new CheckFaceCallback(this);

                CheckFaceParam param = new CheckFaceParam();
                param.token = verifyInfo.token;
                param.accessMode = "SDK";
                param.images = data.bestImage;
                param.actions = "best";
                param.live = data.liveData;
                param.terminalInfo = verifyInfo.terminalInfo;
                param.checkChannel = verifyInfo.channel;
                // Signed last, from the filled param, so every field is set first.
                param.hmac = SignUtils.signCheckFace(param);
                String url = ServerConfig.getCheckFaceUrl();
                RequestExecutor.send(url, param, "result_check_face", callback);
            }
        } else if (VerifyManager.getInstance().isUserCancel(data)) {
            PageTracer.sendPageTrace(this, verifyInfo.token, "FACE_DETECT_FAIL",
                    data.errorCode + "=" + data.errorMessage, "3");
            finishWithResult("3", data.errorCode, data.errorMessage,
                    FaceEnvUtils.checkEnvironmentMismatch(verifyInfo, "活体检测过程中，点击取消"));
        } else {
            // For error code E and message M the trace text is "E=M#" followed by the verify
            // info's face data.
            String fail = data.errorCode + "=" + data.errorMessage + "#" + verifyInfo.faceData;
            PageTracer.sendPageTrace(this, verifyInfo.token, "FACE_DETECT_FAIL", fail,
                    "2");
            finishWithResult("2", data.errorCode, data.errorMessage,
                    FaceEnvUtils.checkEnvironmentMismatch(verifyInfo, "活体检测失败"));
        }
    }

    /**
     * Single exit for the session: shows a toast with the verifier name and codes, sends outcome
     * traces, and returns status, token, codes, a fixed face-data path name and the verifier type
     * as intent extras.
     */
    public void finishWithResult(String status, String errCode, String errMessage,
            String debugMessage) {
        String name = VerifyManager.getInstance().getVerifierName();
        FaceEnvUtils.showToast(this, name + ":errCode=" + errCode + ",errMsg=" + errMessage);
        if (verifyInfo != null && !TextUtils.isEmpty(verifyInfo.token)) {
            if (FaceEnvUtils.isQunarApp(this)) {
                // Status "1" traces success and "3" traces cancel; every other status, including
                // "2", traces failure.
                if ("1".equals(status)) {
                    PageTracer.sendPageTrace(this, verifyInfo.token, "c_pay_facecheck_suc", "", "");
                } else if ("3".equals(status)) {
                    PageTracer.sendPageTrace(this, verifyInfo.token, "c_pay_facecheck_cancle", "",
                            "");
                } else {
                    PageTracer.sendPageTrace(this, verifyInfo.token, "c_pay_facecheck_fail", "",
                            "");
                }
            }
        }
        PageTracer.sendPageTrace(this, verifyInfo.token, "FaceSDK_Exit", null,
                "status=" + status + "&errorCode=" + errCode + "&errorMessage=" + errMessage
                        + "&debugMessage=" + debugMessage);
        final Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("token", verifyInfo.token);
        intent.putExtra("errorCode", errCode);
        intent.putExtra("errorMessage", errMessage);
        intent.putExtra("faceDataPath", "com.lantalio.faceverify.utils.DataHolder_getFaceImage");
        intent.putExtra("channel", VerifyManager.getInstance().getVerifierType());
        // The result code is always RESULT_OK; the caller reads the outcome from the status extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs after the camera permission is granted: initialises the verifier for this activity,
     * then starts it with an InitCallback that receives the pre-detect outcome.
     */
    static void startPreDetect(final DetectActivity activity) {
        PageTracer.sendPageTrace(activity, activity.verifyInfo.token, "FaceSDK_start_preDetect",
                null, null);
        VerifyManager.getInstance().initVerifier(activity);
        VerifyManager.getInstance().startVerify(activity, new InitCallback(activity));
    }

    /**
     * hideProgress and showProgressMessage exist so callbacks in the package can drive the private
     * progress view.
     */
    static void hideProgress(DetectActivity activity) {
        activity.progressView.setVisibility(View.GONE);
    }

    static void showProgressMessage(DetectActivity activity, String message) {
        activity.progressView.showMessage(message);
    }

    static void handleCheckFaceResult(DetectActivity activity, CheckFaceResult result) {
        PageTracer.sendPageTrace(activity, activity.verifyInfo.token, "FaceSDK_check_result",
                "errcode=" + result.errcode + "&errmsg=" + result.errmsg, null);
        // isSuccess alone decides the status; both branches pass the server's errcode and errmsg
        // through unchanged.
        if (result.isSuccess()) {
            activity.finishWithResult("1", result.errcode, result.errmsg, "");
        } else {
            activity.finishWithResult("2", result.errcode, result.errmsg,
                    FaceEnvUtils.checkEnvironmentMismatch(activity.verifyInfo, "活体检测成功，校验人脸信息失败"));
        }
    }

    static void showRetryDialog(DetectActivity activity, HttpResponse2 response) {
        // Any earlier dialog is dismissed first so at most one retry dialog is on screen;
        // dismissAllowingStateLoss avoids a state-loss exception if the activity has already saved
        // its state.
        if (activity.errorDialog != null) {
            activity.errorDialog.dismissAllowingStateLoss();
            activity.errorDialog = null;
        }
        activity.errorDialog = new ConfirmDialogFragment();
        // Retry resends the failed request with its original url, param, tag and handler; cancel
        // ends the session with code "901".
        activity.errorDialog.setMessage2(activity.getString(R.string.facelib_error_network))
                            .setPositiveButton(activity.getString(R.string.facelib_dialog_retry),
                                    new RetryClickListener(activity, response))
                            .setNegativeButton(activity.getString(R.string.facelib_dialog_cancel),
                                    new CancelClickListener(activity))
                            .show(activity.getFragmentManager());
    }

    static void handleProtocolResponse(DetectActivity activity, HttpResponse2 response) {
        // Only the protocol tag is parsed; with any other tag the earlier protocolData, if any, is
        // still used below.
        if (response.tag.equals("result_fetch_protocol")) {
            if(!TextUtils.isEmpty(response.body)){
                // Unwraps a nested object sent as a quoted string: {"data":"{\"k\":\"v\"}"}
                // becomes {"data":{"k":"v"}}, which fastjson can then map onto ProtocolResult.
                response.body = response.body.replace("\\\"","\"");
                response.body = response.body.replace("\"{","{");
                response.body = response.body.replace("}\"","}");
            }
            ProtocolResult result = JSON.parseObject(response.body, ProtocolResult.class);
            // A null result, as from an empty body, or an unsuccessful one leaves protocolData
            // unchanged.
            if (result != null && result.isSuccess()) {
                activity.protocolData = result.data;
            }
            if (result != null && result.data != null && activity.verifyInfo != null) {
                PageTracer.sendPageTrace(activity, activity.verifyInfo.token,
                        "o_face_qunar_get_token",
                        "faceToken:" + result.data.faceToken, null);
            }
        }
        // Protocol data, when present, is read into verifyInfo before detectMode is traced and
        // shouldHideTips is asked, so both see it.
        if (activity.protocolData != null) {
            activity.verifyInfo.readFetchInitData(activity.protocolData);
        }
        PageTracer.sendPageTrace(activity, activity.verifyInfo.token, "FACE_SDK_DETECT_MODE",
                activity.verifyInfo.detectMode, null);
        // Hidden tips skip straight to the permission check; otherwise the tips view is bound with
        // protocolData, which may be null.
        if (activity.verifyInfo.shouldHideTips()) {
            if (activity.detectFlow == null) {
                activity.detectFlow = new PermissionHelper(activity, new CameraCallback(activity));
            }
            activity.detectFlow.checkPermissions();
        } else {
            activity.tipsView.bind(activity, activity.protocolData);
        }
    }
}
