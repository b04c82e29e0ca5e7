// Stand-in for the maker's privacy-firewall SDK (com.ctrip.infosec.firewall.v2.sdk): what the host app
// tells the firewall about itself (see BaseLibInit.initSecurityFireWall).
package com.ctrip.infosec.firewall.v2.sdk;

public interface FirewallCallback {
    String getClientID();

    String getEnv();

    String getInnerVersion();

    String getAppId();

    String getSid();

    Boolean isPrivacyMode();

    Boolean isOnForeground();
}
