/*
 * Converts the numeric address-book contact category to a constant and back, with three categories
 * coded 1 to 3.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通讯录类型
 * 1:客户车务 2:携程座席 3:供应商座席
 */

public enum ContactType {
    ///用户联系人（客户联系人）
    CUSTOMER(1),
    ///携程座席联系人
    CTRIP_AGENT(2),
    ///供应商座席联系人
    VENDOR_AGENT(3);

    ContactType(int type) {
        this.nativeInt = type;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;

    /**
     * Codes outside 1 to 3 fall back to CUSTOMER, which is also what code 1 gives, so after
     * conversion an unknown code cannot be told apart from a customer contact.
     */
    public static ContactType fromValue(int number) {
        switch (number) {
            case 1:
                return CUSTOMER;
            case 2:
                return CTRIP_AGENT;
            case 3:
                return VENDOR_AGENT;
        }
        return CUSTOMER;
    }

    public int getValue() {
        return this.nativeInt;
    }


}
