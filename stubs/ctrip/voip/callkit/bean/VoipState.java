// Stand-in for the VoIP kit's call states sent to the call centre (ctrip.voip.callkit.bean, no file of
// that package in the first commit): the value goes into the <state> element of a voipState event.
package ctrip.voip.callkit.bean;

public enum VoipState {
    MUTE("mute"),
    UNMUTE("unmute"),
    POORNETWORK("poorNetwork"),
    POORNETWORKRESTORE("poorNetworkRestore"),
    BACKGROUND("background");

    public final String value;

    VoipState(String value) {
        this.value = value;
    }
}
