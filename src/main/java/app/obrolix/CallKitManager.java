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
}
