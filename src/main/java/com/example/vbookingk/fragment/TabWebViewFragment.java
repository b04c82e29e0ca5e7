/*
 * Shows a web page as a tab by building an H5Fragment from a Bundle of load settings. While the
 * fragment is alive, it stores a WebViewUtil in HybridInitV2's static mTabWebViewUtil field by
 * reflection. onActivityCreated sets cookies for the load URL on mWebView and wraps the WebView in
 * a JsObject. It then installs a WebViewUtil whose event listener forwards unread counts from the
 * page to the host activity, if that activity implements FreshEventCountListener. onDestroy writes
 * null back into the same static field.
 */
package com.example.vbookingk.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.example.vbookingk.jsobject.JsObject;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.WebViewUtil;
import com.example.vbookingk.webClient.WVJBWebViewClient;
import com.example.vbookingk.webview.IWebViewEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.base.HybridInitV2;

import message.count.FreshEventCountListener;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class TabWebViewFragment extends H5Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No-argument constructor lets the framework re-create the fragment; getInstance uses the
     * Bundle constructor instead.
     */
    public TabWebViewFragment() {
    }

    public static TabWebViewFragment getInstance(String url, String pageName, String urlTitle, boolean hideNavBar, boolean showLoading){
        // The two booleans reach the redirect check boxed as bytes 1 and 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url,pageName,urlTitle,new Byte(hideNavBar ? (byte) 1 : (byte) 0),new Byte(showLoading ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6898, new Class[]{String.class,String.class,String.class,Boolean.TYPE,Boolean.TYPE});
        if (proxy.isSupported) {
            return (TabWebViewFragment) proxy.result;
        }
        // The five settings go into the Bundle under fixed key strings that are passed unchanged
        // to the superclass, so renaming a key changes what H5Fragment receives.
        Bundle bundle = new Bundle();
        bundle.putString("load url", url);
        bundle.putString("page name", pageName);
        bundle.putString("url title", urlTitle);
        bundle.putBoolean("hide nav bar flag", hideNavBar);
        bundle.putBoolean("show_loading", showLoading);
        return new TabWebViewFragment(bundle);
    }

    public TabWebViewFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6895, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(bundle);
        try {
            AndroidUtil.setCookie(getActivity(), getLoadURL(), mWebView);
            // The field is set with a null target, which only works for a static field, so one
            // value is shared by all instances and each new tab overwrites the previous one's.
            Field declaredField = HybridInitV2.class.getDeclaredField("mTabWebViewUtil");
            // Allows the write even if the field is not public.
            declaredField.setAccessible(true);
            JsObject jsObject = new JsObject(mWebView, getActivity());
            declaredField.set(null, new WebViewUtil(getActivity(), new IWebViewEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callAddressBook() {
                }

                @Override
                public void freshUnreadCounts(int num) {
                    if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 6899, new Class[]{Integer.TYPE}).isSupported) {
                        return;
                    }
                    try {
                        // The activity is checked on every call because the page can report after
                        // the fragment is detached, when getActivity returns null.
                        if (TabWebViewFragment.this.getActivity() != null && (TabWebViewFragment.this.getActivity() instanceof FreshEventCountListener)) {
                            ((FreshEventCountListener) TabWebViewFragment.this.getActivity()).onFreshEventMsgCount(num);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hideHeader() {
                }

                @Override
                public void openCamera(@NonNull WVJBWebViewClient.WVJBResponseCallback wVJBResponseCallback, @NonNull JSONObject jSONObject) {
                }

                @Override
                public void setmPicCallback(@NonNull WVJBWebViewClient.WVJBResponseCallback wVJBResponseCallback) {
                }

                @Override
                public void showHeader(@NonNull String title) {
                }

                @Override
                public void startLoading() {
                }

                @Override
                public void stopLoading() {
                }
            }, jsObject, mWebView, null));
        } catch (Exception e3) {
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6896, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        try {
            Field declaredField = HybridInitV2.class.getDeclaredField("mTabWebViewUtil");
            declaredField.setAccessible(true);
            // Writes null whatever value the field holds at this point.
            declaredField.set(null, null);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6897, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
    }
}
