// Stand-in for the call kit SDK's environment enum (ctrip.voip.callkit.bean, not in the tree).
package ctrip.voip.callkit.bean;

public enum CallEnvironment {
    Release,
    Debug
}
