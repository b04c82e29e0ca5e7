/*
 * Exposes a single log method to page JavaScript through @JavascriptInterface and hands each
 * message to L.d under the tag nativeLocation. Callers get the one shared instance from
 * getInstance because the constructor is private.
 */
package com.ctrip.dorlevio.kit.location;

import android.common.lib.logcat.L;
import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * JavaScript bridge that writes the messages it receives to the log.
 */

public class JsConsole {

    //-------------------------------Patch Zone Start----------------------------------------//
    public static ChangeQuickRedirect changeQuickRedirect;
    //-------------------------------Patch Zone End----------------------------------------//

    private JsConsole(){}
    private static final JsConsole INSTANCE = new JsConsole();
    public static JsConsole getInstance(){
        return INSTANCE;
    }

    @JavascriptInterface
    public void log(String content){
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 996, new Class[]{String.class}).isSupported) {
            return;
        } else {
            // Logged with the prefix js_console_detail=; a null content is written as the text
            // null by string concatenation.
            L.d("nativeLocation","js_console_detail=" + content);
        }
    }

}
