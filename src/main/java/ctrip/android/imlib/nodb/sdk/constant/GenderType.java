/*
 * Pairs two gender constants with codes 0 and 1; genderOfValue turns a code back into a constant,
 * and every code except 1, such as 0, 2 or -1, gives MALE.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;

public enum GenderType {
    MALE(0), FEMALE(1);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int _type;

    GenderType(int type) {
        _type = type;
    }

    public static GenderType genderOfValue(int type) {
        switch (type) {
            case 1:
                return FEMALE;
        }
        return MALE;
    }

    public int getValue() {
        return _type;
    }
}
