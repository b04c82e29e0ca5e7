// Stands in for the VVAC (visual IVR) event received from the call centre (obfuscated package p5, no
// copy in the tree), as app.obrolix.VvacEventCodec reads it from JSON.
package p5;

import ctrip.voip.callkit.visualization.asrenum.ASRAction;

public class CallEvent {
    public String reqUuid;
    public String cmCallId;
    public String xcid;
    public String cmIp;
    public String answerKey;
    public ASRAction action;
    public String biz;
    public String ext;
}
