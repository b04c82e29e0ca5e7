/*
 * Binds the ID card scanner in the native cardscan library and keeps a static table of character
 * boxes, a flat int array of four values per box, replaced through setPostion and read one box at
 * a time by getCharPosition.
 */
package ctrip.android.view.myctrip.views.passenger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

public class LibScanIDCard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int[] cPosition;

    static {
        try {
            // A failed load is only printed, so the class still initializes, but calling
            // scanByteIDCard afterwards throws UnsatisfiedLinkError.
            System.loadLibrary("cardscan");

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // Default room for 44 boxes of four ints, 176 in all.
        cPosition = new int[4 * 44];
    }

    public static void setPostion(int[] postion) {
        // Stores the caller's array itself, so later writes to it show up in getCharPosition.
        cPosition = postion;
    }

    public static class IC {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static IC getCharPosition(int nIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nIndex)}, null, changeQuickRedirect, true, 26665, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (IC) result.result;
        }
        IC cb = new IC();
        // Box nIndex sits at indices nIndex*4 to nIndex*4+3 as left, top, right, bottom; nIndex 2
        // reads 8 to 11. On the default array nIndex must be 0 to 43, else
        // ArrayIndexOutOfBoundsException.
        cb.left = cPosition[nIndex * 4 + 0];
        cb.top = cPosition[nIndex * 4 + 1];
        cb.right = cPosition[nIndex * 4 + 2];
        cb.bottom = cPosition[nIndex * 4 + 3];
        return cb;
    }

    public static native String scanByteIDCard(byte[] data, int width, int height, int left, int top, int right, int bottom, int orientation);

    public static boolean isTestB() {
        return true;
    }

    public static Object getAppContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26664, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }
        return FoundationContextHolder.getApplication().getApplicationContext();
    }
}
