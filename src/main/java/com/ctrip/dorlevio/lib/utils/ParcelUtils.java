// Stand-in for the maker's com.ctrip.dorlevio.lib.utils.ParcelUtils (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Null-safe Parcel helpers: each value is written after a 1/0 flag saying whether it is present. */
public class ParcelUtils {
    /**
     * Writes 1 or 0 as an int and returns whether the value exists. A null costs only that flag,
     * and no value follows it.
     */
    private static boolean present(Parcel out, Object o) {
        out.writeInt(o != null ? 1 : 0);
        return o != null;
    }

    /**
     * Each writer pairs with the reader of the same type, which reads the flag first. Fields must
     * be read back in exactly the order they were written, or every later value is misread.
     */
    public static void writeToParcel(Parcel out, String s) { if (present(out, s)) out.writeString(s); }
    /**
     * Unboxing here cannot hit null, because present has already checked the value.
     */
    public static void writeToParcel(Parcel out, Integer i) { if (present(out, i)) out.writeInt(i); }
    public static void writeToParcel(Parcel out, Long l) { if (present(out, l)) out.writeLong(l); }
    public static void writeToParcel(Parcel out, Double d) { if (present(out, d)) out.writeDouble(d); }
    public static void writeToParcel(Parcel out, Float f) { if (present(out, f)) out.writeFloat(f); }
    public static void writeToParcel(Parcel out, Map<?, ?> m) { if (present(out, m)) out.writeMap(m); }
    public static void writeToParcel(Parcel out, List<?> l) { if (present(out, l)) out.writeList(l); }
    /**
     * The value is written with flags 0.
     */
    public static void writeToParcel(Parcel out, Parcelable p) { if (present(out, p)) out.writeParcelable(p, 0); }

    /**
     * Any flag other than 1 returns null without reading further. This one reads a String.
     */
    public static String readFromParcel(Parcel in) { return in.readInt() == 1 ? in.readString() : null; }
    public static Integer readIntFromParcel(Parcel in) { return in.readInt() == 1 ? in.readInt() : null; }
    public static Long readLongFromParcel(Parcel in) { return in.readInt() == 1 ? in.readLong() : null; }
    public static Double readDoubleFromParcel(Parcel in) { return in.readInt() == 1 ? in.readDouble() : null; }
    public static Float readFloatFromParcel(Parcel in) { return in.readInt() == 1 ? in.readFloat() : null; }

    /**
     * The value is read with the class loader of cls, so that class must be able to load the
     * stored type.
     */
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == 1 ? in.readParcelable(cls.getClassLoader()) : null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != 1) return null;
        List<T> list = new ArrayList<>();
        in.readList(list, cls.getClassLoader());
        return list;
    }
}
