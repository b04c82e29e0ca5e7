/*
 * Tracks whether an audio message is unplayed, played or playing. It has two overloads of
 * statusOfValue, one taking the numeric code and one taking the constant name, and both fall back
 * to UNPLAY.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息收听状态
 * <p>
 * MessagePlayStatus.UNPLAY = 0未收听
 * MessagePlayStatus.PLAY = 1已收听
 * MessagePlayStatus.PLAYING = 2正在播放音频
 */

public enum MessagePlayStatus {

    UNPLAY(0),
    PLAY(1),
    PLAYING(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _type;

    MessagePlayStatus(int number) {
        _type = number;
    }

    public static MessagePlayStatus statusOfValue(int value) {
        // Codes 0 to 2 map directly. Any other code also gives UNPLAY, so UNPLAY is the fallback
        // as well as code 0.
        switch (value) {
            case 0:
                return UNPLAY;
            case 1:
                return PLAY;
            case 2:
                return PLAYING;
            default:
                return UNPLAY;
        }
    }

    public static MessagePlayStatus statusOfValue(String value) {
        // A hot-fix patch held in changeQuickRedirect may supply the result before the name is
        // looked up.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5730,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (MessagePlayStatus) proxyResult.result;
        }
        try {
            // The name must match exactly, including case, so "PLAY" gives PLAY. Input such as
            // "play" or null raises an exception that is caught and turned into UNPLAY.
            return valueOf(value);
        } catch (Exception e) {
            return UNPLAY;
        }
    }

    public int getValue() {
        return _type;
    }
}
