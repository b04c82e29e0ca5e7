// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.ParcelUtil (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

/** Nullable values in a Parcel: a flag (1 present, 0 null) and then the value. */
public class ParcelUtil {

    /**
     * Readers compare the flag only with EXIST, so any other value read in the flag's place counts
     * as null.
     */
    private static final int EXIST = 1;
    private static final int NONE = 0;

    /**
     * Each writer has to be paired with the reader of the same type at the same position: a Long
     * written here must be read with readLongFromParcel, or the flag and the value are read from
     * the wrong place.
     */
    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? NONE : EXIST);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeInt(value == null ? NONE : EXIST);
        if (value != null) {
            out.writeLong(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? NONE : EXIST);
        if (value != null) {
            out.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel out, Double value) {
        out.writeInt(value == null ? NONE : EXIST);
        if (value != null) {
            out.writeDouble(value);
        }
    }

    /**
     * The parcelable is written with flags 0.
     */
    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeInt(value == null ? NONE : EXIST);
        if (value != null) {
            out.writeParcelable(value, 0);
        }
    }

    /**
     * A written "a" is the int 1 followed by the string; a written null is the single int 0 with
     * nothing after it, so no string is read.
     */
    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readString() : null;
    }

    /**
     * readParcelable needs a class loader that can find the stored class; it takes the loader of
     * cls, or of ParcelUtil when cls is null.
     */
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != EXIST) {
            return null;
        }
        return in.readParcelable(cls == null ? ParcelUtil.class.getClassLoader() : cls.getClassLoader());
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readLong() : null;
    }

    public static Double readDoubleFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readDouble() : null;
    }
}
