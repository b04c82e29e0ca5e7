// Stand-in for the maker's privacy-firewall SDK (com.ctrip.infosec.firewall.v2.sdk): the verdict on one
// privacy-sensitive call. listen = run the real call, inject = serve a cached result, intercept = block.
package com.ctrip.infosec.firewall.v2.sdk.enums;

public enum ActionType {
    listen,
    inject,
    intercept
}
