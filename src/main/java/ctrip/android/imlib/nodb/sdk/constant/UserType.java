/*
 * Pairs three user kinds with codes 0 to 2; typeOfValue maps 1 and 2 to AUTH and SYSTEM and any
 * other code to NORMAL.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;

public enum UserType {

    NORMAL(0), AUTH(1), SYSTEM(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _type;

    UserType(int type) {
        _type = type;
    }

    public static UserType typeOfValue(int type) {
        switch (type) {
            case 1: return AUTH;
            case 2: return SYSTEM;
        }
        return NORMAL;
    }
}
