// Stands in for the VVAC (visual IVR) event sent to the call centre (obfuscated package p5, no copy in
// the tree): the ids of the call and the ASR action, written as XML by app.obrolix.VvacEventCodec.
package p5;

import ctrip.voip.callkit.visualization.asrenum.ASRAction;

public class VvacEventData {
    public String reqUuid;
    public String cmCallId;
    public String xcid;
    public String cmIp;
    public String oid;
    public String qid;
    public ASRAction action;
    public String biz;
    public String ext;
}
