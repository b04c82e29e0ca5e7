/*
 * Acts as a static facade that forwards event-bus and React Native event calls to the helper
 * returned by CTIMHelperHolder.getEventHelper(), which is looked up again on every call. Each
 * static method first calls PatchProxy.proxy with the class's changeQuickRedirect. When the result
 * reports isSupported, the method returns early instead of forwarding. Listeners are added with
 * register or registerRNEvent and removed with unregister or unregisterRNEvent using the same
 * object and event name. Events go out through post, postOnUiThread, postOnUIDelay or
 * sendRNEventMessage.
 */
package ctrip.android.imlib.sdk.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMRNEventCallback;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import org.json.JSONObject;

public class EventBusManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EventBusManager() {
    }

    public static void post(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 14988, new Class[]{Object.class}).isSupported)
            return;
        // Forwarded with no thread change of its own; postOnUiThread and postOnUIDelay are the
        // variants that ask for the UI thread.
        CTIMHelperHolder.getEventHelper().post(o);
    }

    public static void postOnUIDelay(Object o, long l) {

        if(PatchProxy.proxy(new Object[]{o,new Long(l)}, null, changeQuickRedirect, true, 14989, new Class[]{Object.class,Long.TYPE}).isSupported)
            return;
        // The value l is passed to ThreadUtils.runOnUiThread as the delay. The helper is fetched
        // only when the Runnable runs, so whichever helper is current at that moment receives the
        // event.
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                // The Runnable carries its own patch point, which is checked when it runs rather
                // than when it is scheduled.
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14993, new Class[]{}).isSupported)
                {
                    return;
                }
                CTIMHelperHolder.getEventHelper().post(o);
            }
        },l);
    }

    public static void postOnUiThread(Object o){
        if(PatchProxy.proxy(new Object[]{o},null,changeQuickRedirect,true,14987,new Class[]{Object.class}).isSupported)
        {
            return;
        }

        CTIMHelperHolder.getEventHelper().postOnUiThread(o);
    }

    public static void register(Object o) {
        if(PatchProxy.proxy(new Object[]{o},null,changeQuickRedirect,true,14985,new Class[]{Object.class}).isSupported)
        {
            return;
        }
        CTIMHelperHolder.getEventHelper().register(o);
    }

    public static boolean registerRNEvent(Object undisplay, String rnEventName, CTIMRNEventCallback callback){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{undisplay,rnEventName,callback},null,changeQuickRedirect,true,14990,new Class[]{Object.class,String.class,CTIMRNEventCallback.class});
        if(result.isSupported)
        {
            return (Boolean)result.result;
        }
        // Returns the helper's answer about the registration unchanged; this facade adds no checks
        // on the event name or callback.
        return CTIMHelperHolder.getEventHelper().registerRNEvent(undisplay, rnEventName, callback);
    }

    public static void sendRNEventMessage(String eventName, JSONObject params){
        if(PatchProxy.proxy(new Object[]{eventName,params},null,changeQuickRedirect,true,14992,new Class[]{String.class,JSONObject.class}).isSupported)
        {
            return;
        }
        CTIMHelperHolder.getEventHelper().sendRNEventMsg(eventName,params);
    }

    public static void unregister(Object undisplay){
        if(PatchProxy.proxy(new Object[]{undisplay},null,changeQuickRedirect,true,14986,new Class[]{Object.class}).isSupported)
        {
            return;
        }
        // Needs the same object that was passed to register.
        CTIMHelperHolder.getEventHelper().unregister(undisplay);
    }

    public static void unregisterRNEvent(Object undisplay, String rnEventName){
        if(PatchProxy.proxy(new Object[]{undisplay,rnEventName},null,changeQuickRedirect,true,14991,new Class[]{Object.class,String.class}).isSupported)
        {
            return;
        }
        // Needs the same object and event name pair that was used with registerRNEvent.
        CTIMHelperHolder.getEventHelper().unregisterRNEvent(undisplay,rnEventName);
    }
}
