/*
 * Lancet proxy hooks that replace calls to six android.hardware.Camera methods. Each hook asks the
 * privacy firewall's ActionGuard about the call, passing the caller, the class name and the method
 * name. Only an answer of listen lets the real camera call run; any other answer skips it.
 */
package ctrip.android.view.scan.manager;

import android.hardware.Camera;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;
import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

/**
 * Camera calls go through only when the privacy firewall answers {@link ActionType#listen}.
 */
class ScanCameraHooks {
    /**
     * The private constructor means this holder of static hooks is never instantiated.
     */
    private ScanCameraHooks(){

    }
    /**
     * When the call is denied, the caller gets null instead of a Camera, so code that opens the
     * camera must handle a null result.
     */
    @Proxy("open")
    @TargetClass("android.hardware.Camera")
    static Camera openHook(int cameraId) {
        ActionType result = ActionGuard.getInstance().getActionType(
                FirewallCallerInfo.getCaller(), "android.hardware.Camera",
                "open");
        if (ActionType.listen.equals(result)) {

            return Camera.open(cameraId);
        }
        return null;
    }
    /**
     * When the call is denied, cameraInfo is left unfilled and no error is raised.
     */
    @Proxy("getCameraInfo")
    @TargetClass("android.hardware.Camera")
    static void getCameraInfoHook(int cameraId, Camera.CameraInfo cameraInfo) {
        ActionType result = ActionGuard.getInstance().getActionType(
                FirewallCallerInfo.getCaller(), "android.hardware.Camera",
                "getCameraInfo");
        if (ActionType.listen.equals(result)) {

            Camera.getCameraInfo(cameraId, cameraInfo);
        }
    }
    /**
     * Denied stop, start, capture and buffer calls return silently, so the camera may not be in
     * the state the caller expects.
     */
    @Proxy("stopPreview")
    @TargetClass("android.hardware.Camera")
    static void stopPreviewHook(Camera camera) {
        ActionType result = ActionGuard.getInstance().getActionType(
                FirewallCallerInfo.getCaller(), "android.hardware.Camera",
                "stopPreview");
        if (ActionType.listen.equals(result)) {

            camera.stopPreview();
        }
    }
    @Proxy("startPreview")
    @TargetClass("android.hardware.Camera")
    static void startPreviewHook(Camera camera) {
        ActionType result = ActionGuard.getInstance().getActionType(
                FirewallCallerInfo.getCaller(), "android.hardware.Camera",
                "startPreview");
        if (ActionType.listen.equals(result)) {

            camera.startPreview();
        }
    }
    /**
     * When the call is denied, no picture is taken, so none of the shutter or picture callbacks
     * fire.
     */
    @Proxy("takePicture")
    @TargetClass("android.hardware.Camera")
    static void takePictureHook(Camera camera,Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview) {
        ActionType result = ActionGuard.getInstance().getActionType(
                FirewallCallerInfo.getCaller(), "android.hardware.Camera",
                "takePicture");
        if (ActionType.listen.equals(result)) {

            camera.takePicture(shutter, raw, postview);
        }
    }
    /**
     * When the call is denied, the buffer is not queued, so the camera gets no buffer from this
     * call.
     */
    @Proxy("addCallbackBuffer")
    @TargetClass("android.hardware.Camera")
    static void addCallbackBufferHook(Camera camera,byte[] callbackBuffer) {
        ActionType result = ActionGuard.getInstance().getActionType(
                FirewallCallerInfo.getCaller(), "android.hardware.Camera",
                "addCallbackBuffer");
        if (ActionType.listen.equals(result)) {

            camera.addCallbackBuffer(callbackBuffer);
        }
    }
}
