// Stand-in for the Weibo SDK (com.sina.weibo.sdk), not served by any registry here.
package com.sina.weibo.sdk.openapi;

public interface IWBAPI {
    boolean isWBAppInstalled();
}
