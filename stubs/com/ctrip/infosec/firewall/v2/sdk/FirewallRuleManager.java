// Stand-in for the maker's privacy-firewall SDK: FirewallRuleManager is another name of ActionGuard.
package com.ctrip.infosec.firewall.v2.sdk;

public final class FirewallRuleManager extends ActionGuard {
    private FirewallRuleManager() {
    }
}
