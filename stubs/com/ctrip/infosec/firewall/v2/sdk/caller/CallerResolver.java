// Stand-in for the maker's privacy-firewall SDK: CallerResolver is another name of FirewallCallerInfo.
package com.ctrip.infosec.firewall.v2.sdk.caller;

public final class CallerResolver extends FirewallCallerInfo {
    private CallerResolver() {
    }
}
