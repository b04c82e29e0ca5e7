package ctrip.android.crunner.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Array helpers. Every method reads its array arguments, so a null array throws
 * NullPointerException.
 */
public class ArrayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a new array with objArr first, then objArr2. For example, {a} + {b, c} gives {a, b,
     * c}. The inputs are left as they are, and either may be empty.
     */
    public static Object[] concatenate(Object[] objArr, Object[] objArr2) {
        Object[] objArr3 = new Object[(objArr.length + objArr2.length)];
        for (int i = 0; i < objArr.length; i++) {
            objArr3[i] = objArr[i];
        }
        for (int i2 = 0; i2 < objArr2.length; i2++) {
            objArr3[objArr.length + i2] = objArr2[i2];
        }
        return objArr3;
    }

    public static int[] concatenate(int[] iArr, int[] iArr2) {
        int[] iArr3 = new int[(iArr.length + iArr2.length)];
        for (int i = 0; i < iArr.length; i++) {
            iArr3[i] = iArr[i];
        }
        for (int i2 = 0; i2 < iArr2.length; i2++) {
            iArr3[iArr.length + i2] = iArr2[i2];
        }
        return iArr3;
    }

    public static boolean[] concatenate(boolean[] zArr, boolean[] zArr2) {
        boolean[] zArr3 = new boolean[(zArr.length + zArr2.length)];
        for (int i = 0; i < zArr.length; i++) {
            zArr3[i] = zArr[i];
        }
        for (int i2 = 0; i2 < zArr2.length; i2++) {
            zArr3[zArr.length + i2] = zArr2[i2];
        }
        return zArr3;
    }

    /**
     * Linear scan. Returns false for an empty array.
     */
    public static boolean contains(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result always has length i. A shorter input is padded with false and a longer one is cut
     * off, so {true} with i = 3 gives {true, false, false}.
     */
    public static boolean[] copyOf(boolean[] zArr, int i) {
        // When a patch handles this method, its result is returned and the body below is skipped.
        // The argument array and the Class[] list the parameters in the same order.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zArr, new Integer(i)}, null, changeQuickRedirect, true, 11852, new Class[]{boolean[].class, Integer.TYPE});
        if (result.isSupported) {
            return (boolean[]) result.result;
        }
        boolean[] zArr2 = new boolean[i];
        System.arraycopy(zArr, 0, zArr2, 0, Math.min(zArr.length, i));
        return zArr2;
    }

    /**
     * Copies the range [i, i2). i2 may pass the end of the source, and the extra slots stay 0, so
     * {1, 2, 3} with 1..5 gives {2, 3, 0, 0}.
     */
    public static int[] copyOfRange(int[] iArr, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iArr, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 11851, new Class[]{int[].class, Integer.TYPE, Integer.TYPE});
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // The order check runs first, so i > i2 throws IllegalArgumentException even when i is
        // also out of range.
        if (i > i2) {
            throw new IllegalArgumentException();
        } else if (iArr.length < i || i < 0) {
            throw new ArrayIndexOutOfBoundsException();
        } else {
            int[] iArr2 = new int[(i2 - i)];
            // Copies only what the source holds from i onward, so arraycopy never reads past its
            // end.
            System.arraycopy(iArr, i, iArr2, 0, Math.min(iArr2.length, iArr.length - i));
            return iArr2;
        }
    }

    public static int[] copyOf(int[] iArr, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iArr, new Integer(i)}, null, changeQuickRedirect, true, 11853, new Class[]{int[].class, Integer.TYPE});
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] iArr2 = new int[i];
        System.arraycopy(iArr, 0, iArr2, 0, Math.min(iArr.length, i));
        return iArr2;
    }

    public static <T> T[] copyOf(T[] tArr, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tArr, new Integer(i)}, null, changeQuickRedirect, true, 11854, new Class[]{Object[].class, Integer.TYPE});
        if (result.isSupported) {
            return (T[]) ((Object[]) result.result);
        }
        // Passing the runtime class keeps the element type, so a String[] comes back as a
        // String[].
        return (T[]) copyOf(tArr, i, tArr.getClass());
    }

    public static <T, U> T[] copyOf(U[] uArr, int i, Class<? extends T[]> cls) {
        T[] tArr;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uArr, new Integer(i), cls}, null, changeQuickRedirect, true, 11855, new Class[]{Object[].class, Integer.TYPE, Class.class});
        if (result.isSupported) {
            return (T[]) ((Object[]) result.result);
        }
        // A plain Object[] is created directly. Other types go through reflection to get the right
        // component type.
        if ((Class<?>) cls == Object[].class) {
            tArr = (T[]) new Object[i];
        } else {
            tArr = (T[]) ((Object[]) Array.newInstance(cls.getComponentType(), i));
        }
        // arraycopy throws ArrayStoreException if an element of uArr does not fit the target
        // component type.
        System.arraycopy(uArr, 0, tArr, 0, Math.min(uArr.length, i));
        return tArr;
    }

    public static <T> int indexOf(T[] tArr, T t) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tArr, t}, null, changeQuickRedirect, true, 11850, new Class[]{Object[].class, Object.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        for (int i = 0; i < tArr.length; i++) {
            // Calls equals on t, so t must be non-null. Null elements in tArr are fine. Returns
            // the first match, or -1.
            if (t.equals(tArr[i])) {
                return i;
            }
        }
        return -1;
    }

    public static <T> T[] toArray(List<T> list, Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, cls}, null, changeQuickRedirect, true, 11856, new Class[]{List.class, Class.class});
        if (result.isSupported) {
            return (T[]) ((Object[]) result.result);
        }
        // cls sets the component type of the new array, which has the list's size.
        T[] tArr = (T[]) ((Object[]) Array.newInstance(cls, list.size()));
        for (int i = 0; i < list.size(); i++) {
            tArr[i] = list.get(i);
        }
        return tArr;
    }
}
