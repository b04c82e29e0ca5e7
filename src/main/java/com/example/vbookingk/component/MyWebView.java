/*
 * Extends WebView so it takes keyboard focus: construction requests focus, and a touch listener
 * asks for it again on each press or release when the view lacks it. Two public methods use
 * reflection on private WebView internals to register the file scheme as local. One goes through a
 * core field on the WebView itself and the other through a provider object, and each prints the
 * stack trace of any failure. The text-editor check reaches the superclass only on the main
 * thread. Every method except the constructors first asks the patch proxy and returns early when
 * it reports the call as handled.
 */
package com.example.vbookingk.component;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All three constructors call init after super, so the focus setup runs however the view is
     * built.
     */
    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs); init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle)
    { super(context, attrs, defStyle); init(); }

    /**
     * When the patch check reports the call as handled, no focus is requested and no touch
     * listener is installed.
     */
    private void init() { if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6608, new Class[0]).isSupported) {
        return;
    }
        // Focus is requested in both directions and then from touch, so the view can also take
        // focus while in touch mode.
        requestFocus(View.FOCUS_DOWN);
        requestFocus(View.FOCUS_UP);
        requestFocusFromTouch();

        setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 6612, new Class[]{View.class, MotionEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only press and release ask for focus again; moves are ignored. Returning false
                // leaves the event unconsumed, so the WebView still handles it as usual.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            }
        });

    }

    public void enablecrossdomain() { if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6609, new Class[0]).isSupported) {
        return;
    }
        // Reads the private mWebViewCore field from WebView and calls its native scheme
        // registration with "file". Any exception, such as a missing field or method, is caught
        // and printed, and the view is left unchanged.
        try {
            Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
            Object webViewCoreObject;
            webViewCoreField.setAccessible(true);
            webViewCoreObject = webViewCoreField.get(this);
            Method registerMethod = webViewCoreObject.getClass().getDeclaredMethod("nativeRegisterURLSchemeAsLocal", String.class);
            registerMethod.setAccessible(true);
            registerMethod.invoke(webViewCoreObject, "file");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enablecrossdomain41() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6610, new Class[0]).isSupported) {
            return;
        }
        // Same registration by a longer path: the provider field on WebView, then that provider's
        // core and native-handle fields, with the handle passed as the first argument. Any lookup
        // failure is caught and printed.
        try {
            Field webViewCoreField = WebView.class.getDeclaredField("mProvider");
            webViewCoreField.setAccessible(true);
            Object mProvider = webViewCoreField.get(this);
            Field webViewSchemeField = mProvider.getClass().getDeclaredField("mWebViewCore");
            webViewSchemeField.setAccessible(true);
            Object mWebViewCore = webViewSchemeField.get(mProvider);
            Field mNativeClass = mProvider.getClass().getDeclaredField("mNativeClass");
            mNativeClass.setAccessible(true);
            Object mNative = mNativeClass.get(mProvider);
            Method registerMethod = mWebViewCore.getClass().getDeclaredMethod("nativeRegisterURLSchemeAsLocal", new Class[]{int.class, String.class});
            registerMethod.setAccessible(true);
            registerMethod.invoke(mWebViewCore, new Object[]{mNative, "file"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6611, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Off the main looper this returns false without calling the superclass, so the WebView's
        // own editor check runs only on the main thread.
        return (Looper.myLooper() == Looper.getMainLooper()) ? super
                .onCheckIsTextEditor() : false;
    }
}
