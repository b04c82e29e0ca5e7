/*
 * Maps an integer account identity code to one of two constants and back through getValue, where 1
 * gives B and 2 gives C.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * imsdk 账号身份类型
 */

public enum AccountType {
    B(1),
    C(2),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;

    AccountType(int i) {
        nativeInt = i;
    }

    public static AccountType fromValue(int number) {
        switch (number) {
            case 1:
                return B;
            case 2:
                return C;
            // Any code other than 1, such as 0 or 3, falls back to C, so unknown input cannot be
            // told apart from code 2.
            default:
                return C;

        }
    }

    public int getValue() {
        return nativeInt;
    }
}
