/*
 * Injects a text-render check into Android WebViews and receives its result. getUiwatchJS builds
 * the script, taking a provider's script if one is set and the built-in one otherwise, and puts
 * the caller's options in place of $OPTION$. addUIWatchJS registers a WatchJSObject as
 * window.__CTUIWatch__. The page then polls its visible text and calls reportWatchEnd on that
 * object, or reportWatchEndTimeout if it gives up. Both callbacks write into the Watch entry keyed
 * by the activity's hash code. Below API 23 the script is empty and the bridge is not added.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WebviewWatchExecutor {

    /**
     * Lets the host supply its own script in place of the built-in one.
     */
    public interface UIWatchJSProvider {
        String getUIWatchJS();
    }

    /**
     * Built-in script; $OPTION$ becomes its options object (selector, textRenderedCount defaulting
     * to 2, exclude, ignoreRect defaulting to the top and bottom 20% of the viewport,
     * clientWidth/clientHeight). Every 80 ms it scans text nodes under the selector, or under
     * .hybrid_page_render_check_sign when that exists. It counts non-excluded text inside the
     * non-ignored area, and on reaching the count reports texts joined by "-,-", then "-@-", end
     * time, "-@-", and the gap since the previous scan. After 300 scans, about 24 s, it reports a
     * timeout instead.
     */
    private static String uiwatchJSDefault = "" +
            "\"use strict\";" +
            "try{!function(w){var i=false;var d=null;if(window.__isFirstHybridRenderCheckLoaded&&window.__isHybridRenderCheckLoading){console.log(\"停止上次循环\");window.CtripPage&&typeof window.CtripPage.stopPageRenderCheck===\"function\"&&window.CtripPage.stopPageRenderCheck();window.clearInterval(window.__hybridLastTimer)}if(!window.__isFirstHybridRenderCheckLoaded&&window.__isHybridRenderCheckLoading){console.log(\"取消此次循环\");return}if(!window.__isNotFirstStartRenderCheck){window.__isNotFirstStartRenderCheck=true;i=true}if(!window.__isHybridRenderCheckLoading){window.__isHybridRenderCheckLoading=true}var e=function e(){var t=0;if(!document.body||!document.documentElement){return t}if(document.body.clientHeight&&document.documentElement.clientHeight){t=document.body.clientHeight<document.documentElement.clientHeight?document.documentElement.clientHeight:document.body.clientHeight}return t};var t=function e(){var t=0;if(!document.body||!document.documentElement){return t}if(document.body.clientWidth&&document.documentElement.clientWidth){t=document.body.clientWidth<document.documentElement.clientWidth?document.documentElement.clientWidth:document.body.clientWidth}return t};if(!w){w={clientWidth:0,clientHeight:0}}var n=w.clientHeight||window.innerHeight||e();var o=w.clientWidth||window.innerWidth||t();var l={top:0,bottom:n,left:0,right:o,height:n,width:o};var u={data:[],time:0,rendered:false,stop:false};var r=0;var c=0;var a=function e(t){try{if(window.__CTUIWatch__&&typeof window.__CTUIWatch__.reportWatchEnd===\"function\"){window.__CTUIWatch__.reportWatchEnd(u.data.join(\"-,-\")+\"-@-\"+c+\"-@-\"+r)}else if(window.webkit&&window.webkit.messageHandlers&&window.webkit.messageHandlers.kRenderHandler){window.webkit.messageHandlers.kRenderHandler.postMessage({content:u.data,time:u.time,pageId:t,endTime:c,lastTime:r,pathname:window.location.origin+window.location.pathname,query:window.location.search,url:window.location.href})}}catch(e){}};var h=function e(){try{if(window.__CTUIWatch__&&typeof window.__CTUIWatch__.reportWatchEndTimeout===\"function\"){window.__CTUIWatch__.reportWatchEndTimeout()}}catch(e){}};w.textRenderedCount=w.textRenderedCount!==0?w.textRenderedCount||2:0;w.exclude=w.exclude||[];w.ignoreRect=w.ignoreRect||{};w.ignoreRect={top:w.ignoreRect.top||.2,left:w.ignoreRect.left||0,bottom:w.ignoreRect.bottom||.2,right:w.ignoreRect.right||0};var f=0;var m=function e(){var t=document.querySelectorAll((w.selector?w.selector:\"body\")+\" *:not(empty):not(script):not(img):not(link)\");var n=document.querySelectorAll(\".hybrid_page_render_check_sign *:not(empty):not(script):not(img):not(link)\");if(n&&n.length>0){t=n}w._textRenderedCount=0;w.data=[];u={data:[],rendered:false,time:0};try{if(t&&typeof t.forEach===\"function\"){t.forEach(function(e){_(e);if(u.rendered){throw\"rendered\"}})}}catch(e){}};var _=function e(t){if(u.rendered){return}var n=t.getBoundingClientRect();var i=t.childNodes.length-1;var d=w.ignoreRect;var o=n.top>d.top*l.height&&n.bottom<(1-d.bottom)*l.height&&n.left>d.left*l.width&&n.right<(1-d.right)*l.width;for(var r=0,c;r<=i;r++){c=t.childNodes[r];var a=(c.nodeValue||\"\").trim();if(a&&c.nodeName===\"#text\"){if(o){if(!w.exclude.includes(a)){w._textRenderedCount++;w.data.push(a)}if(w._textRenderedCount>=w.textRenderedCount){return u={data:w.data,time:0,rendered:true}}}return}}};var s=function e(t){var n=(new Date).getTime();f++;m();u.time=(new Date).getTime()-n;r=c;c=(new Date).getTime();if(f<=1){r=0}else{r=c-r}if(t){t()}if(u.rendered){if(typeof window[\"__bfi\"]!==\"undefined\"){__bfi.push([\"_getPageid\",function(e,t){a(t)}])}else{a()}window.clearInterval(d);window.__isHybridRenderCheckLoading=false;if(i){window.__isFirstHybridRenderCheckLoaded=true}}};s(function(){d=window.setInterval(function(){if(f>=300){window.clearInterval(d);console.log(\"timeout\");window.__isHybridRenderCheckLoading=false;if(i){window.__isFirstHybridRenderCheckLoaded=true}return h()}s()},80)});window.__hybridLastTimer=d}($OPTION$)}catch(e){}\n";

    /**
     * The single instance is built the first time instance() touches Holder, and the JVM runs that
     * class initialisation once.
     */
    private static class Holder {
        private static final WebviewWatchExecutor instance = new WebviewWatchExecutor();
    }

    private UIWatchJSProvider jsProvider;

    /**
     * Caches the provider's script once it is non-empty; while it stays empty, every getUiwatchJS
     * call asks the provider again.
     */
    private String uiWatchJS;

    private WebviewWatchExecutor() {
    }

    public static WebviewWatchExecutor instance() {
        return Holder.instance;
    }

    public void setUIWatchJsProvider(UIWatchJSProvider provider) {
        jsProvider = provider;
    }

    /**
     * parameter is used as a regex replacement string, so a '$' or '\' inside it is read as a
     * group reference or an escape rather than copied.
     */
    public String getUiwatchJS(String parameter) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        if (TextUtils.isEmpty(uiWatchJS)) {
            if (jsProvider != null) {
                try {
                    uiWatchJS = jsProvider.getUIWatchJS();
                } catch (Exception e) {
                    // A failing provider leaves the cache empty, so this call falls back to the
                    // built-in script and the next call retries the provider.
                    LogUtil.e("error when getUiwatchJS ", e.getMessage());
                }
            }
        }
        String result = !TextUtils.isEmpty(uiWatchJS) ? uiWatchJS : uiwatchJSDefault;
        result = result.replaceFirst("\\$OPTION\\$", parameter);
        return result;
    }

    public void addUIWatchJS(Activity activity, WebView webview) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The bridge name has to match window.__CTUIWatch__ in the script; otherwise the script
        // never reaches reportWatchEnd on Android.
        webview.addJavascriptInterface(new WatchJSObject(activity.hashCode()), "__CTUIWatch__");
    }

    /**
     * JavaScript-facing callback object tied to one activity by its hash code, which keys every
     * Watch call it makes.
     */
    public static class WatchJSObject {

        int activityHashCode;
        long startTime;

        public WatchJSObject(int activityHashCode) {
            this.activityHashCode = activityHashCode;
            // Read when the object is registered, so the Watch entry for this activity has to be
            // in place before addUIWatchJS runs.
            startTime = Watch.getInstance().getCurrentEntry(activityHashCode).getStartTime();
        }

        @JavascriptInterface
        public void reportWatchEnd(String texts) {
            final WatchEntry entry = Watch.getInstance().getCurrentEntry(activityHashCode);
            Map<String, String> extParams = new HashMap<>();
            extParams.put("scanTextsForH5", texts);
            // The script's message splits into texts, end time and deviation; deviation is the gap
            // between the last two scans and is 0 on the first scan.
            String[] details = texts.split("-@-");
            if (details != null && details.length > 1) {
                extParams.put("deviation", details[2]);
                if (Long.parseLong(details[1]) != 0) {
                    extParams.put("finishTime", details[1]);
                    // If FCP is already recorded, the values are merged and the H5 render is
                    // logged at the previous scan's time, e.g. "a-,-b-@-5080-@-80" logs 5000.
                    // Otherwise the extras replace the entry's and nothing is logged yet.
                    if (entry.getExtParams() != null && entry.getExtParams().containsKey("FCP")) {
                        entry.getExtParams().putAll(extParams);
                        Watch.getInstance().logH5New(activityHashCode, Long.parseLong(details[1]) - Long.parseLong(details[2]));
                    } else {
                        entry.setExtParams(extParams);
                    }
                    LogUtil.e("CTUIWatch", "H5 JS检测：" + texts + "," + (Long.parseLong(details[1]) - startTime - Long.parseLong(details[2])));
                } else {
                    // An end time of 0 logs the render at once through Watch.log, and the console
                    // line uses the native clock.
                    entry.setExtParams(extParams);
                    Watch.getInstance().log(activityHashCode);
                    LogUtil.e("CTUIWatch", "H5 JS检测：" + texts + "," + (System.currentTimeMillis() - startTime));
                }
            } else {
                // Input without "-@-" splits into one element, so the whole string is kept as the
                // texts and logged in the same way.
                entry.setExtParams(extParams);
                Watch.getInstance().log(activityHashCode);
                LogUtil.e("CTUIWatch", "H5 JS检测：" + texts + "," + (System.currentTimeMillis() - startTime));
            }
        }

        @JavascriptInterface
        public void reportWatchEndTimeout() {
            // Called by the script after its 300 scans pass with no render detected.
            Watch.getInstance().timeout(activityHashCode, "");
        }

    }

}
