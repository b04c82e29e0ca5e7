// Stand-in for the maker's privacy-firewall SDK: ResultCache is another name of ExpiringStringCache.
package com.ctrip.infosec.firewall.v2.sdk.cache;

public final class ResultCache extends ExpiringStringCache {
    private ResultCache() {
    }
}
