/*
 * Singleton that drives one face-verification session: restoreInfo rebuilds the VerifyInfo from a
 * saved Bundle, initVerifier picks and initializes a verifier from that info, and startVerify runs
 * it, so calls must come in that order. The chosen verifier also decides the type code, name and
 * user-cancel test given to other code. release drops info and verifier, clears test mode and
 * remembers the activity, so clearIfActivity can later null the verifier only for that same
 * activity.
 */
package com.lantalio.faceverify.manager;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.faceverify.verifier.MegviiVerifier;
import com.lantalio.faceverify.verifier.TencentVerifier;
import com.lantalio.faceverify.verifier.Verifier;
import com.lantalio.faceverify.config.ServerConfig;
import com.lantalio.faceverify.data.info.LiveDetectData;
import com.lantalio.faceverify.data.info.VerifyInfo;
import com.lantalio.faceverify.permission.FaceEnvUtils;
import com.lantalio.faceverify.utils.PageTracer;

import java.lang.ref.WeakReference;

public class VerifyManager {

    private Verifier verifier;
    private VerifyInfo info;
    /**
     * Weak so a released activity can still be garbage collected; compared by identity in
     * clearIfActivity.
     */
    private WeakReference<Activity> activityRef;

    private VerifyManager() {
    }

    private static VerifyManager instance;

    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    public void startVerify(Activity activity, ResultListener resultListener) {

        if (ServerConfig.getInstance().isTestMode()) {
        }
        verifier.startVerify(activity, resultListener);
    }

    public void initVerifier(Activity activity) {
        // The "tx_face" channel uses TencentVerifier unless FaceEnvUtils.isHostApp is true; any
        // other channel, including null, uses MegviiVerifier.
        if ("tx_face".equals(info.channel) && !FaceEnvUtils.isHostApp(activity)) {
            verifier = new TencentVerifier(info);
        } else {
            verifier = new MegviiVerifier(info);
        }
        verifier.init(activity);

        PageTracer.sendPageTrace(activity, info.token, "FaceSDK_Init", info.channel, null);
    }

    public VerifyInfo getVerifyInfo() {
        return info;
    }

    public void restoreInfo(Bundle savedInstanceState) {
        // Always a fresh VerifyInfo, so nothing from the previous info survives beyond what the
        // Bundle holds.
        info = new VerifyInfo();
        info.readBundle(savedInstanceState);
    }

    public void release(Activity activity) {
        activityRef = new WeakReference<>(activity);
        ServerConfig.getInstance().disableTestMode();
        info = null;
        verifier = null;
    }

    public String getVerifierType() {
        if (verifier instanceof TencentVerifier) {
            // Type "2" for TencentVerifier, "1" otherwise, including when no verifier is set.
            return "2";
        }
        return "1";
    }

    public void clearIfActivity(Activity activity) {
        if (activityRef != null && activityRef.get() == activity) {
            verifier = null;
            activityRef = null;
        }
    }

    public String getVerifierName() {
        return verifier instanceof TencentVerifier ? "tencent" : "megvii";
    }

    public boolean isUserCancel(LiveDetectData detectData) {
        if (verifier instanceof  TencentVerifier) {
            // Verifiers report cancel differently: errorCode "41000" here, errorMessage
            // "USER_CANCEL" for every other verifier.
            return "41000".equals(detectData.errorCode);
        }

        return "USER_CANCEL".equals(detectData.errorMessage);
    }

    public void forwardCallback(Activity activity, VerifyCallback callback) {
        if (verifier != null) {
            verifier.forwardCallback(activity, callback);
        }
    }
}
