/*
 * Sends the current-user request through a sender made in the constructor, and reads and writes
 * text files through the storage utility. It also keeps one cookie string in shared preferences.
 * saveCookie merges the name=value parts of newly received cookie headers with the stored string,
 * and hasCookieName decides which old pairs are replaced.
 */
package com.example.vbookingk.model.home;

import android.content.Context;
import android.text.TextUtils;

import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.sender.vbkhome.HomeCurrentUserInfoSender;
import com.example.vbookingk.util.CookieM;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.common.myadd.VbkSharedPrefs;
import ctrip.common.myadd.VbkStorageUtil;

import java.util.List;

public class HomeModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HomeCurrentUserInfoSender currentUserInfoSender;

    public HomeModel() {
        currentUserInfoSender = new HomeCurrentUserInfoSender();
    }

    public void doHomeCurrentUserInfo(Context context, VbkHomeHttpCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 6979, new Class[]{Context.class, VbkHomeHttpCallback.class}).isSupported) {
            return;
        }
        if (currentUserInfoSender != null) {
            // Headers are built anew from the context on each call, and the callback is handed to
            // the sender as given.
            currentUserInfoSender.SendV2(CookieM.getNewRequestHeaderMap(context), callback);

        }
    }

    /**
     * 读文件
     */
    public String readStringFromFile(Context context, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName}, this, changeQuickRedirect, false, 6981, new Class[]{Context.class, String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return VbkStorageUtil.readTextFile(context, fileName);
    }

    public void saveCookie(Context aContext, List<String> cookies) {
        if (PatchProxy.proxy(new Object[]{aContext, cookies}, this, changeQuickRedirect, false, 6982, new Class[]{Context.class, List.class}).isSupported) {
            return;
        }
        // A null or empty list leaves the stored cookie untouched.
        if (cookies != null && cookies.size() > 0) {
            String oldCookie = VbkSharedPrefs.getString2(aContext, "cookie");

            StringBuilder newCookie = new StringBuilder();
            int len = cookies.size();
            for (int i = 0; i < len; i++) {
                // Only the text before the first ";" of each header is kept, which drops
                // attributes, so ["a=1; Path=/", "b=2"] becomes "a=1;b=2".
                String cs = cookies.get(i).split(";")[0];
                newCookie.append(cs);
                if (i != len - 1)
                    newCookie.append(";");
            }
            // Nothing is written when the new string is empty, as with a single header that starts
            // with ";".
            if (!TextUtils.isEmpty(newCookie.toString())) {
                if (!TextUtils.isEmpty(oldCookie)) {
                    final String oldLocalNewCookie = newCookie.toString();
                    // oldLocalNewCookie holds only the new pairs, so old pairs appended in the
                    // loop never affect checks on later old pairs. Repeated names within the old
                    // string are therefore all kept.
                    if (oldCookie.contains(";")) {
                        String[] oldCookies = oldCookie.split(";");
                        for (int i = 0; i < oldCookies.length; i++) {
                            // Old pairs whose name already appears in the new string are skipped.
                            // With an old value of "a=1;c=3", "a=1" is skipped and the result is
                            // "a=1;b=2;c=3".
                            if (!oldLocalNewCookie.contains(oldCookies[i]) && !hasCookieName(oldLocalNewCookie, oldCookies[i])) {
                                newCookie.append(";").append(oldCookies[i]);
                            }
                        }
                    } else {
                        // A stored value without ";" is one pair and follows the same rule.
                        if (!oldLocalNewCookie.contains(oldCookie) && !hasCookieName(oldLocalNewCookie, oldCookie))
                            newCookie.append(";").append(oldCookie);
                    }
                }
                // The merged string replaces the stored one, with new pairs first and surviving
                // old pairs after them.
                VbkSharedPrefs.putString2(aContext, "cookie", newCookie.toString());
            }
        }

    }

    /**
     * Compares the text before the first "=", trimmed, against each ";"-separated part of cookies,
     * so hasCookieName("a=1; b=2", " b=9") is true. A pair with no "=" is compared as a whole.
     */
    public static boolean hasCookieName(String cookies, String pair) {
        String name = pair.split("=", 2)[0].trim();
        for (String c : cookies.split(";")) {
            if (c.split("=", 2)[0].trim().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 存文件
     */
    public void saveStringToFile(Context context, String fileName, String data) {
        if (PatchProxy.proxy(new Object[]{context, fileName, data}, this, changeQuickRedirect, false, 6980, new Class[]{Context.class, String.class, String.class}).isSupported) {
            return;
        }
        VbkStorageUtil.writeTextFile(context, fileName, data);
    }
}
