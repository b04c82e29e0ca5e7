// Stand-in for the face-verification SDK's liveness engine wrapper (com.lantalio.faceverify.verifier,
// not in the first commit). The engines (Megvii, Tencent) are native camera SDKs that are not here. The
// camera is a picture file named by the system property "face.camera.image": with it, the engine
// starts ("1000") and its capture is that picture (Base64, as the engine's best image) handed to the
// detect page; without it, the verifier reports that no liveness engine is available and the run fails.
package com.lantalio.faceverify.verifier;

import android.app.Activity;

import com.lantalio.faceverify.data.info.LiveDetectData;
import com.lantalio.faceverify.data.info.VerifyInfo;
import com.lantalio.faceverify.manager.ResultListener;
import com.lantalio.faceverify.manager.VerifyCallback;
import com.lantalio.faceverify.ui.DetectActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public abstract class Verifier {
    public static final String CODE_NO_ENGINE = "NO_ENGINE";

    protected final VerifyInfo info;

    protected Verifier(VerifyInfo info) {
        this.info = info;
    }

    public void init(Activity activity) {
    }

    private static String capture() {
        String path = System.getProperty("face.camera.image");
        try {
            return path == null ? null : Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(path)));
        } catch (Exception e) {
            return null;
        }
    }

    public void startVerify(Activity activity, ResultListener listener) {
        if (listener == null) {
            return;
        }
        boolean camera = capture() != null;
        listener.onFinished(camera);
        if (camera) {
            listener.onResult("1000", "SUCCESS");
        } else {
            listener.onResult(CODE_NO_ENGINE, getClass().getSimpleName() + ": no liveness engine on this device");
        }
    }

    /** The detection runs on the camera picture; its result goes to the detect page. */
    public void forwardCallback(Activity activity, VerifyCallback callback) {
        String image = capture();
        if (!(callback instanceof DetectActivity)) {
            return;
        }
        LiveDetectData data = new LiveDetectData();
        data.token = info.token;
        data.errorCode = image != null ? "1000" : CODE_NO_ENGINE;
        data.errorMessage = image != null ? "SUCCESS" : "no camera picture";
        data.bestImage = image;
        data.liveData = "";
        ((DetectActivity) callback).onDetectResult(data);
    }
}
