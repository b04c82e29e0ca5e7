// Stand-in for the maker's privacy-firewall SDK: a_2 is the obfuscated name of ActionGuard (a_2.a().a(...)).
package com.ctrip.infosec.firewall.v2.sdk;

public final class a_2 extends ActionGuard {
    private a_2() {
    }
}
