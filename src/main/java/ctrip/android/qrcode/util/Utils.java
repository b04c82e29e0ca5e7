/*
 * Helpers for the QR module. They read and write a single object to a file path with Java
 * serialization, which backs the scan history file. They also check the coarse network state and
 * trim a query from a url for logs.
 */
package ctrip.android.qrcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Utils(){}

    /**
     * Returns the stored object, or null on any failure such as a missing file, an empty file or a
     * wrong class. The file is deleted only on InvalidClassException, which covers a
     * serialVersionUID mismatch, so stale data is dropped instead of failing on every read.
     */
    public static Serializable deserialize(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 21756,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Serializable) proxyResult.result;
        }
        ObjectInput i = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            i = new ObjectInputStream(fis);
            Object o = i.readObject();

            return (Serializable) o;
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof InvalidClassException ) {
                File file = new File(path);
                file.delete();
            }
        } finally {
            // Closing the ObjectInputStream also closes the FileInputStream beneath it, so fis is
            // closed directly only when the object stream was never built.
            try {
                if (i != null) {
                    i.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (IOException eIO) {
                eIO.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Overwrites the file at path with obj. It returns true once the object is written and flushed
     * and false on any exception; errors on close are ignored.
     */
    public static boolean serialize(final Serializable obj, String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, path}, null, changeQuickRedirect, true, 21755,
                new Class[]{Serializable.class, String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ObjectOutput o = null;
        try {
            o = new ObjectOutputStream(new FileOutputStream(path));
            o.writeObject(obj);

            o.flush();

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            try {
                if (o != null) {
                    o.close();
                }
            } catch (IOException eIO) {

            }
        }
    }

    public enum NetworkState {
        NOTHING, MOBILE, WIFI, UNKNOW;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static NetworkState obtainNetworkState(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21754,
                new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (NetworkState) proxyResult.result;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one reported unavailable, gives NOTHING. A type other than mobile
        // or Wi-Fi, such as Ethernet, gives UNKNOW.
        boolean isAvailable = (activeNetwork != null) && activeNetwork.isAvailable();
        if (isAvailable) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkState.MOBILE;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkState.WIFI;
            } else {
                return NetworkState.UNKNOW;
            }
        } else {
            return NetworkState.NOTHING;
        }
    }

    // Removes the appended query from url for logs and traces; a null or empty query leaves url as is.
    public static String stripParam(String url, String query) {
        // String.replace removes every occurrence of query in url, not only a trailing one.
        return TextUtils.isEmpty(query) ? url : url.replace(query, "");
    }
}
