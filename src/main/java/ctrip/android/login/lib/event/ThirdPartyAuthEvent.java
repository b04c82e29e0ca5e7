/*
 * Event object carrying a third-party authorization result in a public mutable field set by the
 * constructor.
 */
package ctrip.android.login.lib.event;

import ctrip.android.login.lib.m.ThirdAuthResult;

/**
 * 第三方授权完成的事件
 */

public class ThirdPartyAuthEvent {
    public ThirdAuthResult authResult;

    public ThirdPartyAuthEvent(ThirdAuthResult authResult) {
        this.authResult = authResult;
    }
}
