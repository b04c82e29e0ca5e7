// Stands in for the maker's VoIP call kit (ctrip.voip.callkit.bean; not served): where the kit's page
// views and traces go (the app's UBT logger, or the kit's own).
package ctrip.voip.callkit.bean;

public enum UBTType {
    USEUBT_APP,
    USEUBT_SDK
}
