// Stand-in for the maker's app.obrolix.CallKitManager (not in the first commit), written by this project.
package app.obrolix;

import com.ctrip.basebiz.phonesdk.wrap.model.PBXASRInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallInfoType;

import org.json.JSONObject;

import ctrip.voip.uikit.plugin.VoipCallEngine;

/**
 * Takes the visual-IVR (VVAC) events the call centre sends during a call (PBX INFO, XML or JSON)
 * and drives the ASR state of the call screen: a vvac event starts or continues the ASR view, an
 * event with no action left ends it.
 */
public class CallKitManager {
    private static final CallKitManager INSTANCE = new CallKitManager();
    private p5.CallEvent lastEvent;

    public static CallKitManager getInstance() {
        return INSTANCE;
    }

    public void handlePbxInfo(PBXASRInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        VvacEventCodec codec = VvacEventCodec.getInstance();
        JSONObject json = info.getType() == CallInfoType.XML ? codec.xmlToJson(info.getData()) : codec.parseJson(info.getData());
        if (json == null || !codec.isVvacType(json.optString("type"))) {
            return;
        }
        lastEvent = codec.toCallEvent(json);
        if (lastEvent.action == null) {
            VoipCallEngine.getInstance().onAsrFinish();
        } else {
            VoipCallEngine.getInstance().onAsrStart();
        }
    }

    /** The last VVAC event of the current call, or null. */
    public p5.CallEvent getLastEvent() {
        return lastEvent;
    }

    /** The call ended: its VVAC events are forgotten. */
    public void clearState() {
        lastEvent = null;
    }

    /** The call window of the dialing page: the ASR answer panel, if the host registered one. */
    public android.view.View getCallView(android.app.Activity activity) {
        return VoipCallEngine.getInstance().getAsrAnswerView(activity);
    }

    /** The small window of the dialing page: the ASR order panel, if the host registered one. */
    public android.view.View getFloatView(android.app.Activity activity) {
        return VoipCallEngine.getInstance().getAsrOrderView(activity);
    }

    public void showCallWindow() {
        ctrip.voip.uikit.floatview.FloatViewController.getInstance().show();
    }

    public void hideCallWindow() {
        ctrip.voip.uikit.floatview.FloatViewController.getInstance().hide();
    }

    public void dismissCallWindow() {
        ctrip.voip.uikit.floatview.FloatViewController.getInstance().hideAll();
    }

    /** The call view is dropped with the call's VVAC events. */
    public void releaseCallView() {
        clearState();
    }

    public void setFullScreen(android.app.Activity activity, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
