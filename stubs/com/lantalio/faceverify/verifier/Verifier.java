// Stand-in for the face-verification SDK's liveness engine wrapper (com.lantalio.faceverify.verifier,
// not in the first commit). The engines (Megvii, Tencent) are native camera SDKs that are not here: a
// verifier starts, reports that no liveness engine is available, and so the run ends as a failure.
package com.lantalio.faceverify.verifier;

import android.app.Activity;

import com.lantalio.faceverify.data.info.VerifyInfo;
import com.lantalio.faceverify.manager.ResultListener;
import com.lantalio.faceverify.manager.VerifyCallback;

public abstract class Verifier {
    public static final String CODE_NO_ENGINE = "NO_ENGINE";

    protected final VerifyInfo info;

    protected Verifier(VerifyInfo info) {
        this.info = info;
    }

    public void init(Activity activity) {
    }

    public void startVerify(Activity activity, ResultListener listener) {
        if (listener != null) {
            listener.onFinished(false);
            listener.onResult(CODE_NO_ENGINE, getClass().getSimpleName() + ": no liveness engine on this device");
        }
    }

    public void forwardCallback(Activity activity, VerifyCallback callback) {
    }
}
