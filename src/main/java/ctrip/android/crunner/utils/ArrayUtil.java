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
     * Returns a new array with the elements of first, then second. For example, {a} + {b, c} gives {a, b,
     * c}. The inputs are left as they are, and either may be empty.
     */
    public static Object[] concatenate(Object[] first, Object[] second) {
        Object[] result = new Object[(first.length + second.length)];
        for (int i = 0; i < first.length; i++) {
            result[i] = first[i];
        }
        for (int i = 0; i < second.length; i++) {
            result[first.length + i] = second[i];
        }
        return result;
    }

    public static int[] concatenate(int[] first, int[] second) {
        int[] result = new int[(first.length + second.length)];
        for (int i = 0; i < first.length; i++) {
            result[i] = first[i];
        }
        for (int i = 0; i < second.length; i++) {
            result[first.length + i] = second[i];
        }
        return result;
    }

    public static boolean[] concatenate(boolean[] first, boolean[] second) {
        boolean[] result = new boolean[(first.length + second.length)];
        for (int i = 0; i < first.length; i++) {
            result[i] = first[i];
        }
        for (int i = 0; i < second.length; i++) {
            result[first.length + i] = second[i];
        }
        return result;
    }

    /**
     * Linear scan. Returns false for an empty array.
     */
    public static boolean contains(int[] array, int value) {
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result always has length newLength. A shorter input is padded with false and a longer one is cut
     * off, so {true} with newLength = 3 gives {true, false, false}.
     */
    public static boolean[] copyOf(boolean[] original, int newLength) {
        // When a patch handles this method, its result is returned and the body below is skipped.
        // The argument array and the Class[] list the parameters in the same order.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(newLength)}, null, changeQuickRedirect, true, 11852, new Class[]{boolean[].class, Integer.TYPE});
        if (result.isSupported) {
            return (boolean[]) result.result;
        }
        boolean[] copy = new boolean[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    /**
     * Copies the range [from, to). to may pass the end of the source, and the extra slots stay 0, so
     * {1, 2, 3} with 1..5 gives {2, 3, 0, 0}.
     */
    public static int[] copyOfRange(int[] original, int from, int to) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(from), new Integer(to)}, null, changeQuickRedirect, true, 11851, new Class[]{int[].class, Integer.TYPE, Integer.TYPE});
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // The order check runs first, so from > to throws IllegalArgumentException even when from is
        // also out of range.
        if (from > to) {
            throw new IllegalArgumentException();
        } else if (original.length < from || from < 0) {
            throw new ArrayIndexOutOfBoundsException();
        } else {
            int[] copy = new int[(to - from)];
            // Copies only what the source holds from index from onward, so arraycopy never reads past its
            // end.
            System.arraycopy(original, from, copy, 0, Math.min(copy.length, original.length - from));
            return copy;
        }
    }

    public static int[] copyOf(int[] original, int newLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(newLength)}, null, changeQuickRedirect, true, 11853, new Class[]{int[].class, Integer.TYPE});
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] copy = new int[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    public static <T> T[] copyOf(T[] original, int newLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(newLength)}, null, changeQuickRedirect, true, 11854, new Class[]{Object[].class, Integer.TYPE});
        if (result.isSupported) {
            return (T[]) ((Object[]) result.result);
        }
        // Passing the runtime class keeps the element type, so a String[] comes back as a
        // String[].
        return (T[]) copyOf(original, newLength, original.getClass());
    }

    public static <T, U> T[] copyOf(U[] original, int newLength, Class<? extends T[]> newType) {
        T[] copy;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(newLength), newType}, null, changeQuickRedirect, true, 11855, new Class[]{Object[].class, Integer.TYPE, Class.class});
        if (result.isSupported) {
            return (T[]) ((Object[]) result.result);
        }
        // A plain Object[] is created directly. Other types go through reflection to get the right
        // component type.
        if ((Class<?>) newType == Object[].class) {
            copy = (T[]) new Object[newLength];
        } else {
            copy = (T[]) ((Object[]) Array.newInstance(newType.getComponentType(), newLength));
        }
        // arraycopy throws ArrayStoreException if an element of original does not fit the target
        // component type.
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    public static <T> int indexOf(T[] array, T t) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, t}, null, changeQuickRedirect, true, 11850, new Class[]{Object[].class, Object.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        for (int i = 0; i < array.length; i++) {
            // Calls equals on t, so t must be non-null. Null elements in array are fine. Returns
            // the first match, or -1.
            if (t.equals(array[i])) {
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
        T[] array = (T[]) ((Object[]) Array.newInstance(cls, list.size()));
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
