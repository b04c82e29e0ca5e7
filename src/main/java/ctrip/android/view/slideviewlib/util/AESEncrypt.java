/*
 * Turns text into a single-line Base64 string and back. encrypt runs the UTF-8 bytes of the text
 * through EncodeUtil.caese and Base64-encodes the result, while decrypt Base64-decodes, runs
 * EncodeUtil.caesd and reads the bytes as UTF-8. Every method first offers the call to PatchProxy
 * through changeQuickRedirect and runs its own body only when no patch claims it. Any exception
 * inside encrypt or decrypt leaves as an unchecked IllegalStateException built by fail.
 */
package ctrip.android.view.slideviewlib.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AESEncrypt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] base64D(String text)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 26947, new Class[]{String.class});
        if (proxy.isSupported) {
            return (byte[])proxy.result;
        }

        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String base64E(byte[] bytes)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { bytes }, null, changeQuickRedirect, true, 26946, new Class[] { byte[].class });
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // Flag 2 is Base64.NO_WRAP, so the output is one line with no trailing newline, the same
        // form base64D is given.
        return Base64.encodeToString(bytes, 2);
    }

    private IllegalStateException fail(Exception cause)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { cause }, this, changeQuickRedirect, false, 26948, new Class[] { Exception.class });
        if (proxyResult.isSupported) {
            return (IllegalStateException)proxyResult.result;
        }
        // Wrapping keeps the original exception reachable through getCause while callers of
        // encrypt and decrypt only have to deal with an unchecked type.
        return new IllegalStateException(cause);
    }

    public String decrypt(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 26945, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        try {
            String data = new String(EncodeUtil.caesd(base64D(text)), "UTF-8");
            return data;
        } catch (Exception e) {
            throw fail(e);
        }
    }

    public String encrypt(String text)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { text }, this, changeQuickRedirect, false, 26944, new Class[] { String.class });
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        try
        {
            String encoded = base64E(EncodeUtil.caese(text.getBytes("UTF-8")));
            return encoded;
        } catch (Exception e) {
            throw fail(e);
        }
    }
}
