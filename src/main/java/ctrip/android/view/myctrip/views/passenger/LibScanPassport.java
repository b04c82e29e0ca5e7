/*
 * Binds the passport scanner in the native cardscan library and holds static scan state: a flat
 * table of character boxes read by getCharPosition, a positions string, and the time of the first
 * focus. scanByte is static synchronized, so concurrent scans run one at a time on the class lock.
 */
package ctrip.android.view.myctrip.views.passenger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

public class LibScanPassport {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int[] cPosition;
    private static String cPositionsStr;
    private static long cFirstFocusTime;
    private boolean running = true;

    static {
        try {
            // On load failure only a stack trace is printed; scanByte would then throw
            // UnsatisfiedLinkError when called.
            System.loadLibrary("cardscan");

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        cPosition = new int[4 * 44];
    }

    /**
     * Resetting to 0 lets the next setFirstFocusTime record a fresh timestamp.
     */
    public static void clear() {
        cFirstFocusTime = 0;
    }

    public static void setFirstFocusTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26667, new Class[0]).isSupported) {
            return;
        }
        // Only the first call after class load or clear stores a time; later calls keep it, so
        // getFirstFocusTime returns the earliest focus in milliseconds, or 0 if none yet.
        if (cFirstFocusTime == 0) {
            cFirstFocusTime = System.currentTimeMillis();
        }
    }

    public static long getFirstFocusTime() {
        return cFirstFocusTime;
    }

    public static void setPostion(int[] postion) {
        cPosition = postion;
    }

    public static String getPositionsStr() {
        return cPositionsStr;
    }

    public static void setPositionsStr(String positionsStr) {
        cPositionsStr = positionsStr;
    }

    public static class PP {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static PP getCharPosition(int nIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nIndex)}, null, changeQuickRedirect, true, 26668, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (PP) result.result;
        }
        PP cb = new PP();
        // Same layout as the ID card table, four ints per box, so nIndex 1 reads indices 4 to 7;
        // an index past 43 on the default array throws.
        cb.left = cPosition[nIndex * 4 + 0];
        cb.top = cPosition[nIndex * 4 + 1];
        cb.right = cPosition[nIndex * 4 + 2];
        cb.bottom = cPosition[nIndex * 4 + 3];
        return cb;
    }

    public static synchronized native String scanByte(byte[] data, int width, int height, int left, int top, int right, int bottom, int orientation);

    public static boolean isTestB() {
        return true;
    }

    public static Object getAppContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26666, new Class[0]);
        if (result.isSupported) {
            return result.result;
        }
        return FoundationContextHolder.getApplication().getApplicationContext();
    }
}
