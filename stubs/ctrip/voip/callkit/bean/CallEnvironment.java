// Stands in for the maker's VoIP call kit (ctrip.voip.callkit.bean; not served): which VoIP
// environment, test or release, the calls go to.
package ctrip.voip.callkit.bean;

public enum CallEnvironment {
    Debug,
    Release
}
