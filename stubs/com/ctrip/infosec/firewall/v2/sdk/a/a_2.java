// Stand-in for the maker's privacy-firewall SDK: a.a_2 is the obfuscated name of FirewallCallerInfo (a_2.b()).
package com.ctrip.infosec.firewall.v2.sdk.a;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

public final class a_2 extends FirewallCallerInfo {
    private a_2() {
    }
}
